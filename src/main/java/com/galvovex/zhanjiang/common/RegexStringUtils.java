package com.galvovex.zhanjiang.common;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Marks search words in a text. */
public class RegexStringUtils
{
	/** The text as HTML with each of the keywords shown in red. */
	public static String markString(List<String> keywords, String text)
	{
		if (text == null)
		{
			return "";
		}
		// The text is encoded before matching, and each keyword is encoded too, so "&" in a
		// keyword matches "&amp;" and the inserted tags stay unescaped.
		String html = TextUtils.htmlEncode(text);
		for (String keyword : keywords)
		{
			if (!TextUtils.isEmpty(keyword))
			{
				// Quoting keeps regex characters such as "." or "$" in a keyword literal.
				html = html.replaceAll(Pattern.quote(TextUtils.htmlEncode(keyword)),
						Matcher.quoteReplacement("<font color='#FF0000'>" + TextUtils.htmlEncode(keyword) + "</font>"));
			}
		}
		return html;
	}
}
