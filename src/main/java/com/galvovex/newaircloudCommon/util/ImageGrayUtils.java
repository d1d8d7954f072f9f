package com.galvovex.newaircloudCommon.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Grey theme for pictures: shows an image view's picture without colour.
 */
public class ImageGrayUtils {

    public static void grayImage(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 keeps only each pixel's brightness; the filter stays on the view until
        // another replaces it.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
