package com.galvovex.zhanjiang.provider;

import android.net.Uri;

/**
 * The address of the likes this device has given (a row PRISED_NEWSID per liked article). The
 * provider that keeps them is not in this source; only its address is named.
 */
public class PriseProvider
{
	public static final String AUTHORITY = "com.galvovex.zhanjiang.provider.PriseProvider";
	/**
	 * The likes' address: the provider's authority followed by the path prised.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/prised");
}
