package com.galvovex.zhanjiang.common;

import android.content.Context;

/**
 * Which articles the reader has opened, in the preferences that ReadRecordManager.markRead writes.
 */
public class ReadUtils {
    private static final String PREFS = ReadRecordManager.PREFS;

    public static boolean isRead(Context context, String fileId) {
        return fileId != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(fileId);
    }

    public static boolean isRead(Context context, int fileId) {
        return isRead(context, String.valueOf(fileId));
    }
}
