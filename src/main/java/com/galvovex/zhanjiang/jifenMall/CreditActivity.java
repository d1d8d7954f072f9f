/*
 * Opens the mall page from the "url" extra in an SDK WebView with JavaScript enabled, and the
 * WebView fills the screen. creditsListener is a static hook for the page's requests; this
 * activity's code never sets it or calls it.
 */
package com.galvovex.zhanjiang.jifenMall;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

/** The credits mall page (extra "url"); creditsListener gets the page's share, copy and sign-in requests. */
public class CreditActivity extends Activity
{
	/**
	 * Static, so one listener is shared by all instances and stays set until it is replaced.
	 */
	public static CreditsListener creditsListener;

	public interface CreditsListener
	{
		void onShareClick(WebView view, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

		void onCopyCode(WebView view, String config);

		void onLoginClick(WebView view, String config);

		void onLocalRefresh(WebView view, String config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// JavaScript is turned on before loadUrl, so scripts work from the page's first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
