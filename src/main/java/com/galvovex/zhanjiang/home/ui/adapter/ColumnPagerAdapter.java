package com.galvovex.zhanjiang.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** One page a sub-column's fragment, titled with the column's name (icons are read by the tab strip). */
public class ColumnPagerAdapter extends FragmentPagerAdapter
{
	private final ArrayList<Fragment> fragments;
	private final ArrayList<String> titles;

	public ColumnPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles, ArrayList<String> uncheckedIconUrls, ArrayList<String> iconUrls)
	{
		// With this behaviour, pages kept off screen are still resumed and are told their
		// visibility through setUserVisibleHint.
		super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	/** Each fragment object is its own page, so a rebuilt list does not get the old pages back. */
	@Override
	public long getItemId(int position)
	{
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// When titles is shorter than fragments, the extra pages get an empty title instead of an
		// index error.
		return position < titles.size() ? titles.get(position) : "";
	}
}
