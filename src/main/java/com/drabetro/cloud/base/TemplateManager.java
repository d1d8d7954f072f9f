package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.drabetro.cloud.entities.SplashStartEntity;

/**
 * The site's template settings (themes, colours, addresses); members are added as their callers
 * join the build.
 */
public class TemplateManager {
    /**
     * Draws the view and its children in greys while the site's configuration turns the
     * black-and-white theme on: a layer paint with zero saturation.
     */
    public static void setBlackTheme(View view) {
        if (view == null) {
            return;
        }
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(view.getContext());
        if (start == null || start.getConfig() == null || !start.getConfig().isBlack_theme()) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /** The two colours of the theme's gradient: the theme colour, then the same colour halfway to white. */
    public static int[] getGradientThemeColor(Context context) {
        int theme = ActivityUtils.getThemeColor(context);
        int light = Color.rgb((Color.red(theme) + 255) / 2, (Color.green(theme) + 255) / 2, (Color.blue(theme) + 255) / 2);
        return new int[] { theme, light };
    }

    /** The site's template number from the start-up configuration (4 card, 5 five), 0 when unset. */
    public static int getTemplates(Context context) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        return start == null || start.getConfig() == null ? 0 : start.getConfig().getTemplate();
    }
}
