package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

/** The settings screen the side menu opens: its title bar (the settings' own page is not in this code). */
public class SettingActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		TextView title = (TextView) findViewById(R.id.server_title);
		title.setText(R.string.menu_setting);
		title.setBackgroundColor(ActivityUtils.getThemeColor(this));
		findViewById(R.id.server_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
