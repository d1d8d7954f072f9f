/*
 * Shows a tip-off category's page in a full-screen web view: the menu item passed in the intent
 * gives both the screen title and the address loaded.
 */
package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.drabetro.cloud.broken.entities.BrokeMenuEntity;

/** The page a tip-off category's banner opens (extra "menuItem"): the category's page. */
public class BrokeBannerDetailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The "menuItem" extra must be set by the caller, since its name and url are read from it
		// directly.
		BrokeMenuEntity.BrokeMenuItem menuItem = (BrokeMenuEntity.BrokeMenuItem) getIntent().getSerializableExtra("menuItem");
		setTitle(menuItem.getName());
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(menuItem.getUrl());
	}
}
