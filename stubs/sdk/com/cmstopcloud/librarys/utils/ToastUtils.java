// Stand-in for com.cmstopcloud.librarys.utils.ToastUtils from the CMS vendor's utility library
// (served by no registry): only the members the app's code calls, doing the real thing.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** Shows msg as a short Toast. */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the string resource resId as a short Toast. */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
