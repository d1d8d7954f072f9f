package com.galvovex.zhanjiang.jifenMall;

/** Gets the credits mall's address once it is known. */
public interface MallUrlCallback
{
	/**
	 * url is null when the request failed or the answer held no "url".
	 */
	void getHomeMallUrl(String url);
}
