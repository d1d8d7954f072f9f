package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabetro.cloud.entities.NewItem;

/** Plays audio articles; currentItem is the article playing or paused, isPlaying whether it plays. */
public class FiveAudioPlayService extends Service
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
