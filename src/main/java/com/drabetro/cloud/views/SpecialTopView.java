package com.drabetro.cloud.views;

import android.content.Context;

import com.wondertek.cj_yun.R;

/** The slide header of a special topic's list form. */
public class SpecialTopView extends BaseSlideNewsView
{
	public SpecialTopView(Context context)
	{
		super(context);
	}

	@Override
	protected int getLayoutId()
	{
		// Uses the card template's slide layout, the same one as CardSlideNewsView.
		return R.layout.card_slide_news_view;
	}
}
