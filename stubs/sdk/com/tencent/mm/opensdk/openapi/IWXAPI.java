/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the client of WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI
{
	/** Hands the request to WeChat; true when it was handed over. */
	boolean sendReq(BaseReq req);
}
