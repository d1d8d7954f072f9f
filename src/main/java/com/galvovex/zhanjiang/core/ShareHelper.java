package com.galvovex.zhanjiang.core;

import android.content.Context;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.galvovex.zhanjiang.common.StatisticsManager;
import com.tencent.smtt.sdk.WebView;

/**
 * The other version's sharing: the share count on the server, and the app's article share sheet
 * (app.news.data.ShareHelper) for the article whose share was counted last.
 */
public class ShareHelper
{
	/** The app id of an article, as the share sheet reads it. */
	private static final int APP_ARTICLE = 1;

	private static ShareHelper instance;
	private final Context context;
	private String newsId;

	private ShareHelper(Context context)
	{
		this.context = context;
	}

	public static synchronized ShareHelper getInstance(Context context)
	{
		// A different context makes a new helper, which forgets the newsId remembered by the
		// earlier one.
		if (instance == null || instance.context != context)
		{
			instance = new ShareHelper(context);
		}
		return instance;
	}

	/** Counts a share of the article newsId (type: its article type; action: the kind of count). */
	public void commitShareStat(String columnName, String newsId, String type, String action)
	{
		// Kept for share(): count the share on this instance first, or the sheet gets the id of an
		// earlier share, or null.
		this.newsId = newsId;
		StatisticsManager.getInstance().onShare(columnName, newsId);
	}

	/**
	 * Opens the share sheet: the platform picked is handed the title, text, link and picture. The
	 * sheet opens over the web view's screen, or over this helper's context without one.
	 */
	public void share(String text, String title, String site, String imageUrl, String url, WebView webView)
	{
		NewsDetailEntity entity = new NewsDetailEntity();
		entity.setContentid(newsId);
		entity.setTitle(title);
		entity.setShare_title(title);
		entity.setSummary(text);
		entity.setShare_image(imageUrl);
		entity.setUrl(url);
		entity.setShare_url(url);
		entity.setSharesiteId(site);
		entity.appId = APP_ARTICLE;
		// The web view's context is the screen showing the page; without a web view the helper's
		// own context is used.
		app.news.data.ShareHelper.showShareDialog(webView != null ? webView.getContext() : context, entity);
	}
}
