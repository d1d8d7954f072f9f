/*
 * Stand-in for the GeTui push SDK (com.igexin.sdk), which no public registry serves: the SDK's
 * long-running connection service, which an app declares by subclassing. It keeps no connection.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
