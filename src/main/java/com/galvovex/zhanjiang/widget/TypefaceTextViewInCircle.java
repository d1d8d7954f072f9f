package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A text button of the title bar in the application's typeface. */
public class TypefaceTextViewInCircle extends TypefaceTextView
{
	public TypefaceTextViewInCircle(Context context)
	{
		super(context);
	}

	public TypefaceTextViewInCircle(Context context, AttributeSet attrs)
	{
		// Both constructors go through TypefaceTextView, which applies the typeface.
		super(context, attrs);
	}
}
