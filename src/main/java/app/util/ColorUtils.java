/*
 * Splits a packed ARGB int into its red, green and blue bytes and rebuilds the color with a new
 * alpha, so colorWithAlpha(128, 0xFF336699) gives 0x80336699.
 */
package app.util;

import android.graphics.Color;

public class ColorUtils {
    public static int colorWithAlpha(int iAlpha, int srcColor) {
        int iGrep[] = splitRgb(srcColor);
        return Color.argb(iAlpha, iGrep[0], iGrep[1], iGrep[2]);
    }

    public static int[] splitRgb(int mRgb) {
        int iRgb[] = new int[3];
        iRgb[0] = (mRgb & 0x00FF0000) >> 16;
        iRgb[1] = (mRgb & 0x0000FF00) >> 8;
        iRgb[2] = mRgb & 0x000000FF;
        return iRgb;
    }
}
