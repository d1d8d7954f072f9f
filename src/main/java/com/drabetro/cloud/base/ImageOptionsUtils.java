package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.wondertek.cj_yun.R;

/** Universal Image Loader display options for the app's kinds of images. */
public class ImageOptionsUtils
{
	/** Cached in memory and on disk, placeholder while loading, on failure and for no address. */
	public static DisplayImageOptions getOptions(int placeholderRes)
	{
		// RGB_565 takes 2 bytes a pixel instead of 4 but has no transparency. EXIF orientation is
		// applied so photos show upright.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes)
				.showImageOnFail(placeholderRes)
				.showImageForEmptyUri(placeholderRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** A list image with the default placeholder, its corners rounded by cornerRadius pixels. */
	public static DisplayImageOptions getListOptions(int cornerRadius)
	{
		// cloneFrom copies every setting of the base options. Only the displayer is replaced, so
		// caching and placeholders stay the same.
		return new DisplayImageOptions.Builder()
				.cloneFrom(getOptions(R.drawable.core_image_placeholder))
				.displayer(new RoundedBitmapDisplayer(cornerRadius))
				.build();
	}

	/** A member's avatar: shown as a circle, the head placeholder until it loads. */
	public static DisplayImageOptions getHeadOptions()
	{
		return new DisplayImageOptions.Builder()
				.cloneFrom(getOptions(R.drawable.core_head_placeholder))
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/** A poster page loaded whole for drawing on: full colour, disk-cached, not kept in memory. */
	public static DisplayImageOptions getPosterOptions()
	{
		// ARGB_8888 keeps full colour and alpha at 4 bytes a pixel. There is no placeholder, and
		// it is not cached in memory, so each display decodes from disk again.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}
}
