package com.galvovex.zhanjiang.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** A small key/value store of strings kept in the application's preferences ("cache"). */
public class CacheManager
{
	private static CacheManager instance;
	private final SharedPreferences prefs;

	private CacheManager(Context context)
	{
		prefs = context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CacheManager(context);
		}
		return instance;
	}

	public static CacheManager get(Context context)
	{
		return getInstance(context);
	}

	public static CacheManager init(Context context)
	{
		return getInstance(context);
	}

	public void put(String key, String value)
	{
		prefs.edit().putString(key, value).apply();
	}

	/** The stored text, or null. */
	public String getAsString(String key)
	{
		return prefs.getString(key, null);
	}
}
