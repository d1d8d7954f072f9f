package com.galvovex.zhanjiang.util;

import android.content.res.ColorStateList;
import android.widget.EditText;

/** Colour helpers of the other version's screens. */
public class ColorUtil
{
	/** Tints the edit text's underline and handles with the colour. */
	public static void applyTint(EditText editText, int color)
	{
		// The background tint colours the underline; the highlight colour is the one behind
		// selected text.
		editText.setBackgroundTintList(ColorStateList.valueOf(color));
		editText.setHighlightColor(color);
	}
}
