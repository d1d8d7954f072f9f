/*
 * Stand-in for the Aliyun player SDK (AliPlayer, com.aliyun.player), which no public registry
 * serves: only the members this app calls, written from its callers. It plays nothing.
 */
package com.aliyun.player.nativeclass;

public class MediaInfo
{
	private final int duration;

	public MediaInfo(int duration)
	{
		this.duration = duration;
	}

	/** The length of the media in milliseconds. */
	public int getDuration()
	{
		return duration;
	}
}
