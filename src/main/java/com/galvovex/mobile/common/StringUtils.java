package com.galvovex.mobile.common;

/** The other version's common text helper; it is the screens' util.StringUtils under another name. */
public class StringUtils
{
	public static boolean isBlank(CharSequence text)
	{
		// Both checks hand straight to the screens' util.StringUtils, so the two names always
		// answer alike.
		return com.galvovex.zhanjiang.util.StringUtils.isBlank(text);
	}

	public static boolean isEmpty(CharSequence text)
	{
		return com.galvovex.zhanjiang.util.StringUtils.isEmpty(text);
	}
}
