/*
 * Measures a picture so its height follows its width in the drawable's own proportions, and falls
 * back to normal measuring when there is no drawable or it has no intrinsic width.
 */
package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture as wide as its row and as high as its own proportions make it. */
public class SelfadaptionImageView extends ImageView
{
	public SelfadaptionImageView(Context context)
	{
		super(context);
	}

	public SelfadaptionImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable picture = getDrawable();
		if (picture == null || picture.getIntrinsicWidth() <= 0)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The multiplication comes before the integer division; for example, a 1080 px width with
		// a 400 x 300 picture gives 1080 * 300 / 400 = 810 px.
		setMeasuredDimension(width, width * picture.getIntrinsicHeight() / picture.getIntrinsicWidth());
	}
}
