package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * The older template's article foot bar over the article's web view. Full-screen text hides the bar.
 * Its owner answers it through the callbacks made on it (`view.super()`): DetailCallback gives the
 * item shown and reloads it, ActionCallback runs the owner's action.
 */
public class OldNewsDetailBottomView extends LinearLayout
{
	private final CmsWebView webView;
	private boolean fullScreenText;

	public OldNewsDetailBottomView(Context context, CmsWebView webView)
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
		fullScreenText = !fullScreenText;
		setVisibility(fullScreenText ? GONE : VISIBLE);
	}

	public abstract class ActionCallback
	{
		public abstract void onAction();
	}

	public abstract class DetailCallback
	{
		/** The item shown, as it stands now. */
		public abstract NewItem getNewItem();

		public abstract void onRefresh();
	}
}
