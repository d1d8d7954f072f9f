package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Usage statistics: how many times and for how long in all the app was in the foreground. */
public class ActivityStats
{
	/**
	 * Set when the class loads, so a background before any foreground counts from that moment.
	 */
	private static long foregroundSince = System.currentTimeMillis();

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("activity_stats", Context.MODE_PRIVATE);
	}

	public static void onAppForeground(Context context)
	{
		foregroundSince = System.currentTimeMillis();
		SharedPreferences prefs = prefs(context);
		prefs.edit().putInt("sessions", prefs.getInt("sessions", 0) + 1).apply();
	}

	public static void onAppBackground(Context context)
	{
		SharedPreferences prefs = prefs(context);
		// Adds the time since the last foreground or background. Resetting the start time keeps a
		// second call from counting the same span twice.
		prefs.edit().putLong("foreground_ms", prefs.getLong("foreground_ms", 0) + System.currentTimeMillis() - foregroundSince).apply();
		foregroundSince = System.currentTimeMillis();
	}

	public static void onAppExit(Context context)
	{
		// An exit is counted as going to the background.
		onAppBackground(context);
	}

	/**
	 * Tallies a share by the code of where it went (1 WeChat, 2 Moments, 3 Weibo, 4 QQ or QZone,
	 * 6 a saved poster, -1 the share sheet); the server's share count is the callers' requestTj.
	 */
	public static void recordShare(Context context, String cid, String platform)
	{
		SharedPreferences prefs = prefs(context);
		// Counted per platform under "share_" plus its code, e.g. "share_1". cid is not stored.
		prefs.edit().putInt("share_" + platform, prefs.getInt("share_" + platform, 0) + 1).apply();
	}

	/** Counts a like the member gave (contentId: what was liked). */
	public static void onContentLiked(Context context, String contentId)
	{
		SharedPreferences prefs = prefs(context);
		// Only the total is kept. contentId is not stored.
		prefs.edit().putInt("likes", prefs.getInt("likes", 0) + 1).apply();
	}
}
