package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The channel pager of a menu container. */
public class SlideViewPager extends ViewPager
{
	public SlideViewPager(Context context)
	{
		super(context);
	}

	public SlideViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Told while the pager is dragged: the share of the page moved (0..1) and the pixels moved. */
	public interface OnScrollListener
	{
		void onScroll(float alpha, float dragHeight);
	}

	public void setOnScrollListener(final OnScrollListener listener)
	{
		// Each call adds another listener and keeps earlier ones, so repeated calls report every
		// scroll more than once.
		addOnPageChangeListener(new SimpleOnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				// positionOffset runs from 0 up to, but not including, 1, and the pixel count is
				// an int widened to float. Half of a 1080-pixel page gives 0.5 and 540.
				listener.onScroll(positionOffset, positionOffsetPixels);
			}
		});
	}
}
