package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A news row's root LinearLayout; getTextView gives the row's title, its first text view. */
public class CmsLinearLayout extends LinearLayout
{
	public CmsLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextView getTextView()
	{
		return firstText(this);
	}

	/** The first text view under group, depth first (also CmsRelativeLayout's title). */
	static TextView firstText(ViewGroup group)
	{
		// Children are searched in order, and a nested group is searched in full before its later
		// siblings, so the first text view in layout order wins.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (child instanceof TextView)
				return (TextView) child;
			if (child instanceof ViewGroup)
			{
				TextView text = firstText((ViewGroup) child);
				if (text != null)
					return text;
			}
		}
		// Null when the group holds no text view, so getTextView can return null.
		return null;
	}
}
