// Stand-in for com.cmstopcloud.librarys.utils.TimerUtils from the CMS vendor's utility library
// (served by no registry): only the members the app's code calls, doing the real thing.
package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /** The time of a refresh for the "last updated" label: "今天 HH:mm" today, else "MM-dd HH:mm". */
    public static String formatFreshDateTime(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        Date date = new Date(timeMillis);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
