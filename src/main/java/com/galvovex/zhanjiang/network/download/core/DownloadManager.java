package com.galvovex.zhanjiang.network.download.core;

import android.content.Context;

import com.galvovex.zhanjiang.core.glide.ProgressListener;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the app's download folder on the calling thread (an IntentService's
 * worker): onStart, then onSuccess with the saved file's path or onFail with the reason. A context
 * that is a ProgressListener is told the progress as the bytes arrive.
 */
public class DownloadManager
{
	private final Context context;

	private DownloadManager(Context context)
	{
		this.context = context;
	}

	public static DownloadManager getInstance(Context context)
	{
		// A new instance on every call, bound to the given context; nothing is shared between
		// calls.
		return new DownloadManager(context);
	}

	public void download(String url, String fileName, DownloadCallback<String> callback)
	{
		callback.onStart();
		// getExternalFilesDir returns null when external storage is unavailable, and the internal
		// files folder is used then.
		File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
		File file = new File(dir == null ? context.getFilesDir() : dir, fileName);
		// fileName may contain folders. mkdirs creates them and does nothing when they already
		// exist.
		file.getParentFile().mkdirs();
		try
		{
			save(url, file, context instanceof ProgressListener ? (ProgressListener) context : null);
			callback.onSuccess(file.getAbsolutePath());
		}
		catch (IOException e)
		{
			// Removes a partly written file, so a failed download leaves no truncated file behind.
			file.delete();
			// valueOf turns a null message into "null", so onFail never gets null.
			callback.onFail(String.valueOf(e.getMessage()));
		}
	}

	/** Saves url's body as file on the calling thread, telling listener (if any) the progress. */
	public static void save(String url, File file, ProgressListener listener) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode());
		// This is -1 when the server sends no length, so listeners must accept total below read.
		long total = connection.getContentLengthLong();
		long read = 0;
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file))
		{
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
				read += count;
				if (listener != null)
				{
					listener.onProgress(read, total, false);
				}
			}
		}
		if (listener != null)
		{
			// A final call with done set to true, made even for an empty body.
			listener.onProgress(read, total, true);
		}
	}
}
