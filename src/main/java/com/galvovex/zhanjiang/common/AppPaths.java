package com.galvovex.zhanjiang.common;

import com.galvovex.zhanjiang.ReaderApplication;

/** The other version's folders, in the application's own storage (the start-up images are kept in dir). */
public class AppPaths
{
	/**
	 * Fixed once, when the class first loads. If the application context is not set by then, all
	 * three paths stay empty.
	 */
	public static String baseDir = ReaderApplication.applicationContext == null ? ""
			: ReaderApplication.applicationContext.getFilesDir().getAbsolutePath();
	public static String dir = baseDir;
	public static String fileDir = baseDir;
}
