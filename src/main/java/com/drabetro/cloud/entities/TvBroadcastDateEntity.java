/*
 * Built once per Calendar day. The constructor asks CalendarUtils for that day's start and end
 * timestamps and formats the label. After that every field is final and only read.
 */
package com.drabetro.cloud.entities;

import android.content.Context;

import com.cmstopcloud.librarys.utils.CalendarUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** One day of a programme schedule: its first and last second (epoch seconds) and its label. */
public class TvBroadcastDateEntity implements Serializable
{
	private final long startTime;
	private final long endTime;
	private final String label;

	public TvBroadcastDateEntity(Context context, Calendar day)
	{
		// The first array element is taken as the day's start and the second as its end.
		long[] times = CalendarUtils.getDayOfStartEndTimeStamp(day);
		startTime = times[0];
		endTime = times[1];
		// Locale.CHINA fixes the month-day output, so 5 March gives "03-05".
		label = new SimpleDateFormat("MM-dd", Locale.CHINA).format(day.getTime());
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public String getLabel()
	{
		return label;
	}
}
