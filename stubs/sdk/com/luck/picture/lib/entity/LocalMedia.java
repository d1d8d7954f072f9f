/* Stand-in for PictureSelector's (com.github.LuckSiege) picked media item: its path and its content uri. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable
{
	private final String path;
	private final String androidQToPath;

	public LocalMedia(String path, String androidQToPath)
	{
		this.path = path;
		this.androidQToPath = androidQToPath;
	}

	public String getPath()
	{
		return path;
	}

	public String getAndroidQToPath()
	{
		return androidQToPath;
	}
}
