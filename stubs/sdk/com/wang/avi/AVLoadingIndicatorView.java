/*
 * Stand-in for the AVLoadingIndicatorView library (com.wang.avi), which no registry this build uses
 * serves: a loading indicator drawn as a spinning ring in the indicator colour.
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar
{
	private int indicatorColor;

	public AVLoadingIndicatorView(Context context)
	{
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setIndeterminate(true);
	}

	public void setIndicatorColor(int color)
	{
		indicatorColor = color;
		setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	public int getIndicatorColor()
	{
		return indicatorColor;
	}
}
