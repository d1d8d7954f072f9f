/*
 * Builds a scrolling row of title views, one for each page of a ViewPager, and keeps them in step
 * both ways. A tap on a title switches the pager to that page, and the pager's page-change
 * callback marks the matching title.
 */
package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The home's strip of sub-column titles over its pager: tapping a title shows its page, the shown
 * page's title is marked.
 */
public class TabSlideLayout extends HorizontalScrollView
{
	private final LinearLayout tabs;

	public TabSlideLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The single LinearLayout child holds the titles, since a HorizontalScrollView takes only
		// one child.
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	/** One title a page of the pager's adapter; the icons (iconMode above 0) are not drawn here. */
	public void setViewPager(final ViewPager pager, int iconMode, ArrayList<String> uncheckedIcons, ArrayList<String> icons, String iconColor)
	{
		// Old titles are removed so that calling this again rebuilds the row for the current
		// adapter.
		tabs.removeAllViews();
		// Without an adapter the count is 0, so no titles are built and marking does nothing.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++)
		{
			// A final copy of i lets each click listener keep its own page number.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pager.setCurrentItem(page);
				}
			});
			tabs.addView(tab);
		}
		// Marks the page the pager already shows before any page change happens.
		mark(pager.getCurrentItem());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				mark(position);
			}
		});
	}

	/**
	 * Only TextViews are added to the row, so the cast holds. The selected title turns red and the
	 * rest dark grey, and setSelected also lets state-based backgrounds react.
	 */
	private void mark(int selected)
	{
		for (int i = 0; i < tabs.getChildCount(); i++)
		{
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setSelected(i == selected);
			tab.setTextColor(i == selected ? Color.parseColor("#D32F2F") : Color.parseColor("#333333"));
		}
	}

}
