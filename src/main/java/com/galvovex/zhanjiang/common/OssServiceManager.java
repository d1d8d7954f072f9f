package com.galvovex.zhanjiang.common;

import android.util.Base64;

import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Keeps the attachments the reader sends: each file goes to the app's server (uploadAttachment,
 * the file's name and its bytes in base64), which answers the address it is kept under.
 */
public class OssServiceManager
{
	private static OssServiceManager instance;
	private boolean initialized;

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized OssServiceManager getInstance()
	{
		if (instance == null)
		{
			instance = new OssServiceManager();
		}
		return instance;
	}

	public void initialize(DownloadCallback<Boolean> callback)
	{
		callback.onStart();
		// Nothing is set up beyond the flag, and onStart and onSuccess run at once on the calling
		// thread.
		initialized = true;
		callback.onSuccess(true);
	}

	/** Sends the file at path; onSuccess gets its address, onFail the reason. */
	public void upload(String path, DownloadCallback<String> callback)
	{
		byte[] bytes;
		try
		{
			// The whole file is read into memory, and base64 adds a third: 3 MB becomes 4 MB of
			// text.
			bytes = Files.readAllBytes(new File(path).toPath());
		}
		catch (IOException | RuntimeException e)
		{
			// A missing or unreadable file fails here, before anything is sent.
			callback.onFail("无法读取文件 " + path);
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("name", new File(path).getName());
		// NO_WRAP keeps the text on one line, with no line breaks inside the form value.
		params.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
		HttpManager.getInstance().post(HttpManager.SERVER_API + "uploadAttachment", params, callback);
	}

	public boolean isInitialized()
	{
		return initialized;
	}
}
