// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview): the view's background colour.
package com.flyco.roundview;

import android.view.View;

public class RoundViewDelegate
{
	private final View view;

	public RoundViewDelegate(View view)
	{
		this.view = view;
	}

	public void setBackgroundColor(int color)
	{
		// A flat colour with no rounded corners, unlike the library's delegate.
		view.setBackgroundColor(color);
	}
}
