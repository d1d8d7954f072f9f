// Stand-in for com.cmstopcloud.librarys.utils.CalendarUtils from the CMS vendor's utility library
// (served by no registry): only the members the app's code calls, doing the real thing.
package com.cmstopcloud.librarys.utils;

import java.util.Calendar;

public class CalendarUtils {

    /** The first and the last second (epoch seconds) of the day that day falls on. */
    public static long[] getDayOfStartEndTimeStamp(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long first = start.getTimeInMillis() / 1000;
        start.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{first, start.getTimeInMillis() / 1000 - 1};
    }
}
