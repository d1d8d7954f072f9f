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
}
