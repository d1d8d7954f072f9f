/*
 * Chains three requests, each started from the success of the one before: start-up configuration,
 * then menus, then channel groups. Each result is stored in AppData before the next call, and only
 * the last step opens HomeAppFiveActivity and closes the splash. A failure stops the chain at that
 * step and shows the error in statusView. A tap there restarts from the first request, so the
 * earlier data is requested and stored again.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The launcher: loads the start-up configuration, the menus and the channel groups into AppData,
 * then opens the home. A failed load shows its message; a tap on it tries again.
 */
public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/**
	 * Shows progress and errors, and serves as the retry button.
	 */
	private TextView statusView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		statusView = (TextView) findViewById(R.id.splash_status);
		statusView.setOnClickListener(this);
		loadStartData();
	}

	@Override
	public void onClick(View v)
	{
		loadStartData();
	}

	private void loadStartData()
	{
		// Resets the status text on every try, including a retry, so an old error no longer shows
		// while loading.
		statusView.setText(R.string.splash_loading);
		CTMediaCloudRequest.getInstance().requestSplashStart(SplashStartEntity.class, new StartSubscriber<SplashStartEntity>()
		{
			@Override
			public void onSuccess(SplashStartEntity result)
			{
				AppData.getInstance().setSplashStartEntity(SplashActivity.this, result);
				loadMenus();
			}
		});
	}

	private void loadMenus()
	{
		CTMediaCloudRequest.getInstance().requestSplashMenu(SplashMenuEntity.class, new StartSubscriber<SplashMenuEntity>()
		{
			@Override
			public void onSuccess(SplashMenuEntity result)
			{
				AppData.getInstance().setSplashMenuEntity(SplashActivity.this, result);
				loadChannelGroups();
			}
		});
	}

	private void loadChannelGroups()
	{
		CTMediaCloudRequest.getInstance().requestSubscribeMenu(IndicatorEntity.class, new StartSubscriber<IndicatorEntity>()
		{
			@Override
			public void onSuccess(IndicatorEntity result)
			{
				AppData.getInstance().setSubEntity(SplashActivity.this, result);
				// A tapped push's extras go on to the home, which opens its page.
				startActivity(new Intent(SplashActivity.this, HomeAppFiveActivity.class).putExtras(getIntent()));
				finish();
			}
		});
	}

	/**
	 * Gives all three requests one failure handler, so only onSuccess differs between the steps.
	 */
	private abstract class StartSubscriber<T> extends CmsSubscriber<T>
	{
		StartSubscriber()
		{
			super(SplashActivity.this);
		}

		@Override
		public void onFailure(String error)
		{
			// The error goes into the splash_failed format string, and the chain then waits until
			// the user taps.
			statusView.setText(getString(R.string.splash_failed, error));
		}
	}
}
