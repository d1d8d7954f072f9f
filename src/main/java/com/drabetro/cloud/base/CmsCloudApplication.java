package com.drabetro.cloud.base;

import android.app.Application;

public class CmsCloudApplication extends Application {
    /** Turns app.util.LogUtils' output on. */
    public static boolean DEBUG_LOG = false;
    /** Set from the personal centre's setting; read by app.util.WifiImageDownloader. */
    public static boolean isOnlyWifiLoadImage = false;
}
