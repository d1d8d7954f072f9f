package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: a title bar, the page of the selected top-level menu, and a bar with one tab for each
 * menu loaded at start. With tab linkage on, the title shows the site's name while the first
 * channel of a menu is showing and the menu's name elsewhere.
 */
public abstract class HomeBaseActivity extends BaseFragmentActivity implements View.OnClickListener
{
	protected final List<MenuEntity> menus = new ArrayList<MenuEntity>();
	protected final List<BaseFragment> pages = new ArrayList<BaseFragment>();
	protected int currentTab = -1;
	private boolean onFirstTab = true;
	private TextView titleView;
	private ViewGroup tabBar;

	/** The page that shows a top-level menu. */
	protected abstract BaseFragment createMenuPage(MenuEntity menu);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		titleView = (TextView) findViewById(R.id.home_title);
		titleView.setBackgroundColor(ActivityUtils.getThemeColor(this));
		tabBar = (ViewGroup) findViewById(R.id.home_tabs);
		SplashMenuEntity splashMenu = AppData.getInstance().getSplashMenuEntity(this);
		if (splashMenu != null && splashMenu.getMenu() != null)
			menus.addAll(splashMenu.getMenu());
		for (int i = 0; i < menus.size(); i++)
		{
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.view_home_tab, tabBar, false);
			tab.setText(menus.get(i).getName());
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabBar.addView(tab);
			pages.add(null);
		}
		if (!menus.isEmpty())
			selectTab(0);
		else
			titleView.setText(R.string.home_no_menu);
	}

	@Override
	public void onClick(View v)
	{
		selectTab((Integer) v.getTag());
	}

	/** Shows the page of menu index, creating it the first time. */
	public void selectTab(int index)
	{
		if (index == currentTab)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0)
		{
			pages.get(currentTab).onTabPauseFragment();
			transaction.hide(pages.get(currentTab));
			tabBar.getChildAt(currentTab).setSelected(false);
		}
		BaseFragment page = pages.get(index);
		if (page == null)
		{
			page = createMenuPage(menus.get(index));
			pages.set(index, page);
			transaction.add(R.id.home_content, page);
		}
		else
		{
			transaction.show(page);
			page.onTabResumeFragment();
		}
		transaction.commitNow();
		tabBar.getChildAt(index).setSelected(true);
		currentTab = index;
		onFirstTab = true;
		updateTitleBar();
	}

	public boolean isTabLinkageEnabled()
	{
		return getResources().getBoolean(R.bool.home_tab_linkage);
	}

	public void setOnFirstTab(boolean onFirstTab)
	{
		this.onFirstTab = onFirstTab;
	}

	public void updateTitleBar()
	{
		titleView.setText(onFirstTab || !isTabLinkageEnabled() ? getString(R.string.app_name) : menus.get(currentTab).getName());
	}

	@Override
	public void onBackPressed()
	{
		BaseFragment page = currentTab >= 0 ? pages.get(currentTab) : null;
		if (page != null && page.isNeedBack())
			page.goBack();
		else
			super.onBackPressed();
	}
}
