package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

/** The recommendation strip over a news list; its entries turn every interval milliseconds. */
public class ListTopRecommendView extends LinearLayout
{
	/**
	 * Milliseconds between entries, fixed when the view is made.
	 */
	private final long interval;

	public ListTopRecommendView(Context context, long interval)
	{
		super(context);
		this.interval = interval;
	}
}
