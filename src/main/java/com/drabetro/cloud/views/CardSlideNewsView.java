package com.drabetro.cloud.views;

import android.content.Context;

import com.wondertek.cj_yun.R;

/** The slide header of the card template. */
public class CardSlideNewsView extends BaseSlideNewsView
{
	public CardSlideNewsView(Context context)
	{
		super(context);
	}

	/**
	 * Picks the card layout; SpecialTopView uses the same one.
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.card_slide_news_view;
	}
}
