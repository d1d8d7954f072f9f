package com.galvovex.zhanjiang.analytics;

import android.content.Context;

import com.galvovex.newaircloudCommon.util.AppLog;

/**
 * The news-analytics reporting of an article page (page start and end, likes, shares), used when
 * the use_news_analytics setting is on. There is no analytics service here, so the events are
 * logged.
 */
public class AnalyticsTracker
{
	private static AnalyticsTracker instance;
	private String params = "";

	public static synchronized AnalyticsTracker getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public void setParams(String uid, String a, String b, String c, String newsId, String url, String organizationId)
	{
		// Only uid, newsId, url and organizationId are joined; uid 7 and newsId 42 give
		// "7|42|<url>|<org>".
		params = uid + "|" + newsId + "|" + url + "|" + organizationId;
	}

	/**
	 * Each event logs the params of the latest setParams call, or "" before any call.
	 */
	public void onPageStart() { AppLog.i("AnalyticsTracker", "pageStart " + params); }
	public void onPageEnd() { AppLog.i("AnalyticsTracker", "pageEnd " + params); }
	public void onPraise() { AppLog.i("AnalyticsTracker", "praise " + params); }
	public void onShare() { AppLog.i("AnalyticsTracker", "share " + params); }
}
