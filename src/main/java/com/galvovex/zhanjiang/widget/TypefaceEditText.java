/*
 * An EditText that takes the application's typeface at construction, but only when the application
 * instance exists and the view has no typeface yet.
 */
package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galvovex.zhanjiang.ReaderApplication;

/** An edit text in the application's typeface (ReaderApplication.getTypeface). */
public class TypefaceEditText extends EditText
{
	public TypefaceEditText(Context context)
	{
		this(context, null);
	}

	public TypefaceEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Checking getTypeface for null leaves a typeface already set by layout or style
		// attributes in place.
		if (ReaderApplication.getInstace() != null && getTypeface() == null)
		{
			setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}
}
