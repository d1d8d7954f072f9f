package com.galvovex.newaircloudCommon.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** Draws an image in greys, for the site's black-and-white theme. */
public class ThemeGrayUtils
{
	public static void setGray(ImageView imageView)
	{
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 keeps only brightness; this is the same filter that
		// ImageGrayUtils.grayImage sets.
		matrix.setSaturation(0);
		imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
}
