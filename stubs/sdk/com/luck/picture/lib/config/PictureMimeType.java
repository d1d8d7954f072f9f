/* Stand-in for PictureSelector's (com.github.LuckSiege) media kinds, as the ask form uses them. */
package com.luck.picture.lib.config;

public final class PictureMimeType
{
	public static int ofAll()
	{
		return 0;
	}

	public static int ofImage()
	{
		return 1;
	}

	public static int ofVideo()
	{
		return 2;
	}

	public static int ofAudio()
	{
		return 3;
	}

	public static String ofMP4()
	{
		return "video/mp4";
	}

	/** The system's mime filter for a kind. */
	public static String filterOf(int kind)
	{
		return kind == 1 ? "image/*" : kind == 2 ? "video/*" : kind == 3 ? "audio/*" : "*/*";
	}
}
