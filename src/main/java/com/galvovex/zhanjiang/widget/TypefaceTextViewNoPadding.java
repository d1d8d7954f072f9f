package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A text view in the application's typeface without the font padding above and below its text. */
public class TypefaceTextViewNoPadding extends TypefaceTextView
{
	public TypefaceTextViewNoPadding(Context context)
	{
		this(context, null);
	}

	public TypefaceTextViewNoPadding(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public TypefaceTextViewNoPadding(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Runs after super, so the typeface is already set. The text then sits in its line height
		// without the font's extra space above and below.
		setIncludeFontPadding(false);
	}
}
