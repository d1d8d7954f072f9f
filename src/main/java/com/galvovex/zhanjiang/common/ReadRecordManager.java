package com.galvovex.zhanjiang.common;

import android.content.Context;

/** The articles this device has opened, so lists can mark them read. */
public class ReadRecordManager
{
	static final String PREFS = "read_records";

	public static boolean isEnabled(Context context)
	{
		return true;
	}

	public static void markRead(Context context, int newsId)
	{
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(newsId), true).apply();
	}

	public static boolean isRead(Context context, int newsId)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(String.valueOf(newsId), false);
	}
}
