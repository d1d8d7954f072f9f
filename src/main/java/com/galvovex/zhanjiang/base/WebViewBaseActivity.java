package com.galvovex.zhanjiang.base;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.zhanjiang.common.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import butterknife.ButterKnife;

/**
 * The other version's base of a screen that shows a web page: initViewsAndEvents makes the page's
 * X5 web view (webView, also mWebView) with scripts and page storage on and the app's user agent;
 * the screen adds it to its layout. The layout's views are bound as soon as it is set, so a
 * screen's own setContentView can use them. The app has no swipe-back: setSwipeBackEnable only
 * keeps the setting, and rightMoveEvent/leftMoveEvent are the screen's answers to a sideways move.
 */
public abstract class WebViewBaseActivity extends BaseAppCompatActivity
{
	protected WebView webView;
	protected WebView mWebView;
	private boolean swipeBackEnabled = true;

	public abstract void rightMoveEvent();

	public abstract void leftMoveEvent();

	@Override
	protected void initViewsAndEvents()
	{
		// Made here rather than taken from the layout, so it shows only once the screen adds it to
		// a view.
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUserAgentString(WebViewUtils.getUserAgent());
		// Both fields hold the same view, so code using either name drives the same page.
		mWebView = webView;
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		// Binding right after the layout is set makes the bound fields usable as soon as
		// setContentView returns.
		ButterKnife.bind(this);
	}

	public void setSwipeBackEnable(boolean enable)
	{
		// Stored only; nothing in this class acts on it.
		swipeBackEnabled = enable;
	}

	/** Credits the signed-in reader for reading the article newsId. */
	public void commitJifenUserBehavior(int newsId)
	{
		// A reader who is not signed in, or has no account info, earns no credit for the read.
		if (readApp.isLogins && getAccountInfo() != null)
		{
			java.util.HashMap<String, String> params = new java.util.HashMap<>();
			params.put("uid", String.valueOf(getAccountInfo().getUid()));
			params.put("id", String.valueOf(newsId));
			params.put("behavior", "read");
			com.galvovex.zhanjiang.network.http.client.HttpManager.getInstance().post(com.galvovex.zhanjiang.core.AppConfig.getInstance().getBaseUrl() + "/api/jifenBehavior", params, null);
		}
	}

	/** Counts a page shown in the column columnName (columnId). */
	public void commitDataShowAnalysis(String columnName, String columnId)
	{
		// Only written to the log here; nothing is sent.
		AppLog.i(TAG, "show " + columnName + " " + columnId);
	}

	/** Counts a page left in the column columnName (columnId). */
	public void commitDataBackAnalysis(String columnName, String columnId)
	{
		AppLog.i(TAG, "back " + columnName + " " + columnId);
	}
}
