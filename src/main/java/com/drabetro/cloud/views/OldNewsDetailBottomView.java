package com.drabetro.cloud.views;

import android.content.Context;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * The older template's article foot bar: the five-tab one's bar (web view, full-screen text) with
 * callbacks. Its owner answers it through the callbacks made on it (`view.super()`): DetailCallback
 * gives the item shown and reloads it, ActionCallback runs the owner's action.
 */
public class OldNewsDetailBottomView extends FiveNewsDetailBottomView
{
	public OldNewsDetailBottomView(Context context, CmsWebView webView)
	{
		super(context, webView);
	}

	/**
	 * An inner class, not static: each callback is made on one bar instance (bar.new
	 * ActionCallback() {...}) and can reach that bar.
	 */
	public abstract class ActionCallback
	{
		public abstract void onAction();
	}

	public abstract class DetailCallback
	{
		/** The item shown, as it stands now. */
		public abstract NewItem getNewItem();

		/**
		 * Reloads the item shown.
		 */
		public abstract void onRefresh();
	}
}
