package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/** Small settings the app keeps in preferences. */
public class SharePreferenceHelper
{
	/**
	 * All these settings share the one private "app_settings" file. Renaming a key loses the value
	 * stored under it.
	 */
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	/** The version code whose update the user chose to skip, 0 if none. */
	public static int getLastIgnoreUpdateVersionCode(Context context)
	{
		return prefs(context).getInt("last_ignore_update_version", 0);
	}

	public static void setLastIgnoreUpdateVersionCode(Context context, int versionCode)
	{
		// apply writes to disk in the background; a read made right after already sees the new
		// value.
		prefs(context).edit().putInt("last_ignore_update_version", versionCode).apply();
	}

	/** Records that the rating prompt was answered now, in the current version. */
	public static void setLastRateTimeAndVersionCode(Context context)
	{
		// Time and version go in one edit, so they are stored together.
		prefs(context).edit().putLong("last_rate_time", System.currentTimeMillis())
				.putInt("last_rate_version", versionCode(context)).apply();
	}

	private static int versionCode(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0; // not installed under its own name
		}
	}

	/** Whether the rating prompt is still to be asked: not answered yet in the current version. */
	public static boolean isRatingDue(Context context)
	{
		// The default -1 makes a first run due even when versionCode() returns 0. After an answer
		// in that case, 0 is stored and matches.
		return prefs(context).getInt("last_rate_version", -1) != versionCode(context);
	}

	/** The article text size the reader picked (an index into the size choices, 1 by default). */
	public static int getNewsDetailFontSize(Context context)
	{
		// Not range-checked here; a stored index is returned as it is.
		return prefs(context).getInt("news_detail_font_size", 1);
	}

	public static void setNewsDetailFontSize(Context context, int fontSize)
	{
		prefs(context).edit().putInt("news_detail_font_size", fontSize).apply();
	}

	public static boolean getPushListReaded(Context context)
	{
		return prefs(context).getBoolean("push_list_readed", false);
	}

	public static void setPushListReaded(Context context, boolean readed)
	{
		prefs(context).edit().putBoolean("push_list_readed", readed).apply();
	}

	/** From when (seconds) the push list counts as read. */
	public static void setPushListStartDate(Context context, long seconds)
	{
		// In seconds, unlike last_rate_time, which is in milliseconds.
		prefs(context).edit().putLong("push_list_start_date", seconds).apply();
	}

	/** Whether a special's list is shown newest last, per special key. */
	public static boolean specialIsReverse(Context context, String specialKey)
	{
		// One key per special, e.g. "special_reverse_42" for key "42". A special never set reads
		// false.
		return prefs(context).getBoolean("special_reverse_" + specialKey, false);
	}

	public static void setSpecialIsReverse(Context context, String specialKey, boolean reverse)
	{
		prefs(context).edit().putBoolean("special_reverse_" + specialKey, reverse).apply();
	}
}
