package com.galvovex.zhanjiang.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * The other version's blocking HTTP helper (call it off the main thread). Its addresses name the
 * comment server; the request goes to the app's one server as {@code <server>api/<path>?<query>},
 * and the answer's data is returned as text (the server's message when it refused, null when it
 * could not be reached).
 */
public class HttpUtils
{
	public String doRequestGet2(String url)
	{
		URI page = URI.create(url);
		// Only the path and query of the given address are used, and a leading / and api/ are
		// stripped so they are not doubled. For example, /api/comment/list?id=3 is sent as
		// <server>api/comment/list?id=3.
		String path = page.getPath() == null ? "" : page.getPath().replaceFirst("^/", "").replaceFirst("^api/", "");
		String query = page.getRawQuery() == null ? "" : "?" + page.getRawQuery();
		HttpURLConnection connection = null;
		try
		{
			// The server address must end in / for api/ to join it correctly.
			connection = (HttpURLConnection) new URL(CTMediaCloudRequest.getInstance().getBaseUrl() + "api/" + path + query).openConnection();
			// Allows 15 seconds to connect and 15 to read; a timeout ends in the catch and returns
			// null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			int code = connection.getResponseCode();
			// Error replies carry their body on the error stream, which can be null.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null)
			{
				return null;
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
			// A body that is not a JSON object, an empty one included, throws here and returns
			// null from the catch.
			JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
			// When state is true the result is data, otherwise message; either may be null.
			return answer.getBooleanValue("state") ? answer.getString("data") : answer.getString("message");
		}
		catch (IOException | RuntimeException e)
		{
			return null;
		}
		finally
		{
			if (connection != null)
			{
				// Runs on every path, the early return included.
				connection.disconnect();
			}
		}
	}
}
