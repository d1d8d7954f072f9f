/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import java.io.File;

public class FileUtlis
{
	/** Deletes the file at path, if there is one. */
	public static boolean deleteFile(String path)
	{
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/** The size of the file, or of all files under the folder, at path in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB); 0 when there is none. */
	public static double getFileOrFilesSize(String path, int sizeType)
	{
		long bytes = path == null ? 0 : size(new File(path));
		return bytes / Math.pow(1024, Math.max(0, sizeType - 1));
	}

	private static long size(File file)
	{
		if (file.isFile())
			return file.length();
		long total = 0;
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			total += size(children[i]);
		return total;
	}
}
