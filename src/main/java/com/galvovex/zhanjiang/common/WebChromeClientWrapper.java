package com.galvovex.zhanjiang.common;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

/** The chrome client of the app's web pages. */
public class WebChromeClientWrapper extends WebChromeClient
{
	/**
	 * Held for subclasses; whatever context the caller passes is kept.
	 */
	protected final Context context;

	public WebChromeClientWrapper(Context context)
	{
		this.context = context;
	}
}
