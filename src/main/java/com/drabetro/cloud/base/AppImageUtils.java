package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

import app.util.ImageSaver;

/** Pictures the app makes from media: a video's cover frame, a picture as Base64, a shown picture saved to the album. */
public class AppImageUtils
{
	/** The video's first frame scaled to width x height; null when no frame can be read. */
	public static Bitmap getVideoBitmap(Context context, String path, int width, int height)
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			retriever.setDataSource(path);
			Bitmap frame = retriever.getFrameAtTime();
			return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
		}
		catch (RuntimeException e)
		{
			return null;
		}
		finally
		{
			try
			{
				retriever.release();
			}
			catch (Exception e)
			{
				// nothing was opened
			}
		}
	}

	/** The picture as JPEG, Base64 on one line. */
	public static String bitmapToBase64(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** Loads the picture at url (off the main thread) and saves it to the album, which tells the user how it went. */
	public static void loadGalleryPic(final Context context, final String url)
	{
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
			main.post(() -> ImageSaver.saveBitmap(context, bitmap));
		}).start();
	}
}
