/*
 * Stand-in for Tencent's X5 browser SDK (com.tencent.smtt.sdk), which no public registry serves:
 * like the real SDK when its own engine is not loaded, the view wraps the system web view and
 * forwards the calls the app makes. Only the members the app calls.
 */
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Map;

public class WebView extends FrameLayout
{
	private final android.webkit.WebView view;
	private final WebSettings settings;

	public WebView(Context context)
	{
		this(context, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public WebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		view = new android.webkit.WebView(context);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		settings = new WebSettings(view.getSettings());
	}

	/** The system web view that shows the pages. */
	public View getView()
	{
		return view;
	}

	/** The X5 engine's own extension: none while the system web view is used. */
	public IX5WebViewExtension getX5WebViewExtension()
	{
		return null;
	}

	public WebSettings getSettings()
	{
		return settings;
	}

	public void setWebViewClient(final WebViewClient client)
	{
		// Only these four page events reach the client. X5's WebViewClient also hears others, such
		// as SSL errors and resource loads, which the system web view here handles with its
		// defaults.
		view.setWebViewClient(new android.webkit.WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url)
			{
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView v, WebResourceRequest request)
			{
				return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
			}

			@Override
			public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon)
			{
				client.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView v, String url)
			{
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl)
			{
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}
		});
	}

	public void setWebChromeClient(final WebChromeClient client)
	{
		view.setWebChromeClient(new android.webkit.WebChromeClient()
		{
			@Override
			public void onProgressChanged(android.webkit.WebView v, int newProgress)
			{
				client.onProgressChanged(WebView.this, newProgress);
			}
		});
	}

	public void setDownloadListener(final DownloadListener listener)
	{
		view.setDownloadListener(listener::onDownloadStart);
	}

	public void loadUrl(String url)
	{
		view.loadUrl(url);
	}

	public void loadUrl(String url, Map<String, String> headers)
	{
		view.loadUrl(url, headers);
	}

	public String getUrl()
	{
		return view.getUrl();
	}

	public void evaluateJavascript(String script, final ValueCallback<String> callback)
	{
		view.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
	}

	@SuppressLint("JavascriptInterface")
	public void addJavascriptInterface(Object object, String name)
	{
		view.addJavascriptInterface(object, name);
	}

	public void removeJavascriptInterface(String name)
	{
		view.removeJavascriptInterface(name);
	}

	public void clearCache(boolean includeDiskFiles)
	{
		view.clearCache(includeDiskFiles);
	}

	public void clearFormData()
	{
		view.clearFormData();
	}

	public void clearSslPreferences()
	{
		view.clearSslPreferences();
	}

	public void clearHistory()
	{
		view.clearHistory();
	}

	public void clearMatches()
	{
		view.clearMatches();
	}

	/** Gives back memory the engine holds; the system web view manages its own. */
	public void freeMemory()
	{
	}

	public void reload()
	{
		view.reload();
	}
	public String getTitle()
	{
		return view.getTitle();
	}

	public void onResume()
	{
		view.onResume();
	}

	public void destroy()
	{
		view.destroy();
	}
}
