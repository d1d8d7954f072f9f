package com.galvovex.zhanjiang.common;

import java.util.Map;

/** Reads values out of the string maps the list rows are built from. */
public class MapUtil
{
	/** The value as text, or null when the key is missing. */
	public static String getValueOrNull(Map<String, ?> map, String key)
	{
		// A null map reads as missing for every key.
		if (map == null)
		{
			return null;
		}
		Object value = map.get(key);
		// Any value type becomes text through String.valueOf, so 12 becomes "12".
		return value == null ? null : String.valueOf(value);
	}

	/** The value as text, "" when the key is missing. */
	public static String getValue(Map<String, ?> map, String key)
	{
		String value = getValueOrNull(map, key);
		return value == null ? "" : value;
	}

	public static String getString(Map<String, ?> map, String key)
	{
		return getValue(map, key);
	}

	/** The value as a whole number, 0 when missing or not a number. */
	public static int getInt(Map<String, ?> map, String key)
	{
		try
		{
			// Spaces around the number are trimmed, so " 42 " gives 42, while "4.2" or "" give 0.
			return Integer.parseInt(getValue(map, key).trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
