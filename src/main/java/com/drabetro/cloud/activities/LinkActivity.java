/*
 * Fills the shared activity_server layout with the extra title and the theme colour, and makes the
 * back control close the screen. On a fresh start only, it adds a WebViewFragment given the extra
 * "url"; after a recreation the restored fragment is kept.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

import app.fragments.WebViewFragment;

/** Shows the web page at extra "url" under a title bar with extra "title". */
public class LinkActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server);
		TextView title = (TextView) findViewById(R.id.server_title);
		title.setText(getIntent().getStringExtra("title"));
		title.setBackgroundColor(ActivityUtils.getThemeColor(this));
		findViewById(R.id.server_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		if (savedInstanceState == null)
		{
			WebViewFragment page = new WebViewFragment();
			Bundle args = new Bundle();
			args.putString("url", getIntent().getStringExtra("url"));
			page.setArguments(args);
			// commitNow runs the add at once, so the page is already in R.id.server_content when
			// onCreate returns.
			getSupportFragmentManager().beginTransaction().add(R.id.server_content, page).commitNow();
		}
	}
}
