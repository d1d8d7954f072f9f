/*
 * Chooses a page by channel type: local channels get FiveLocalNewsFragment, audio channels get
 * whatever the parent adapter builds, and every other type gets a NewsListFragment3.
 */
package com.drabetro.cloud.adapters;

import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

import java.util.ArrayList;

import app.fragments.FiveLocalNewsFragment;
import app.fragments.NewsListFragment3;

/** The channel pages of template five: RecyclerView feeds (an audio channel keeps its audio list). */
public class FiveNewsPagerAdapter extends NewsPagerAdapter
{
	public FiveNewsPagerAdapter(FragmentManager fm, ArrayList<MenuChildEntity> menuChilds, String pageSource, BaseFragment.ChangeViewByLink changeViewByLink)
	{
		super(fm, menuChilds, pageSource, changeViewByLink);
	}

	@Override
	protected BaseFragment createChannelPage(MenuChildEntity child)
	{
		// The constants are the receivers of equals, so a null type matches neither check and gets
		// NewsListFragment3.
		if (TYPE_LOCAL.equals(child.getType()))
			return new FiveLocalNewsFragment();
		if (TYPE_AUDIO.equals(child.getType()))
			return super.createChannelPage(child);
		return new NewsListFragment3();
	}
}
