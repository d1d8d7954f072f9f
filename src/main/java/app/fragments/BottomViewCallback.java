/*
 * Connects the detail bottom bar to a WebViewFragment: before handing over the fragment's news
 * item it writes the fragment's app id, current web URL and site id into it, and refresh requests
 * reload the fragment's web view.
 */
package app.fragments;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.OldNewsDetailBottomView;

/**
 * 底部视图回调类
 * 
 */
class BottomViewCallback extends OldNewsDetailBottomView.DetailCallback {
	final WebViewFragment fragment;

	BottomViewCallback(WebViewFragment fragment, OldNewsDetailBottomView view) {
		// DetailCallback is an inner class of OldNewsDetailBottomView, so its constructor needs
		// this enclosing instance.
		view.super();
		this.fragment = fragment;
	}

	@Override
	public NewItem getNewItem() {
		fragment.newItem.setAppid(fragment.appId);
		fragment.newItem.setUrl(fragment.webView.getUrl());
		fragment.newItem.setSiteid(fragment.siteId);
		return fragment.newItem;
	}

	@Override
	public void onRefresh() {
		fragment.webView.refresh();
	}
}
