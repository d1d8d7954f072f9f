package com.galvovex.zhanjiang.common;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** The page client of the app's web pages: a failed page shows the web view's own error. */
public class WebViewClientWrapper extends WebViewClient
{
	protected final Context context;

	public WebViewClientWrapper(Context context)
	{
		this.context = context;
	}

	/**
	 * Defers to the base client only, so a failed load keeps the web view's default error
	 * handling.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
