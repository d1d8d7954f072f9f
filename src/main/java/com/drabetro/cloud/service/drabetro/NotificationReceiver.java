package com.drabetro.cloud.service.drabetro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.galvovex.zhanjiang.ReaderApplication;

/**
 * Opens the article of a tapped push notification ("pushnotification"). When the home is not
 * running the app is started first; the home hands the notification back here once it is up.
 */
public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		PushNotificationEntity entity = (PushNotificationEntity) intent.getSerializableExtra("pushnotification");
		// A broadcast without a notification entity is ignored.
		if (entity == null)
			return;
		// Without a running home, the splash gets the entity and the article opens later.
		if (!((ReaderApplication) context.getApplicationContext()).isExistsHome)
		{
			// NEW_TASK is needed because a receiver's context is not an activity.
			context.startActivity(new Intent(context, SplashActivity.class).putExtra("pushnotification", entity)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		// NEW_TASK for the same reason: this context is not an activity.
		ActivityUtils.startNewsDetailActivity(context, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), new Bundle(), entity, false);
	}
}
