package com.galvovex.zhanjiang.base;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** The web view of the other version's pages; onScanQrResult gets a QR code read from a page's picture. */
public class BaseWebview extends WebView
{
	public BaseWebview(Context context)
	{
		// Only this constructor exists, so the view can be made in code but not inflated from a
		// layout file.
		super(context);
	}

	/** url: the picture's address; textResult: the text of the QR code in it. */
	public void onScanQrResult(String url, String textResult)
	{
	}
}
