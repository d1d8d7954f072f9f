package com.galvovex.zhanjiang.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Text helpers of the other version's screens; emptiness is the app's own (cmstopcloud StringUtils). */
public class StringUtils
{
	public static boolean isEmpty(CharSequence text)
	{
		return com.cmstopcloud.librarys.utils.StringUtils.isEmpty(text);
	}

	/**
	 * Same check as isEmpty.
	 */
	public static boolean isBlank(CharSequence text)
	{
		return com.cmstopcloud.librarys.utils.StringUtils.isEmpty(text);
	}

	/** True for a whole or decimal number, optionally signed. */
	public static boolean isNumber(String text)
	{
		// Trimmed first, so " -3.5 " is true, while ".5" and "3." are false.
		return text != null && text.trim().matches("[-+]?\\d+(\\.\\d+)?");
	}

	/** True for digits only. */
	public static boolean isNumeric(String text)
	{
		// Not trimmed and no sign allowed: " 12" and "-1" are false.
		return text != null && text.matches("\\d+");
	}

	/** The title with the markup, line breaks and runs of blanks taken out. */
	public static String cleanText(String text)
	{
		if (text == null)
		{
			return "";
		}
		// Tags go first, then breaks and tabs become spaces, then runs of spaces collapse. For
		// example, "<b>a</b>\n  b" gives "a b".
		return text.replaceAll("<[^>]*>", "").replaceAll("[\\r\\n\\t]+", " ").replaceAll(" {2,}", " ").trim();
	}

	/** The query parameters of a URL, decoded. */
	public static HashMap<String, String> getUrlParams(String url)
	{
		HashMap<String, String> map = new HashMap<>();
		if (url == null)
		{
			return map;
		}
		Uri uri = Uri.parse(url);
		// Opaque URIs such as "mailto:" ones have no query, and getQueryParameterNames throws on
		// them.
		if (uri.isOpaque())
		{
			return map;
		}
		for (String name : uri.getQueryParameterNames())
		{
			// A repeated name keeps its first value.
			map.put(name, uri.getQueryParameter(name));
		}
		return map;
	}

	/** The query parameters of a URL as an object map (values are strings). */
	public static HashMap<String, Object> parseUrlParams(String url)
	{
		return new HashMap<String, Object>(getUrlParams(url));
	}

	/** The text cut at the separator (line breaks when it is null), without empty pieces. */
	public static List<String> splitToList(String text, String separator)
	{
		List<String> list = new ArrayList<>();
		if (text == null)
		{
			return list;
		}
		// The separator is quoted so that "." or "|" match literally. For example, "a,,b" with ","
		// gives [a, b].
		String regex = separator == null ? "[\\r\\n]+" : java.util.regex.Pattern.quote(separator);
		for (String piece : text.split(regex))
		{
			if (piece.trim().length() > 0)
			{
				list.add(piece.trim());
			}
		}
		return list;
	}
}
