package com.galvovex.zhanjiang.common;

import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.network.http.client.HttpManager;

import java.util.HashMap;

/** Counts readers' collects, likes and shares of articles on the server. */
public class StatisticsManager
{
	/**
	 * Created eagerly when the class loads; every caller shares this one instance.
	 */
	private static final StatisticsManager instance = new StatisticsManager();

	public static StatisticsManager getInstance()
	{
		return instance;
	}

	public void onCollect(String columnName, String newsId)
	{
		send("collect", columnName, newsId);
	}

	public void onPraise(String columnName, String newsId)
	{
		send("praise", columnName, newsId);
	}

	public void onShare(String columnName, String newsId)
	{
		send("share", columnName, newsId);
	}

	/**
	 * A null column is sent as empty text, the other values as given. No callback is passed, so
	 * callers never learn whether the count reached the server.
	 */
	private void send(String type, String columnName, String newsId)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("column", columnName == null ? "" : columnName);
		params.put("id", newsId);
		HttpManager.getInstance().post(AppConfig.getInstance().getBaseUrl() + "/api/statistics", params, null);
	}

	/** Counts a reader's tap on an article of a column. */
	public void trackArticleClick(String columnName, String newsId)
	{
		send("click", columnName, newsId);
	}

	/** Counts one view of a column (its full name). */
	public void recordColumnView(String fullColumn)
	{
		// Its own path, carrying only the column: no type or id.
		HashMap<String, String> params = new HashMap<>();
		params.put("column", fullColumn == null ? "" : fullColumn);
		HttpManager.getInstance().post(AppConfig.getInstance().getBaseUrl() + "/api/statistics/columnView", params, null);
	}
}
