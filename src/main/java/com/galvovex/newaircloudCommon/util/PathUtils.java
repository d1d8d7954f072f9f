package com.galvovex.newaircloudCommon.util;

import android.content.Context;
import android.os.Build;

/** Where picked media and their compressed copies are kept. */
public class PathUtils
{
	/** Android 10 and later give picked media as content uris rather than file paths. */
	public static boolean isAndroidQ()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	public static String getCachePath(Context context)
	{
		return context.getCacheDir().getAbsolutePath();
	}

	/** The app's own storage folder (external when mounted, else internal). */
	public static String getStorageDir(Context context)
	{
		// getExternalFilesDir gives null while external storage is unavailable, so the internal
		// files folder is used instead.
		java.io.File dir = context.getExternalFilesDir(null);
		return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
	}
}
