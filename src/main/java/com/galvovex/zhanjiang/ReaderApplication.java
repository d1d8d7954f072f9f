package com.galvovex.zhanjiang;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.drabetro.cloud.base.AccountUtils;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The application as the other version's screens know it. The one application object is a
 * CmsCloudApplication, which extends this class, so both versions' casts of getApplication() hold.
 * The signed-in state (isLogins / isLogin) follows the member that AccountUtils keeps.
 */
public class ReaderApplication extends ThemeData
{
	public static Context applicationContext;
	private static ReaderApplication instance;
	/** The server the columns come from: the app's one server address. */
	public static String columnServer;
	public static int siteid = 1;
	public static boolean isLogin;

	public boolean isLogins;
	public String packageName;
	public String pubServer;
	public String commentServer;
	public String screenResolution;
	public boolean isExistsHome;
	private final List<Activity> activities = new ArrayList<>();
	private SharedPreferences.OnSharedPreferenceChangeListener accountListener;

	public static ReaderApplication getInstace()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		instance = this;
		applicationContext = this;
		packageName = getPackageName();
		// All three servers share the one api_base_url address, and they are set before
		// super.onCreate, so they are ready before the theme is first read.
		columnServer = getString(R.string.api_base_url);
		pubServer = columnServer;
		commentServer = columnServer;
		// Width and height in pixels joined by "*", for example "1080*2340".
		screenResolution = getResources().getDisplayMetrics().widthPixels + "*" + getResources().getDisplayMetrics().heightPixels;
		super.onCreate();
		// The listener is kept in a field because SharedPreferences holds its listeners weakly; an
		// inline lambda could be collected and stop updating the signed-in state.
		accountListener = (prefs, key) -> updateLogin();
		getSharedPreferences("account", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(accountListener);
		// Read once now as well, since the listener only hears later changes.
		updateLogin();
	}

	private void updateLogin()
	{
		isLogins = AccountUtils.isLogin(this);
		isLogin = isLogins;
	}

	/** The signed-in member, or null while signed out. */
	public Account getAccountInfo()
	{
		return Account.from(AccountUtils.getAccountEntity(this));
	}

	/** The typeface the dialogs use: the system's default. */
	public Typeface getTypeface()
	{
		return Typeface.DEFAULT;
	}

	/** Keeps the screens opened so they can be closed together. */
	public void addActivity(Activity activity)
	{
		// Screens stay in this list until exitApp, even after they close on their own.
		activities.add(activity);
	}

	/** Closes every screen kept with addActivity. */
	public void exitApp()
	{
		for (Activity activity : activities)
		{
			activity.finish();
		}
		activities.clear();
	}
}
