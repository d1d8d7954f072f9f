package com.galvovex.zhanjiang.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers of the other version's screens: the server's times are "yyyy-MM-dd HH:mm:ss" text. */
public class DateUtils
{
	/**
	 * Longest pattern first. parse ignores text after the pattern, so "yyyy-MM-dd" tried first
	 * would drop the time from a full stamp.
	 */
	private static final String[] INPUT_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime()
	{
		// SimpleDateFormat is not thread-safe, so each call makes its own instance.
		return new SimpleDateFormat(INPUT_PATTERNS[0], Locale.CHINA).format(new Date());
	}

	/** The text read with the pattern, or null when it does not fit. */
	public static Date parse(String text, String pattern)
	{
		if (text == null || pattern == null)
		{
			return null;
		}
		try
		{
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict reading rejects a month of 13 instead of rolling it into the next year.
			format.setLenient(false);
			return format.parse(text.trim());
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	public static Date parseDate(String text, String pattern)
	{
		return parse(text, pattern);
	}

	public static Date stringToDate(String text, String pattern)
	{
		return parse(text, pattern);
	}

	/** A server time (any of its text forms, or milliseconds) as a date; null when unreadable. */
	private static Date read(String text)
	{
		if (text == null || text.trim().length() == 0)
		{
			return null;
		}
		// Ten digits are seconds and are multiplied by 1000. Eleven to thirteen digits are taken
		// as milliseconds.
		if (text.trim().matches("\\d{10,13}"))
		{
			long value = Long.parseLong(text.trim());
			return new Date(text.trim().length() == 10 ? value * 1000 : value);
		}
		for (String pattern : INPUT_PATTERNS)
		{
			Date date = parse(text, pattern);
			if (date != null)
			{
				return date;
			}
		}
		return null;
	}

	/** A server time written with the pattern; the text as it came when it cannot be read. */
	public static String format(String time, String pattern)
	{
		Date date = read(time);
		return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatDate(String time, String pattern)
	{
		return format(time, pattern);
	}

	/** A publish time as the lists show it: 刚刚, n分钟前, n小时前, then MM-dd this year, else yyyy-MM-dd. */
	public static String formatDate(String time)
	{
		Date date = read(time);
		if (date == null)
		{
			// Unlike format(), this gives back null for null input.
			return time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		// A time in the future fails the diff >= 0 checks and is shown as a date. For example, 90
		// minutes ago gives "1小时前" because the division truncates.
		if (diff >= 0 && diff < 60 * 1000L)
		{
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L)
		{
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff >= 0 && diff < 24 * 60 * 60 * 1000L)
		{
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.CHINA);
		boolean thisYear = year.format(date).equals(year.format(new Date()));
		return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** A length in milliseconds as m:ss, or h:mm:ss from an hour up. */
	public static String formatDuration(Long millis)
	{
		// Null counts as zero and gives "00:00". 65000 gives "01:05", and 3725000 gives "1:02:05".
		long seconds = millis == null ? 0 : millis / 1000;
		long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
	}

	/** The time from one date to a later one as days, hours and minutes, e.g. "2天3小时5分". */
	public static String getTimeDiff(Date from, Date to)
	{
		// A later "from" clamps to zero and gives "0分". Once there are days, hours always show,
		// e.g. "1天0小时5分".
		long minutes = Math.max(0, (to.getTime() - from.getTime()) / (60 * 1000L));
		long days = minutes / (24 * 60), hours = minutes % (24 * 60) / 60, rest = minutes % 60;
		StringBuilder text = new StringBuilder();
		if (days > 0)
		{
			text.append(days).append("天");
		}
		if (days > 0 || hours > 0)
		{
			text.append(hours).append("小时");
		}
		return text.append(rest).append("分").toString();
	}

	public static String getTimeDiff(Context context, Date from, Date to)
	{
		return getTimeDiff(from, to);
	}
}
