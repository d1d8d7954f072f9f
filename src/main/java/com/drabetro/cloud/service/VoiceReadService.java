package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabetro.cloud.entities.NewItem;

/** Reads articles aloud; currentItem is the article being read, isPlaying whether it is. */
public class VoiceReadService extends Service
{
	/**
	 * Static, so the whole process shares this state without binding, and it is lost when the
	 * process ends.
	 */
	public static NewItem currentItem;
	public static boolean isPlaying;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
