/*
 * A ListView with the two standard constructors, one for code and one for inflation from XML,
 * adding no behaviour of its own.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The side menu's list. */
public class DynamicListView extends ListView
{
	public DynamicListView(Context context)
	{
		super(context);
	}

	public DynamicListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
