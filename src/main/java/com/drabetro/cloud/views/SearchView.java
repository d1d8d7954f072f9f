package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The search bar over the card template's first channel. */
public class SearchView extends LinearLayout
{
	/**
	 * This is the only constructor, so the bar can only be built with attributes, as layout XML
	 * does.
	 */
	public SearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
