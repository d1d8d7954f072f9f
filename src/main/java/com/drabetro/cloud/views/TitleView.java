package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** A page's title bar: a back button (title_left) and the title (title_middle). */
public class TitleView extends RelativeLayout
{
	public TitleView(Context context)
	{
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Attached to this view, so setTitle finds title_middle in it. That id must be a TextView.
		LayoutInflater.from(context).inflate(R.layout.title_view_layout, this, true);
	}

	public void setTitle(int titleRes)
	{
		((TextView) findViewById(R.id.title_middle)).setText(titleRes);
	}
}
