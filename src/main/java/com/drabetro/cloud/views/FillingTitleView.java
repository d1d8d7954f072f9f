package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Fills the status bar's height above a page's own title, so the title sits below it. */
public class FillingTitleView extends View
{
	public FillingTitleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Looks up the platform's status bar height by name. When the platform has none, id is 0
		// and the view measures zero high.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The width is the spec's size, whatever its mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), id > 0 ? getResources().getDimensionPixelSize(id) : 0);
	}
}
