package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/** Rounded, bordered, gradient and oval backgrounds built in code. */
public class ShapeUtils
{
	/** A rectangle filled with color, every corner rounded by radius. */
	public static GradientDrawable createRectangleGradientDrawable(float radius, int color)
	{
		// radius is in pixels and applies to all four corners alike.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}

	/** A rectangle filled with color; radii as GradientDrawable.setCornerRadii takes them. */
	public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color)
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		// setCornerRadii takes 8 values: an x and a y radius for each of top-left, top-right,
		// bottom-right and bottom-left.
		drawable.setCornerRadii(radii);
		drawable.setColor(color);
		return drawable;
	}

	/** A rounded rectangle with a colour gradient in the given direction. */
	public static GradientDrawable createRectangleGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation)
	{
		// Colours run from the first to the last along orientation; TOP_BOTTOM puts colors[0] at
		// the top.
		GradientDrawable drawable = new GradientDrawable(orientation, colors);
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/** A rounded rectangle filled with fillColor inside a border of borderColor. */
	public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int borderColor, int fillColor, int borderWidth)
	{
		// Built on the single-radius version, so the fill has the same corners as the border.
		// borderWidth is in pixels.
		GradientDrawable drawable = createRectangleGradientDrawable(radius, fillColor);
		drawable.setStroke(borderWidth, borderColor);
		return drawable;
	}

	/** An oval of the given size with a colour gradient in the given direction. */
	public static GradientDrawable createCircleGradientDrawable(int width, int height, int[] colors, GradientDrawable.Orientation orientation)
	{
		GradientDrawable drawable = new GradientDrawable(orientation, colors);
		drawable.setShape(GradientDrawable.OVAL);
		// setSize only sets the intrinsic size; a view still stretches the oval to its own bounds.
		drawable.setSize(width, height);
		return drawable;
	}
}
