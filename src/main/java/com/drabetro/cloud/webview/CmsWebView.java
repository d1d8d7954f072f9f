package com.drabetro.cloud.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view article pages are shown in. */
public class CmsWebView extends WebView
{
	public CmsWebView(Context context)
	{
		super(context);
	}

	public CmsWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Runs a script ("javascript:...") in the page shown. */
	public void loadJavascript(String script)
	{
		// evaluateJavascript takes bare script, so a leading "javascript:" is stripped:
		// "javascript:zoomFont('md')" runs zoomFont('md'). The result is discarded. WebView
		// requires this call on the main thread.
		evaluateJavascript(script.startsWith("javascript:") ? script.substring("javascript:".length()) : script, null);
	}

	/** Whether a share offers the page now shown: true once the reader has followed a link away from the page loaded. */
	public boolean shouldShareCurrentUrl()
	{
		// canGoBack is true once the history holds a page before the current one.
		return canGoBack();
	}

	/** Loads the page shown again. */
	public void refresh()
	{
		reload();
	}
}
