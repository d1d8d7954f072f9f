/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil
{
	/** The connected network's type ("wifi" or "mobile"), "" when there is none. */
	public static String getCurrentNetworkType(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
