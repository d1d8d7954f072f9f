/*
 * handleUrl reads the amount from the link and converts yuan to whole fen exactly. An amount that
 * is missing, unreadable or not positive only shows a toast. Otherwise it starts a WeChat payment
 * with the link's title. The payment listener shows a toast when the pay fails and always passes
 * the result on to the callback.
 */
package com.galvovex.zhanjiang.wxapi;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.pay.callback.PayCallback;
import com.tencent.mm.opensdk.WxPay;

import java.math.BigDecimal;

/**
 * Pays an appreciation through WeChat Pay for a page's goappreciate://?amount=<yuan>&title=<text>
 * link and tells the page's callback the result.
 */
public class WxAppreciateHandler
{
	private final Activity activity;
	private final View anchor;
	private final PayCallback callback;

	public WxAppreciateHandler(Activity activity, View anchor, PayCallback callback)
	{
		this.activity = activity;
		this.anchor = anchor;
		this.callback = callback;
	}

	public void handleUrl(String url)
	{
		Uri uri = Uri.parse(url.replace("goappreciate://", "goappreciate://pay"));
		String amount = uri.getQueryParameter("amount");
		int fen;
		try
		{
			// "12.5" becomes 1250 fen. A null amount, text that is not a number, a fraction of a
			// fen such as "0.005", or a value past the int range all throw a RuntimeException, and
			// the catch turns each of these into 0.
			fen = new BigDecimal(amount).movePointRight(2).intValueExact();
		}
		catch (RuntimeException e)
		{
			fen = 0;
		}
		// Zero and negative amounts are refused here as well, so no payment starts for them.
		if (fen <= 0)
		{
			ToastUtil.show(activity, activity.getString(R.string.pay_no_amount_tip));
			return;
		}
		WxPay.pay(fen, uri.getQueryParameter("title"), new WxPay.PayListener()
		{
			@Override
			public void onResult(boolean paid, String tradeNo)
			{
				if (!paid)
				{
					ToastUtil.show(activity, activity.getString(R.string.pay_unpaid));
				}
				// Runs whether or not the payment went through, so the page always hears an
				// answer, together with the trade number.
				callback.payCallback(paid, tradeNo);
			}
		});
	}
}
