/*
 * Schedules and cancels one wake-up broadcast per article through AlarmManager, and records each
 * scheduled article's trigger time in the "live_reminders" preferences, keyed by its file id as
 * text. addReminder and cancelReminder build the same PendingIntent, so a cancel matches the alarm
 * set earlier. isReminderSet only reads the preferences.
 */
package com.galvovex.zhanjiang.common.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Live-start reminders: an alarm per article, and the set articles kept in preferences so the
 * list shows them after a restart.
 */
public class ReminderUtil {
    private static final String PREFS = "live_reminders";
    public static final String ACTION_REMIND = "com.galvovex.zhanjiang.REMIND";

    public static boolean isReminderSet(Context context, int fileId) {
        return prefs(context).contains(String.valueOf(fileId));
    }

    /** Sets an alarm for triggerAt (ms) and remembers the article. */
    public static void addReminder(Context context, ReminderBean bean, long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes triggerAt as wall-clock milliseconds and wakes the device; setting a
        // reminder again for the same file id replaces the earlier alarm, because the pending
        // intent matches.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(context, bean));
        prefs(context).edit().putLong(String.valueOf(bean.getFileId()), triggerAt).apply();
    }

    public static void cancelReminder(Context context, ReminderBean bean) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, bean));
        prefs(context).edit().remove(String.valueOf(bean.getFileId())).apply();
    }

    private static PendingIntent pendingIntent(Context context, ReminderBean bean) {
        // setPackage limits the broadcast to this app's own receivers.
        Intent intent = new Intent(ACTION_REMIND).setPackage(context.getPackageName())
                .putExtra("fileID", bean.getFileId()).putExtra("title", bean.getTitle());
        // Using the file id as the request code keeps each article's pending intent distinct, and
        // FLAG_UPDATE_CURRENT refreshes the extras (such as a changed title) when it is reused.
        return PendingIntent.getBroadcast(context, bean.getFileId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
