package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

import app.fragments.NewsContainerFragment;

/** The home of this version: every top-level menu is a channel container. */
public class HomeAppFiveActivity extends HomeBaseActivity
{
	@Override
	protected BaseFragment createMenuPage(MenuEntity menu)
	{
		NewsContainerFragment page = new NewsContainerFragment();
		Bundle args = new Bundle();
		args.putSerializable("entity", menu);
		args.putString("pageSource", menu.getName());
		args.putString("pageChangeSource", getString(R.string.app_name));
		page.setArguments(args);
		return page;
	}
}
