package com.galvovex.zhanjiang.network.http.client;

import com.galvovex.zhanjiang.digital.callback.DownloadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The other version's HTTP client under its client package name: the same requests as
 * core.network.http.HttpManager, which carries them.
 */
public class HttpManager
{
	private static HttpManager instance;

	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized HttpManager getInstance()
	{
		if (instance == null)
		{
			instance = new HttpManager();
		}
		return instance;
	}

	/** Loads a page; onSuccess gets the answer's data as text. */
	public void get(String url, DownloadCallback<String> callback)
	{
		// A null callback is replaced with NONE, so the core client is never handed null.
		com.galvovex.zhanjiang.core.network.http.HttpManager.getInstance().request(url, null, callback == null ? NONE : callback);
	}

	/** Posts params to a page; a null callback takes no interest in the answer. */
	@SuppressWarnings("unchecked")
	public void post(String url, HashMap params, DownloadCallback<String> callback)
	{
		// The cast is unchecked. Callers must put only String keys and values.
		com.galvovex.zhanjiang.core.network.http.HttpManager.getInstance().request(url, (Map<String, String>) params, callback == null ? NONE : callback);
	}

	/**
	 * A stateless do-nothing callback, so one instance serves every call.
	 */
	private static final DownloadCallback<String> NONE = new DownloadCallback<String>()
	{
		@Override
		public void onStart()
		{
		}

		@Override
		public void onSuccess(String result)
		{
		}

		@Override
		public void onFail(String result)
		{
		}
	};
}
