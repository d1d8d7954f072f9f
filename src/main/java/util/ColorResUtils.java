package util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour resources. */
public class ColorResUtils
{
	public static int getColor(Context context, int colorRes)
	{
		return ContextCompat.getColor(context, colorRes);
	}
}
