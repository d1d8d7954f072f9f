package com.drabetro.cloud.base;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * The site's template settings (themes, colours, addresses); members are added as their callers
 * join the build.
 */
public class TemplateManager {
    /**
     * Draws the view and its children in greys: the black-and-white theme, made by a layer paint
     * with zero saturation.
     */
    public static void setBlackTheme(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
