/*
 * Thin wrappers over android.util.Log at each level that write only while
 * CmsCloudApplication.DEBUG_LOG is true and drop the call otherwise. The plain variants log under
 * the fixed tag DRABETRO and put the caller's tag in front of the message, so debug("Net", "ok")
 * writes "Net:ok". The WithThrowable variants use the caller's tag as given and attach the stack
 * trace. warnThrowable and wtfThrowable log only the throwable, under the fixed tag.
 */
package app.util;

import android.util.Log;

import com.drabetro.cloud.base.CmsCloudApplication;

/**
 * 日志工具
 */
public class LogUtils {
    public static void debug(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.d("DRABETRO", tag + ":" + msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg,
                                          Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            // In these variants the caller's tag is the Log tag itself, so their lines must be
            // filtered by that tag rather than by the fixed one.
            Log.d(tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e("DRABETRO", tag + ":" + msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg,
                                          Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.i("DRABETRO", tag + ":" + msg);
        }
    }

    public static void infoWithThrowable(String tag, String msg,
                                         Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void verbose(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.v("DRABETRO", tag + ":" + msg);
        }
    }

    public static void verboseWithThrowable(String tag, String msg,
                                            Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.v(tag, msg, throwable);
        }
    }

    public static void warn(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w("DRABETRO", tag + ":" + msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg,
                                         Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w(tag, msg, throwable);
        }
    }

    public static void warnThrowable(String tag, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w("DRABETRO", throwable);
        }
    }

    public static void wtf(String tag, String msg) {
        if (CmsCloudApplication.DEBUG_LOG) {
            // Log.wtf reports a condition that should never happen, and depending on system
            // settings it may end the process.
            Log.wtf("DRABETRO", tag + ":" + msg);
        }
    }

    public static void wtfWithThrowable(String tag, String msg,
                                        Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.wtf(tag, msg, throwable);
        }
    }

    public static void wtfThrowable(String tag, Throwable throwable) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.wtf("DRABETRO", throwable);
        }
    }

}
