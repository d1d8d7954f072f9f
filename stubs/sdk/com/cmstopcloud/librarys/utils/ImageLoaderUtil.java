/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.drabetro.cloud.base.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageLoaderUtil
{
	/** Writes the bitmap as PNG to AppConfig.IMAGE_FLODER_PATH + fileName + ".png". */
	public static void saveBitmapToFile(Context context, Bitmap bitmap, String fileName) throws IOException
	{
		File file = new File(AppConfig.IMAGE_FLODER_PATH + fileName + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
				throw new IOException("cannot write " + file);
		}
	}
}
