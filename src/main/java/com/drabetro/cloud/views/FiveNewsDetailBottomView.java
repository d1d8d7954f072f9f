package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * The five-tab template's article foot bar over the article's web view. Full-screen text hides the
 * bar so the text takes the whole screen.
 */
public class FiveNewsDetailBottomView extends LinearLayout
{
	private final CmsWebView webView;
	/**
	 * Starts false, so the bar starts visible.
	 */
	private boolean fullScreenText;

	public FiveNewsDetailBottomView(Context context, CmsWebView webView)
	{
		super(context);
		this.webView = webView;
	}

	public CmsWebView getWebView()
	{
		return webView;
	}

	public boolean isFullScreenText()
	{
		return fullScreenText;
	}

	public void toggleFullScreenText()
	{
		// Each call flips the state, so a second call brings the bar back. GONE also frees the
		// bar's space for the text.
		fullScreenText = !fullScreenText;
		setVisibility(fullScreenText ? GONE : VISIBLE);
	}
}
