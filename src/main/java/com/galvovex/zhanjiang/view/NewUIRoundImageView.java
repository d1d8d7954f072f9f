/*
 * Gives an image view a round clip by setting an outline provider and turning on outline clipping,
 * so the whole drawn view follows the oval.
 */
package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An image view clipped to a circle (a user's photo). */
public class NewUIRoundImageView extends ImageView
{
	public NewUIRoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOutlineProvider(new ViewOutlineProvider()
		{
			@Override
			public void getOutline(View view, Outline outline)
			{
				// The oval fills the view's bounds, so the clip is a true circle only when width
				// and height are equal; otherwise it is an ellipse.
				outline.setOval(0, 0, view.getWidth(), view.getHeight());
			}
		});
		setClipToOutline(true);
	}
}
