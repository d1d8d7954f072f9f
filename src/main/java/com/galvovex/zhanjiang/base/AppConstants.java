package com.galvovex.zhanjiang.base;

/** Names the other version's screens log under. */
public class AppConstants
{
	/**
	 * TAG and LOG_TAG hold one value, so logs under either name read alike.
	 */
	public static final String TAG = "zhanjiang";
	public static final String LOG_TAG = "zhanjiang";
}
