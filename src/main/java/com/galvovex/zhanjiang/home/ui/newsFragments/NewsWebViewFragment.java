/*
 * Shows the page at the "URL" argument in a WebView; with no arguments or no URL, the view stays
 * blank.
 */
package com.galvovex.zhanjiang.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/** A link column's page (外链): the web page at the "URL" argument. */
public class NewsWebViewFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		WebView page = new WebView(getContext());
		// With a plain WebViewClient set, links open inside this WebView instead of being handed
		// to another app.
		page.setWebViewClient(new WebViewClient());
		String url = getArguments() == null ? null : getArguments().getString("URL");
		if (url != null)
		{
			page.loadUrl(url);
		}
		return page;
	}
}
