package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.util.AttributeSet;

/** The news list under its other package name: widget.ListViewOfNews. */
public class ListViewOfNews extends com.galvovex.zhanjiang.widget.ListViewOfNews
{
	public ListViewOfNews(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
