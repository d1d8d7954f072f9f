// Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview), which Maven Central does not
// serve: a TextView whose delegate paints its background in a colour.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView
{
	private final RoundViewDelegate delegate = new RoundViewDelegate(this);

	public RoundTextView(Context context)
	{
		this(context, null);
	}

	public RoundTextView(Context context, AttributeSet attrs)
	{
		// The rv_ attributes in attrs are not read here, unlike the library.
		super(context, attrs);
	}

	public RoundViewDelegate getDelegate()
	{
		return delegate;
	}
}
