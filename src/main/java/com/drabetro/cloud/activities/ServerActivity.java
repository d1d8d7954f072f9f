package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.MenuPages;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

/** Shows one menu's page (extra "MenuEntity") under a title bar with its name. */
public class ServerActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		// The "MenuEntity" extra is required; without it, reading its name throws.
		MenuEntity menu = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
		TextView title = (TextView) findViewById(R.id.server_title);
		title.setText(menu.getName());
		title.setBackgroundColor(ActivityUtils.getThemeColor(this));
		findViewById(R.id.server_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Only on a first start; after a re-creation the fragment manager restores the menu's
		// page.
		if (savedInstanceState == null)
		{
			// a menu opened from another menu's page (Find, the side menus) is a second-level one
			BaseFragment page = MenuPages.create(menu, menu.getPageSource(), menu.getName());
			// Relies on MenuPages.create handing back a page whose arguments are already set.
			page.getArguments().putBoolean("isInSecondMenu", true);
			getSupportFragmentManager().beginTransaction().add(R.id.server_content, page).commitNow();
		}
	}
}
