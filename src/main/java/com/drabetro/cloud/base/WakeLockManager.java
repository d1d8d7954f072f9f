package com.drabetro.cloud.base;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the screen on while a video screen is in front (acquire in onResume, release in onPause). */
public class WakeLockManager
{
	private final PowerManager.WakeLock wakeLock;

	@SuppressWarnings("deprecation")
	public WakeLockManager(Context context)
	{
		// Uses the application context, so the lock does not keep the activity alive.
		PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "cj_yun:video");
		// Not reference-counted, so one release ends the lock however many acquires came before.
		// The isHeld checks keep calls from repeating.
		wakeLock.setReferenceCounted(false);
	}

	public void acquireWakeLock()
	{
		if (!wakeLock.isHeld())
			wakeLock.acquire();
	}

	public void releaseWakeLock()
	{
		if (wakeLock.isHeld())
			wakeLock.release();
	}
}
