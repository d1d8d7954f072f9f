package com.galvovex.zhanjiang.common;

import android.webkit.WebSettings;

import com.galvovex.zhanjiang.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/** The user agent and request headers of the app's web pages. */
public class WebViewUtils
{
	/** The system web view's user agent with the app's name appended. */
	public static String getUserAgent()
	{
		// One space and ReaderApplication's packageName follow the system default agent, e.g.
		// "<default agent> <packageName>".
		return WebSettings.getDefaultUserAgent(ReaderApplication.applicationContext) + " " + ReaderApplication.getInstace().packageName;
	}

	/** The headers a page is loaded with: the page it is opened from as the referrer. */
	public static Map<String, String> getHeaders(String referer)
	{
		Map<String, String> headers = new HashMap<>();
		// Only values starting with "http" (http and https) become a Referer; null or other
		// schemes give an empty map, never null.
		if (referer != null && referer.startsWith("http"))
		{
			headers.put("Referer", referer);
		}
		return headers;
	}
}
