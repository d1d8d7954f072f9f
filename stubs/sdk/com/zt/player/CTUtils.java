// Stand-in for the in-house ijkplayer wrapper's com.zt.player.CTUtils (served by no registry): the
// screen and activity helpers its callers use.
package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class CTUtils {

    /** Whether the activity behind context is finishing (false when there is none). */
    public static boolean isActivityFinishing(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
