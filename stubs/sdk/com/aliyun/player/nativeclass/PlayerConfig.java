/*
 * Stand-in for the Aliyun player SDK (AliPlayer, com.aliyun.player), which no public registry
 * serves: only the members this app calls, written from its callers. It plays nothing.
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig
{
	public int mNetworkTimeout = 15000;
	public int mNetworkRetryCount = 2;
}
