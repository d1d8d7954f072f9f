package com.drabetro.ctmediacloud.util;

import android.content.Context;

import app.util.DisplayUtils;

/**
 * Device helpers for the client; each call goes straight to app.util.
 */
public class DeviceUtils {
    /** Screen width in pixels; the measuring is app.util.DisplayUtils'. */
    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
