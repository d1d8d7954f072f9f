package com.galvovex.zhanjiang.common;

import android.webkit.CookieManager;

/** What the app's screens ready before they open. */
public class ActivityHelper
{
	/** Readies the web pages a screen is about to show: they keep the reader's session in cookies. */
	public static void prepare()
	{
		// The setting applies to the whole process, since CookieManager hands out one shared
		// instance.
		CookieManager.getInstance().setAcceptCookie(true);
	}
}
