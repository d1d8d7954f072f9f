/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Sizes and clears the app's cache folders. */
public class ClearDataUtils
{
	/** Bytes in the folder and everything under it (0 for none). */
	public static long getFolderSize(File folder)
	{
		if (folder == null || !folder.exists())
			return 0;
		if (folder.isFile())
			return folder.length();
		long size = 0;
		File[] children = folder.listFiles();
		if (children != null)
		{
			for (File child : children)
				size += getFolderSize(child);
		}
		return size;
	}

	/** The size as text: B, KB, MB or GB with two decimals (0 B shows as 0.0KB). */
	public static String getFormatSizeMB(double size)
	{
		if (size <= 0)
			return "0.0KB";
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1)
		{
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", size, units[unit]);
	}

	public static void clearInternalCache(Context context)
	{
		deleteContents(context.getCacheDir());
	}

	public static void clearExternalCache(Context context)
	{
		deleteContents(context.getExternalCacheDir());
	}

	/** Deletes the folder with everything under it. */
	public static boolean deleteDir(File dir)
	{
		if (dir == null || !dir.exists())
			return false;
		deleteContents(dir);
		return dir.delete();
	}

	private static void deleteContents(File dir)
	{
		if (dir == null)
			return;
		File[] children = dir.listFiles();
		if (children == null)
			return;
		for (File child : children)
		{
			if (child.isDirectory())
				deleteDir(child);
			else
				child.delete();
		}
	}
}
