package util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour resources and permission checks, as the compat library answers them. */
public class ColorResUtils
{
	public static int getColor(Context context, int colorRes)
	{
		// An unknown colour id throws Resources.NotFoundException.
		return ContextCompat.getColor(context, colorRes);
	}

	/** PackageManager.PERMISSION_GRANTED (0) when the permission is held. */
	public static int checkSelfPermission(Context context, String permission)
	{
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
