package com.drabetro.ctmediacloud.util;

import java.io.File;

/** File helpers of the network client. */
public class FileUtils
{
	/** Moves the file at from to to, replacing what is there; false when it could not. */
	public static boolean rename(String from, String to)
	{
		File target = new File(to);
		// Cleared first, since File.renameTo can fail when the target already exists.
		if (target.exists())
		{
			target.delete();
		}
		return new File(from).renameTo(target);
	}
}
