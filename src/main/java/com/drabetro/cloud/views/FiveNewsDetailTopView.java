package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;

/** The five-tab template's article head: the article shown and its web view, in the saved font size. */
public class FiveNewsDetailTopView extends LinearLayout
{
	/** The page's font classes by saved size code: 0 small, 1 middle, 2 big, 3 huge. */
	private static final String[] FONT_CODES = {"sm", "md", "lg", "hg"};

	private final NewsDetailEntity entity;
	private final CmsWebView webView;

	public FiveNewsDetailTopView(Context context, NewsDetailEntity entity, CmsWebView webView)
	{
		super(context);
		this.entity = entity;
		this.webView = webView;
	}

	public NewsDetailEntity getNewsDetailEntity()
	{
		return entity;
	}

	public CmsWebView getWebView()
	{
		return webView;
	}

	/** Sets the page's text in the font size saved last. */
	public void refreshFontSize()
	{
		// The saved code indexes FONT_CODES directly, so it must lie in 0..3; any other value
		// throws ArrayIndexOutOfBoundsException. For example, code 2 runs zoomFont('lg').
		webView.loadJavascript("javascript:zoomFont('" + FONT_CODES[SharePreferenceHelper.getNewsDetailFontSize(getContext())] + "')");
	}
}
