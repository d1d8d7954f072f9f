/*
 * Draws its picture inside a rounded rectangle with 4 dp corners by clipping the canvas before the
 * image view draws.
 */
package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import android.widget.ImageView;

/** An image view whose picture is clipped to rounded corners (4dp). */
public class RoundImageView extends ImageView
{
	/**
	 * One Path is kept and reset on each draw instead of building a new one every frame.
	 */
	private final Path clip = new Path();

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float radius = 4 * getResources().getDisplayMetrics().density;
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// The clip is set before super.onDraw, so it affects only the picture; the background is
		// drawn by View.draw before onDraw and is not clipped.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
