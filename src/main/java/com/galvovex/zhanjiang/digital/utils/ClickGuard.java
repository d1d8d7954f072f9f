package com.galvovex.zhanjiang.digital.utils;

import android.os.SystemClock;

/** Tells a repeated tap: true when the previous tap was less than half a second ago. */
public class ClickGuard
{
	private static final long INTERVAL = 500;
	private static long lastClick;

	public static synchronized boolean isFastClick()
	{
		long now = SystemClock.elapsedRealtime();
		// The very first tap is never fast, as lastClick starts at 0. Taps at 1000 and 1400 ms:
		// the second is fast (400 < 500).
		boolean fast = lastClick != 0 && now - lastClick < INTERVAL;
		lastClick = now;
		return fast;
	}

	/**
	 * Shares the same last tap as isFastClick.
	 */
	public static boolean isFastDoubleClick()
	{
		return isFastClick();
	}
}
