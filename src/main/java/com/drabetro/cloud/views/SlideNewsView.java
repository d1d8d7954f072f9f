package com.drabetro.cloud.views;

import android.content.Context;

import com.wondertek.cj_yun.R;

/** The slide header of the plain list template. */
public class SlideNewsView extends BaseSlideNewsView
{
	public SlideNewsView(Context context)
	{
		super(context);
	}

	/**
	 * Picks the layout of the plain list template's slide header.
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.slide_news_view;
	}
}
