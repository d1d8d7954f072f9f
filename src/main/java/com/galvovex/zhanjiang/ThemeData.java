package com.galvovex.zhanjiang;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.SplashStartEntity;

/**
 * The theme as the other version's screens read it, off the application object: the colour as a
 * "#RRGGBB" string, the grey mode (1 grey, 0 colour) and the placeholder settings. The values
 * follow the site's start-up configuration and are refreshed each time a screen is created.
 */
public abstract class ThemeData extends Application
{
	public String themeColor = "#D22222";
	public int themeGray = 0;
	public String placeholderImg = "";
	public String placeVoice = "";
	public boolean isWiFi = false;
	public boolean isHideAllReadCount = false;
	public boolean isHideAllPublishDate = false;

	@Override
	public void onCreate()
	{
		super.onCreate();
		refreshTheme();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
				// Read again for each new screen, so a changed start-up configuration shows in the
				// screens opened after it.
				refreshTheme();
			}

			@Override
			public void onActivityStarted(Activity activity)
			{
			}

			@Override
			public void onActivityResumed(Activity activity)
			{
			}

			@Override
			public void onActivityPaused(Activity activity)
			{
			}

			@Override
			public void onActivityStopped(Activity activity)
			{
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
		});
	}

	/** Reads the theme colour and the grey mode from the site's start-up configuration. */
	public void refreshTheme()
	{
		// Only the low 24 bits are kept, so alpha is dropped: 0xFFD22222 becomes "#D22222".
		themeColor = String.format("#%06X", 0xFFFFFF & ActivityUtils.getThemeColor(this));
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(this);
		// Grey only when the entity and its config are both present and black_theme is set;
		// anything missing gives 0.
		themeGray = start != null && start.getConfig() != null && start.getConfig().isBlack_theme() ? 1 : 0;
	}
}
