package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A news row's root RelativeLayout; getTextView gives the row's title, its first text view. */
public class CmsRelativeLayout extends RelativeLayout
{
	public CmsRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextView getTextView()
	{
		// Uses CmsLinearLayout's search, so both kinds of row root pick their title the same way.
		return CmsLinearLayout.firstText(this);
	}
}
