package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

/** A public platform account's page (extra "accountid"): its title bar (the account's own page is not in this code). */
public class PublicPlatformDetailActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		TextView title = (TextView) findViewById(R.id.server_title);
		title.setText(R.string.public_platform_detail);
		// The title bar takes the site's theme colour from ActivityUtils.
		title.setBackgroundColor(ActivityUtils.getThemeColor(this));
		findViewById(R.id.server_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Back only closes this page; "accountid" is not read here.
				finish();
			}
		});
	}
}
