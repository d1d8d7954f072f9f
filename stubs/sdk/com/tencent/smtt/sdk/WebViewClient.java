/* Stand-in for the X5 SDK's WebViewClient (com.tencent.smtt.sdk): page events of the stand-in WebView. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient
{
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return false;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
	}

	public void onPageFinished(WebView view, String url)
	{
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
	}
}
