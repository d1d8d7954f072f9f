package com.galvovex.zhanjiang.core;

import android.app.AlertDialog;
import android.content.Context;

import com.galvovex.zhanjiang.common.StatisticsManager;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** The other version's sharing: a sheet of the share platforms, and the share count on the server. */
public class ShareHelper
{
	private static ShareHelper instance;
	private final Context context;

	private ShareHelper(Context context)
	{
		this.context = context;
	}

	public static synchronized ShareHelper getInstance(Context context)
	{
		if (instance == null || instance.context != context)
		{
			instance = new ShareHelper(context);
		}
		return instance;
	}

	/** Counts a share of the article newsId (type: its article type; action: the kind of count). */
	public void commitShareStat(String columnName, String newsId, String type, String action)
	{
		StatisticsManager.getInstance().onShare(columnName, newsId);
	}

	/**
	 * Offers the platforms to share to; the one picked is handed the title, text, link and picture.
	 * The sheet opens over the web view's screen, or over this helper's context without one.
	 */
	public void share(String text, String title, String site, String imageUrl, String url, WebView webView)
	{
		final List<Platform> platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = platforms.get(i).getName();
		}
		final Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setImageUrl(imageUrl);
		params.setUrl(url);
		new AlertDialog.Builder(webView != null ? webView.getContext() : context)
				.setItems(names, (dialog, which) -> platforms.get(which).share(params))
				.show();
	}
}
