/*
 * Loads images into ImageViews through Glide, or through the shared Universal Image Loader
 * instance. The Glide methods first read the stored isloadimage flag. When that flag is set and
 * the device is not on Wi-Fi, they show only the default resource; otherwise they fetch the URL
 * and use that resource as both placeholder and error image.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoaderUtils {
	/**
	 * 先以Bitmap加载图片，宽度不小于高度时铺满显示，否则居中裁剪，<br>
	 * 之后再加载到ImageView中。<br>
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param defaultRes
	 */
	public static void loadImageAutoScale(final String imageUrl,
			final ImageView imageView, final int defaultRes) {
		final Context context = imageView.getContext();
		boolean isLoadImage = XmlUtils.getInstance(context).getKeyBooleanValue(
				"isloadimage", false);
		if (isLoadImage && !AppUtil.isWifi(context)) {
			Glide.with(context).load(defaultRes).into(imageView);
		} else {
			// The URL is first decoded to a bitmap only to pick the scale type, and is then loaded
			// again into the view: an 800x600 image gets FIT_XY, and a 600x800 one gets
			// CENTER_CROP.
			Glide.with(context).asBitmap().load(imageUrl).placeholder(defaultRes).error(defaultRes).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
					if(bitmap.getWidth() >= bitmap.getHeight()){
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}else{
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
					Glide.with(context).load(imageUrl).into(imageView);
				}
			});
		}
	}
	
	
	/**
	 * 普通加载:<br>
	 * 1.如果设置2G/3G 不自动加载图片： 在有网络情况下且非wifi都取本地默认图片。<br>
	 * 2.默认的加载方式： 本地默认图片-》 网络图片<br>
	 *
	 * @param imageUrl
	 * @param imageView
	 * @param defaultRes
	 */
	public static void loadImage(final String imageUrl,
			final ImageView imageView, final int defaultRes) {
		final Context context = imageView.getContext();

		boolean isLoadImage = XmlUtils.getInstance(context).getKeyBooleanValue("isloadimage", false);
		if (isLoadImage && !AppUtil.isWifi(context)) {
			Glide.with(context).load(defaultRes).into(imageView);
		} else {
			// DiskCacheStrategy.DATA caches the fetched source data rather than resized results,
			// so later loads of the same URL at other sizes can reuse it.
			Glide.with(context).load(imageUrl).placeholder(defaultRes).error(defaultRes).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
		}
	}

	/**
	 * 使用ImageLoader显示图片
	 *
	 * @param imageUrl
	 * @param imageView
	 * @param defaultRes
	 */
	public static void displayImage2(final Context context,
									 final String imageUrl, final ImageView imageView,
									 final int defaultRes, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}

	    /**
     * 显示图片
     *
     * @param uri
     * @param targetView
     * @param options
     */
    public static void displayImageWithOptions(String uri, ImageView targetView, DisplayImageOptions options) {
        // Both ImageLoader methods pass the call straight to the shared ImageLoader instance, so
        // the options decide placeholder and caching behaviour.
        ImageLoader.getInstance().displayImage(uri, targetView, options);
    }
	
}
