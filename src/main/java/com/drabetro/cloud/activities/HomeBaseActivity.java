/*
 * Builds the home screen from the menus stored at start. pages holds one slot per menu, filled
 * with fragments restored under tag menu_page_i or left null until selectTab creates them, and the
 * first home_tab_count menus get tab views tagged with their index. selectTab is the single path
 * that switches pages, used by tab taps, the left menu and start-up: it hides the current page,
 * shows or adds the new one and refreshes the title. currentTab is -1 until a page is shown, and
 * Back goes through the current page's own history first.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.service.drabetro.NotificationReceiver;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.push.ReceiveGeTuiData;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.fragments.MenuFragment;
import app.news.data.AppDialogHelper;
import app.fragments.RightMenuFragment;
import listeners.MenuItemListener;

/**
 * The home: a title bar, the page of the selected top-level menu, and a bar with one tab for each
 * of the first menus loaded at start (the others open from Find and the side menus, which list them
 * all; a menu chosen in the left one shows here). With tab linkage on, the title shows the site's name while the first
 * channel of a menu is showing and the menu's name elsewhere.
 */
public abstract class HomeBaseActivity extends BaseFragmentActivity implements View.OnClickListener, MenuItemListener
{
	protected final List<MenuEntity> menus = new ArrayList<MenuEntity>();
	protected final List<BaseFragment> pages = new ArrayList<BaseFragment>();
	protected int currentTab = -1;
	/**
	 * Reset to true on every tab switch; setOnFirstTab changes it from outside, and updateTitleBar
	 * reads it.
	 */
	private boolean onFirstTab = true;
	private TextView titleView;
	private ViewGroup tabBar;
	private DrawerLayout drawer;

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
		drawer = (DrawerLayout) findViewById(R.id.home_drawer);
		SplashMenuEntity splashMenu = AppData.getInstance().getSplashMenuEntity(this);
		if (splashMenu != null && splashMenu.getMenu() != null)
			menus.addAll(splashMenu.getMenu());
		int tabCount = getResources().getInteger(R.integer.home_tab_count);
		for (int i = 0; i < menus.size(); i++)
		{
			// After recreation the fragment manager has brought pages back under these tags; a
			// slot stays null for a page never created. There is exactly one slot per menu, so
			// indices in pages match those in menus.
			pages.add((BaseFragment) getSupportFragmentManager().findFragmentByTag("menu_page_" + i));
			// Menus past the tab count get a page slot but no tab; with 5 tabs and 7 menus,
			// indices 5 and 6 open only from the side menus.
			if (i >= tabCount)
				continue;
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.view_home_tab, tabBar, false);
			tab.setText(menus.get(i).getName());
			// The tag carries the index that onClick passes to selectTab.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabBar.addView(tab);
		}
		// The side menus are added only on a fresh start; after recreation the fragment manager
		// puts them back.
		if (savedInstanceState == null)
		{
			MenuFragment leftMenu = new MenuFragment();
			leftMenu.setListener(this);
			getSupportFragmentManager().beginTransaction().add(R.id.home_left_menu, leftMenu)
					.add(R.id.home_right_menu, new RightMenuFragment()).commitNow();
		}
		// currentTab is still -1 here, so selectTab hides every restored page except the first.
		if (!menus.isEmpty())
			selectTab(0);
		else
			titleView.setText(R.string.home_no_menu);
		((ReaderApplication) getApplication()).isExistsHome = true;
		// A push tapped while the app was not running came through the start: open its page now.
		if (getIntent().hasExtra("pushnotification"))
			sendBroadcast(new Intent(this, NotificationReceiver.class).putExtras(getIntent()));
		if (getIntent().hasExtra("getuiData"))
			startService(new Intent(this, ReceiveGeTuiData.class).putExtras(getIntent()));
		// The rating dialog is offered only when no update dialog was shown.
		if (!AppDialogHelper.checkAndShowUpdateDialog(this) && SharePreferenceHelper.isRatingDue(this))
			AppDialogHelper.showRatingDialog(this);
	}

	@Override
	protected void onDestroy()
	{
		((ReaderApplication) getApplication()).isExistsHome = false;
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		selectTab((Integer) v.getTag());
	}

	/** Shows the page of menu index, creating it the first time. */
	public void selectTab(int index)
	{
		// Choosing the current tab again changes nothing, not even the title.
		if (index == currentTab)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// With no page shown yet (currentTab -1, as after recreation), every restored page other
		// than the target is hidden, so only the target stays visible.
		if (currentTab >= 0)
		{
			pages.get(currentTab).onTabPauseFragment();
			transaction.hide(pages.get(currentTab));
			if (currentTab < tabBar.getChildCount())
				tabBar.getChildAt(currentTab).setSelected(false);
		}
		else
			for (BaseFragment restored : pages)
				if (restored != null && restored != pages.get(index))
					transaction.hide(restored);
		BaseFragment page = pages.get(index);
		// On a first visit the page is added under tag menu_page_index, the tag onCreate looks up
		// after recreation; an existing page is shown and then resumed.
		if (page == null)
		{
			page = createMenuPage(menus.get(index));
			pages.set(index, page);
			transaction.add(R.id.home_content, page, "menu_page_" + index);
		}
		else
		{
			transaction.show(page);
			page.onTabResumeFragment();
		}
		// commitNow applies the change at once, so the page is in place before the tab state and
		// the title change.
		transaction.commitNow();
		if (index < tabBar.getChildCount())
			tabBar.getChildAt(index).setSelected(true);
		currentTab = index;
		onFirstTab = true;
		updateTitleBar();
	}

	/** A menu chosen in the left side menu: its page shows here. */
	@Override
	public void onMenuSelected(MenuEntity menu, int position)
	{
		drawer.closeDrawers();
		// position is used as a menu index, so the left menu must list the menus in the same order
		// as menus.
		selectTab(position);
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
		// With linkage on, onFirstTab false and tab 2 current, the title is the name of menus[2];
		// in every other case it is app_name. currentTab must be at least 0 on that path.
		titleView.setText(onFirstTab || !isTabLinkageEnabled() ? getString(R.string.app_name) : menus.get(currentTab).getName());
	}

	@Override
	public void onBackPressed()
	{
		// Before any page is shown, or when the page has no history, Back falls to the activity's
		// default handling.
		BaseFragment page = currentTab >= 0 ? pages.get(currentTab) : null;
		if (page != null && page.isNeedBack())
			page.goBack();
		else
			super.onBackPressed();
	}
}
