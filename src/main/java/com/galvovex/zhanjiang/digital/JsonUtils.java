package com.galvovex.zhanjiang.digital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** JSON helpers of the other version. */
public class JsonUtils
{
	/** A JSON object's members as text values; null when the text is no JSON object. */
	public static HashMap<String, String> toHashMap(String json)
	{
		try
		{
			// Null or empty text gives a null object; a JSON array or other non-object throws and
			// is caught.
			JSONObject object = JSON.parseObject(json);
			if (object == null)
			{
				return null;
			}
			HashMap<String, String> map = new HashMap<>();
			for (Map.Entry<String, Object> entry : object.entrySet())
			{
				// Nested objects and arrays become their JSON text, numbers and booleans their
				// String.valueOf text; a JSON null stays null.
				map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
			}
			return map;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
