/*
 * Uses the base slide header unchanged, supplying only five_slide_news_view as its layout, which
 * must hold slide_pager and slide_title.
 */
package com.drabetro.cloud.views;

import android.content.Context;

import com.wondertek.cj_yun.R;

/** The slide header of template five. */
public class FiveSlideNewsView extends BaseSlideNewsView
{
	public FiveSlideNewsView(Context context)
	{
		super(context);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.five_slide_news_view;
	}
}
