/*
 * Stand-in for the GeTui push SDK (com.igexin.sdk), which no public registry serves. The SDK
 * delivers to the app's GTIntentService subclass by starting it: here an intent with
 * ACTION_PAYLOAD (EXTRA_PAYLOAD bytes, EXTRA_TASK_ID, EXTRA_MESSAGE_ID) is handed to
 * onReceiveMessageData, one with ACTION_CLIENT_ID (EXTRA_CLIENT_ID) to onReceiveClientId.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service
{
	public static final String ACTION_PAYLOAD = "com.igexin.sdk.action.PAYLOAD";
	public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
	public static final String EXTRA_PAYLOAD = "payload";
	public static final String EXTRA_TASK_ID = "taskid";
	public static final String EXTRA_MESSAGE_ID = "messageid";
	public static final String EXTRA_CLIENT_ID = "clientid";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String clientId = PushManager.getInstance().getClientid(this);
		if (intent != null && ACTION_PAYLOAD.equals(intent.getAction()))
		{
			onReceiveMessageData(this, new GTTransmitMessage(getPackageName(), clientId, intent.getStringExtra(EXTRA_TASK_ID),
					intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
		}
		else if (intent != null && ACTION_CLIENT_ID.equals(intent.getAction()))
		{
			onReceiveClientId(this, clientId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	/**
	 * This stub calls only onReceiveMessageData and onReceiveClientId. The GeTui SDK also calls
	 * onReceiveServicePid, onReceiveOnlineState, onReceiveCommandResult and the notification
	 * arrived and clicked callbacks, and none of those ever run here.
	 */
	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

	public abstract void onReceiveClientId(Context context, String clientid);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

	public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

	public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
