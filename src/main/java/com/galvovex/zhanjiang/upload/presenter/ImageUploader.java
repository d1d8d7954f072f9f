/*
 * Runs two steps that the caller chains. compressImages re-encodes each value's file and gives the
 * listener a map from the same keys to the compressed paths. uploadImages sends each value through
 * OssServiceManager and collects the returned addresses under the same keys. Compression runs on
 * the calling thread, one image at a time. Uploads start together and may answer in any order;
 * answeredCount counts the answers, and the end is reported once every upload has answered.
 * Progress is reported as a whole percent.
 */
package com.galvovex.zhanjiang.upload.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.zhanjiang.common.OssServiceManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.interaction.view.ImageUploadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Compresses picked images (JPEG, quality 80, into the cache) and uploads them; the maps go from
 * the picked path to the compressed path, then to the uploaded address. An image that can't be
 * read is sent as it is.
 */
public class ImageUploader
{
	private final Context context;
	private final ImageUploadListener listener;

	public ImageUploader(Context context, ImageUploadListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	public void compressImages(HashMap<String, String> images)
	{
		listener.onStartCompressImages();
		HashMap<String, String> compressed = new HashMap<>();
		int done = 0;
		for (Map.Entry<String, String> entry : images.entrySet())
		{
			compressed.put(entry.getKey(), compress(entry.getValue()));
			done++;
			// Integer division gives whole percents: with 3 images, progress goes 33, 66, 100. An
			// empty map skips the loop, so there is no division by zero, and the end is reported
			// with an empty map.
			listener.onCompressImagesProgress(done * 100 / images.size());
		}
		listener.onEndCompressImages(compressed);
	}

	private String compress(String path)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null)
		{
			// A file that cannot be decoded keeps its own path, so the upload step sends the
			// original.
			return path;
		}
		// For /x/a.png the output is compressed_a.png.jpg in the cache folder.
		File out = new File(context.getCacheDir(), "compressed_" + new File(path).getName() + ".jpg");
		try (FileOutputStream stream = new FileOutputStream(out))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			return out.getAbsolutePath();
		}
		catch (IOException e)
		{
			return path;
		}
	}

	public void uploadImages(final HashMap<String, String> images)
	{
		listener.onStartUploadedImages();
		// Reset before the requests start, because every callback of this call shares the count.
		answeredCount = 0;
		final HashMap<String, String> uploaded = new HashMap<>();
		// Without this early end, no callback would run and the end would never be reported.
		if (images.isEmpty())
		{
			listener.onEndUploadedImages(uploaded);
			return;
		}
		for (final Map.Entry<String, String> entry : images.entrySet())
		{
			OssServiceManager.getInstance().upload(entry.getValue(), new DownloadCallback<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onSuccess(String url)
				{
					uploaded.put(entry.getKey(), url);
					step();
				}

				@Override
				public void onFail(String message)
				{
					// A failed upload still counts toward completion but leaves its key out of the
					// map, so the final map can have fewer entries than were sent.
					step();
				}

				private void step()
				{
					// Locking on the shared map makes each increment and its check against the
					// size one step. The callback whose answer brings the count to the size
					// reports the end.
					synchronized (uploaded)
					{
						answeredCount++;
						listener.onUploadImagesProgress(answeredCount * 100 / images.size());
						if (answeredCount == images.size())
						{
							listener.onEndUploadedImages(uploaded);
						}
					}
				}
			});
		}
	}

	private int answeredCount;
}
