package com.galvovex.zhanjiang.common;

import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.network.http.client.HttpManager;

import java.util.HashMap;

/** Records a member's behaviour (by its type code, e.g. "5" a video played) on the server. */
public class StatisticsUtil
{
	private static final StatisticsUtil instance = new StatisticsUtil();

	public static StatisticsUtil getInstance()
	{
		return instance;
	}

	/**
	 * type and uid are sent as given; no callback is passed, so the answer is never seen here.
	 */
	public void record(String type, String uid)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("uid", uid);
		HttpManager.getInstance().post(AppConfig.getInstance().getBaseUrl() + "/api/statistics/behavior", params, null);
	}
}
