/*
 * Sends uid and redirect in one POST to the getMallUrl path on the configured base URL. Each
 * request gets a single getHomeMallUrl call back: the url field of the returned JSON, or null when
 * the request fails.
 */
package com.galvovex.zhanjiang.jifenMall;

import com.alibaba.fastjson.JSON;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.network.http.client.HttpManager;

import java.util.HashMap;

/** Asks the server for the credits mall's address, signed in as the member uid ("" for a guest). */
public class MallUrlLoader
{
	private final MallUrlCallback callback;

	public MallUrlLoader(MallUrlCallback callback)
	{
		this.callback = callback;
	}

	public void loadMallUrl(String uid, String redirect)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("redirect", redirect);
		HttpManager.getInstance().post(AppConfig.getInstance().getBaseUrl() + "/api/getMallUrl", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String json)
			{
				// A reply without a url field also gives null, so the callback cannot tell it
				// apart from a failed request.
				callback.getHomeMallUrl(JSON.parseObject(json).getString("url"));
			}

			@Override
			public void onFail(String message)
			{
				callback.getHomeMallUrl(null);
			}
		});
	}
}
