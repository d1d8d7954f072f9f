package com.drabetro.cloud.base;

import android.os.Environment;

/** App-wide constants. */
public class AppConfig
{
	/** Where the app writes its own images (photos, crops, posters); ends with "/". */
	public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/cj_yun/images/";

	/** Statistic types sent with requestTj, by index: 0 start, 1 share, 2 comment, 3 view. */
	public static final String[] TJs = {"start", "share", "comment", "view"};
}
