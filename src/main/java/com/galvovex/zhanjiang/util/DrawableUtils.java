package com.galvovex.zhanjiang.util;

import android.graphics.drawable.GradientDrawable;

import com.galvovex.zhanjiang.ReaderApplication;

/** Shape drawables of the other version's screens. */
public class DrawableUtils
{
	/**
	 * A rounded rectangle with corners of radiusDp, filled with the colour when filled, otherwise
	 * only outlined in it with a stroke of strokeDp.
	 */
	public static GradientDrawable createShapeDrawable(int radiusDp, int color, boolean filled, int strokeDp)
	{
		// Needs ReaderApplication.applicationContext to be set. At density 3, a radius of 4 dp
		// becomes 12 px.
		float density = ReaderApplication.applicationContext.getResources().getDisplayMetrics().density;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radiusDp * density);
		if (filled)
		{
			drawable.setColor(color);
		}
		else
		{
			// The stroke is at least 1 px, so 0.2 dp at density 2 still draws a line instead of
			// none.
			drawable.setStroke(Math.max(1, (int) (strokeDp * density)), color);
		}
		return drawable;
	}

	/** A rectangle with corners of radiusDp, filled with fillColor and outlined in strokeColor with a stroke of strokeDp. */
	public static GradientDrawable createRoundDrawable(int radiusDp, int strokeColor, int fillColor, int strokeDp)
	{
		float density = ReaderApplication.applicationContext.getResources().getDisplayMetrics().density;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radiusDp * density);
		drawable.setColor(fillColor);
		drawable.setStroke(Math.max(1, (int) (strokeDp * density)), strokeColor);
		return drawable;
	}
}
