/*
 * Stand-in for the JPush SDK (cn.jpush.android), a push service with its own servers that no
 * registry serves for Android. Only what this app's subclass overrides. The SDK delivers to the
 * app's declared JPushMessageService by starting it; here an intent with ACTION_NOTIFICATION_OPENED
 * (the notification's extras and text) or ACTION_MESSAGE_RECEIVED (a custom message) is handed to
 * the matching callback. The other callbacks have no default work.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageService extends Service
{
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null && ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			NotificationMessage message = new NotificationMessage();
			message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
			message.notificationContent = intent.getStringExtra(EXTRA_ALERT);
			onNotifyMessageOpened(this, message);
		}
		else if (intent != null && ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
		{
			CustomMessage message = new CustomMessage();
			message.message = intent.getStringExtra(EXTRA_MESSAGE);
			message.extra = intent.getStringExtra(EXTRA_EXTRA);
			onMessage(this, message);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage)
	{
	}

	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage)
	{
	}

	public void onMessage(Context context, CustomMessage customMessage)
	{
	}

	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage)
	{
	}

	public void onTagOperatorResult(Context context, JPushMessage jPushMessage)
	{
	}

	public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage)
	{
	}
}
