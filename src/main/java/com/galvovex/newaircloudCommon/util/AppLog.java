/*
 * Maps each short and long log name onto one LogUtils level: d, debug and log write debug lines, i
 * and info write info lines, and e and error write error lines, so both naming styles log alike.
 */
package com.galvovex.newaircloudCommon.util;

import app.util.LogUtils;

/** The other version's log: it writes through the app's LogUtils (on while CmsCloudApplication.DEBUG_LOG). */
public class AppLog
{
	public static void d(String tag, String msg)
	{
		LogUtils.debug(tag, msg);
	}

	public static void debug(String tag, String msg)
	{
		LogUtils.debug(tag, msg);
	}

	public static void log(String tag, String msg)
	{
		LogUtils.debug(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		LogUtils.info(tag, msg);
	}

	public static void info(String tag, String msg)
	{
		LogUtils.info(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		LogUtils.error(tag, msg);
	}

	public static void error(String tag, String msg)
	{
		LogUtils.error(tag, msg);
	}
}
