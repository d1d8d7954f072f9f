package com.galvovex.zhanjiang.common;

/** Relative times of the other version's comment and question rows. */
public class DateUtils
{
	/** How long before now a time was: 刚刚, n分钟前, n小时前, n天前. */
	public static String compressData(long now, long then)
	{
		// Whole minutes, rounded down, and a future time counts as 0 (刚刚). For example, 90 minutes
		// gives 1小时前 and 3000 gives 2天前.
		long minutes = Math.max(0, (now - then) / (60 * 1000L));
		if (minutes < 1)
		{
			return "刚刚";
		}
		if (minutes < 60)
		{
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60)
		{
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}
	/** How long before now a time "yyyy-MM-dd HH:mm:ss" was (as compressData); the text itself when it is no such time. */
	public static String transRelativeTime(String time)
	{
		if (time == null)
		{
			return "";
		}
		try
		{
			// Parsed in the device's time zone. Text after the seconds is ignored, and text that
			// does not match throws ParseException.
			long then = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(time).getTime();
			return compressData(System.currentTimeMillis(), then);
		}
		catch (java.text.ParseException e)
		{
			return time;
		}
	}
}
