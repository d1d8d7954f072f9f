/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers. Keeps small settings in the
 * app's preferences.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XmlUtils
{
	private static XmlUtils instance;

	private final SharedPreferences prefs;

	private XmlUtils(Context context)
	{
		prefs = context.getApplicationContext().getSharedPreferences("xml_utils", Context.MODE_PRIVATE);
	}

	public static synchronized XmlUtils getInstance(Context context)
	{
		if (instance == null)
			instance = new XmlUtils(context);
		return instance;
	}

	public void saveKey(String key, int value)
	{
		prefs.edit().putInt(key, value).apply();
	}

	public int getKeyIntValue(String key, int defaultValue)
	{
		return prefs.getInt(key, defaultValue);
	}

	public void saveKey(String key, boolean value)
	{
		prefs.edit().putBoolean(key, value).apply();
	}

	public boolean getKeyBooleanValue(String key, boolean defaultValue)
	{
		return prefs.getBoolean(key, defaultValue);
	}

	public void saveKey(String key, long value)
	{
		prefs.edit().putLong(key, value).apply();
	}

	public long getKeyLongValue(String key, long defaultValue)
	{
		return prefs.getLong(key, defaultValue);
	}

	public void saveKey(String key, String value)
	{
		prefs.edit().putString(key, value).apply();
	}

	public String getKeyStringValue(String key, String defaultValue)
	{
		return prefs.getString(key, defaultValue);
	}
}
