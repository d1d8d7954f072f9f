/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): there is no WeChat here, so the client
 * records each request it is handed (with the app id it was created for) in SENT.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory
{
	/** One handed request and the app id of the client it went through. */
	public static class Sent
	{
		public final String appId;
		public final BaseReq req;

		Sent(String appId, BaseReq req)
		{
			this.appId = appId;
			this.req = req;
		}
	}

	public static final List<Sent> SENT = new ArrayList<Sent>();

	public static IWXAPI createWXAPI(Context context, final String appId)
	{
		return new IWXAPI()
		{
			@Override
			public boolean sendReq(BaseReq req)
			{
				SENT.add(new Sent(appId, req));
				return true;
			}
		};
	}
}
