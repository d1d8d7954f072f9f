package com.galvovex.zhanjiang.core.network.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The other version's HTTP client. Its addresses name the other version's hosts; every request goes
 * to the app's one server (CTMediaCloudRequest's base address): the part of the address from "api/"
 * on is kept. The server answers {state, message, data}: the callback hears onStart, then
 * onSuccess with data as JSON text, or onFail with the server's message; on the main thread.
 */
public class HttpManager
{
	/** The other version's API address; its requests are named after it. */
	public static final String SERVER_API = "https://h5.news-portal.example/api/";

	private static HttpManager instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized HttpManager getInstance()
	{
		if (instance == null)
		{
			instance = new HttpManager();
		}
		return instance;
	}

	public static HttpManager Instance()
	{
		return getInstance();
	}

	public void get(String url, DownloadCallback<String> callback)
	{
		request(url, null, callback);
	}

	public void asyncGet(String url, DownloadCallback<String> callback)
	{
		request(url, null, callback);
	}

	public void post(String url, Map<String, String> params, DownloadCallback<String> callback)
	{
		request(url, params, callback);
	}

	public void postRequest(String url, Map<String, String> params, DownloadCallback<String> callback)
	{
		request(url, params, callback);
	}

	/** The address on the app's server for an address of the other version. */
	static String resolve(String url)
	{
		int api = url.indexOf("/api/");
		String path = api >= 0 ? url.substring(api + 1) : url.replaceFirst("^[a-z]+://[^/]+/", "");
		return CTMediaCloudRequest.getInstance().getBaseUrl() + path;
	}

	private void request(final String url, final Map<String, String> params, final DownloadCallback<String> callback)
	{
		if (callback != null)
		{
			callback.onStart();
		}
		executor.execute(() -> {
			String data = null;
			String error = null;
			try
			{
				JSONObject answer = JSON.parseObject(send(resolve(url), params));
				if (answer != null && answer.getBooleanValue("state"))
				{
					data = answer.getString("data");
				}
				else
				{
					error = answer == null ? "empty response" : answer.getString("message");
				}
			}
			catch (IOException | RuntimeException e)
			{
				error = e.getMessage() == null ? e.toString() : e.getMessage();
			}
			if (callback == null)
			{
				return;
			}
			final String result = data;
			final String message = error;
			main.post(() -> {
				if (message == null)
				{
					callback.onSuccess(result);
				}
				else
				{
					callback.onFail(message);
				}
			});
		});
	}

	private static String send(String address, Map<String, String> params) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try
		{
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (params != null)
			{
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> entry : params.entrySet())
				{
					if (form.length() > 0)
					{
						form.append('&');
					}
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(form.toString().getBytes("UTF-8"));
				}
			}
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null)
			{
				throw new IOException("HTTP " + code);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream input = in)
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = input.read(buffer)) != -1; )
				{
					body.write(buffer, 0, n);
				}
			}
			return body.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
