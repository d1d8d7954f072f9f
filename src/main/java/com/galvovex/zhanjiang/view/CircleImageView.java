package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.util.AttributeSet;

/** A round image view (a head picture): NewUIRoundImageView under its other name. */
public class CircleImageView extends NewUIRoundImageView
{
	/**
	 * Only the layout constructor exists, so this view comes from XML.
	 */
	public CircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
