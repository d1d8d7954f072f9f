package com.galvovex.zhanjiang.common;

import java.util.Map;

/** The row-map reader under its other name: MapUtil. */
public class MapUtils
{
	/** The value as text, "" when the key is missing. */
	public static String getString(Map<String, ?> map, String key)
	{
		return MapUtil.getString(map, key);
	}

	/** The value as a whole number (MapUtil.getInt). */
	public static int getInteger(Map<String, ?> map, String key)
	{
		// Same rule as MapUtil.getInt: "abc" or a missing key give 0.
		return MapUtil.getInt(map, key);
	}
}
