/* Stand-in for the X5 SDK's WebChromeClient (com.tencent.smtt.sdk): loading progress of the stand-in WebView. */
package com.tencent.smtt.sdk;

public class WebChromeClient
{
	public void onProgressChanged(WebView view, int newProgress)
	{
	}
}
