package com.galvovex.zhanjiang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Time formatting. */
public class TimeUtils
{
	/** A length of time in milliseconds in the given pattern, e.g. "mm:ss". */
	public static String formatTime(long millis, String pattern)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		// UTC makes the millis read as a length, not a local clock time. For example, 65000 with
		// "mm:ss" gives "01:05".
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}
}
