/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the request that opens a mini program.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram
{
	public static class Req extends BaseReq
	{
		public static final int MINIPROGRAM_TYPE_RELEASE = 0;

		/** The mini program's original id. */
		public String userName;
		/** The page the mini program opens at. */
		public String path;
		public int miniprogramType;
	}
}
