package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.MenuPages;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

/** The home of this version: each top-level menu's page as MenuPages chooses it. */
public class HomeAppFiveActivity extends HomeBaseActivity
{
	@Override
	protected BaseFragment createMenuPage(MenuEntity menu)
	{
		// The menu's page is built with the menu's name and the app's name.
		return MenuPages.create(menu, menu.getName(), getString(R.string.app_name));
	}
}
