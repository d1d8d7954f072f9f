package com.drabetro.cloud.adapters;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;

import app.fragments.AudioListNewsFragment;
import app.fragments.ListViewFragment;
import app.fragments.NewsListFragment2;
import app.fragments.NewsListFragment3;

/**
 * The pages of a menu container, one per channel. A channel's page is created the first time it
 * is asked for and kept until the channel list changes.
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter
{
	private final ArrayList<MenuChildEntity> menuChilds = new ArrayList<MenuChildEntity>();
	/**
	 * Pages are cached by position, so any change that moves channels must clear or drop the
	 * matching entries.
	 */
	private final SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();
	/** Channel types with their own feed page. */
	public static final String TYPE_LOCAL = "local";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_AUDIO = "audio";

	private final String pageSource;
	private MenuEntity menu;

	public NewsPagerAdapter(FragmentManager fm, ArrayList<MenuChildEntity> menuChilds, String pageSource, BaseFragment.ChangeViewByLink changeViewByLink)
	{
		// Only the current page is resumed; pages to either side stay started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.menuChilds.addAll(menuChilds);
		this.pageSource = pageSource;
	}

	public void setMenu(MenuEntity menu)
	{
		this.menu = menu;
	}

	public void setData(List<MenuChildEntity> list)
	{
		menuChilds.clear();
		menuChilds.addAll(list);
		// Positions now point at other channels, so every cached page is dropped.
		fragments.clear();
		notifyDataSetChanged();
	}

	/**
	 * The cache is kept because appending moves no existing position.
	 */
	public void addItem(MenuChildEntity entity)
	{
		menuChilds.add(entity);
		notifyDataSetChanged();
	}

	/** Replaces the channel with the same menu id. */
	public void updateItem(MenuChildEntity entity)
	{
		for (int i = 0; i < menuChilds.size(); i++)
		{
			if (menuChilds.get(i).getMenuid() == entity.getMenuid())
			{
				menuChilds.set(i, entity);
				// Only this position's page is dropped; the next getFragment builds a new one from
				// the new entity.
				fragments.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	public ArrayList<MenuChildEntity> getMenuChilds()
	{
		return menuChilds;
	}

	public List<MenuChildEntity> getPageEntities()
	{
		return menuChilds;
	}

	public boolean hasFragment(int position)
	{
		return fragments.get(position) != null;
	}

	public BaseFragment getFragment(int position)
	{
		BaseFragment fragment = fragments.get(position);
		// An out-of-range position returns null instead of creating a page.
		if (fragment == null && position >= 0 && position < menuChilds.size())
		{
			fragment = createFragment(menuChilds.get(position));
			fragments.put(position, fragment);
		}
		return fragment;
	}

	/** Tells the page at position that the selection moved, so a web page can reload. */
	public void notifyPageSelected(int position)
	{
		if (hasFragment(position))
			fragments.get(position).reloadWebView();
	}

	private BaseFragment createFragment(MenuChildEntity child)
	{
		BaseFragment fragment = createChannelPage(child);
		Bundle args = new Bundle();
		args.putSerializable("entity", child);
		args.putString("pageSource", pageSource);
		// The root menu id comes from the set menu, or from the channel's parent id while no menu
		// is set.
		args.putInt("rootMenuId", menu != null ? menu.getMenuid() : child.getParentid());
		fragment.setArguments(args);
		return fragment;
	}

	/** The feed page of a channel: a local channel's feed with its place, a video channel's playing list, an audio channel's list, else the news list. */
	protected BaseFragment createChannelPage(MenuChildEntity child)
	{
		// Types are matched exactly; any other type, or null, gets the plain news list.
		if (TYPE_AUDIO.equals(child.getType()))
			return new AudioListNewsFragment();
		if (TYPE_LOCAL.equals(child.getType()))
			return new ListViewFragment();
		if (TYPE_VIDEO.equals(child.getType()))
			return new NewsListFragment3();
		return new NewsListFragment2();
	}

	@Override
	public Fragment getItem(int position)
	{
		return getFragment(position);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Every page counts as changed, so notifyDataSetChanged rebuilds all pages from
		// getFragment.
		return POSITION_NONE;
	}

	@Override
	public int getCount()
	{
		return menuChilds.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return menuChilds.get(position).getName();
	}
}
