/*
 * Wraps androidx's LocalBroadcastManager for broadcasts that stay inside the app's process; each
 * method forwards straight to the manager.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The app's in-process broadcasts (androidx LocalBroadcastManager). */
public class LocalBroadcastHelper
{
	private final LocalBroadcastManager manager;

	private LocalBroadcastHelper(Context context)
	{
		manager = LocalBroadcastManager.getInstance(context);
	}

	/**
	 * Each call makes a new wrapper, but LocalBroadcastManager.getInstance returns one manager per
	 * process, so receivers registered through one wrapper get intents sent through another.
	 */
	public static LocalBroadcastHelper getInstance(Context context)
	{
		return new LocalBroadcastHelper(context);
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
	{
		manager.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver)
	{
		manager.unregisterReceiver(receiver);
	}

	public void sendBroadcast(Intent intent)
	{
		manager.sendBroadcast(intent);
	}
}
