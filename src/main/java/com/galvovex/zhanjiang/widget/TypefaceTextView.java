/*
 * A TextView that applies the application's typeface in its constructor, but only when the
 * application instance exists and no typeface is set yet. All constructors lead to the
 * three-argument one.
 */
package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvovex.zhanjiang.ReaderApplication;

/** A text view in the application's typeface (ReaderApplication.getTypeface). */
public class TypefaceTextView extends TextView
{
	public TypefaceTextView(Context context)
	{
		this(context, null);
	}

	public TypefaceTextView(Context context, AttributeSet attrs)
	{
		// Passing textViewStyle keeps the theme's default text view style, as a plain TextView
		// would.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// A typeface already set by the layout or style is left as it is.
		if (ReaderApplication.getInstace() != null && getTypeface() == null)
		{
			setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}
}
