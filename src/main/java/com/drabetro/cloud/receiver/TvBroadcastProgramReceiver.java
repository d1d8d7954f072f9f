/*
 * Handles a reminder alarm in one pass. It checks the action and data, then parses the channel
 * from the JSON extra. It clears the stored reservation for that channel and start time, then
 * posts a notification titled with the channel name. The notification id comes from the data
 * string's hash.
 */
package com.drabetro.cloud.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.wondertek.cj_yun.R;

import app.news.data.TvBroadcastRequestHelper;

/**
 * Receives a programme reminder's alarm (data "<channelId>_<startTime>", extra "itemEntity" the
 * channel as JSON): tells the user the programme starts and drops the kept reminder.
 */
public class TvBroadcastProgramReceiver extends BroadcastReceiver
{
	/**
	 * The alarm intent must carry exactly this action, or the broadcast is ignored.
	 */
	public static final String ACTION_TIMER = "com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER";
	private static final String CHANNEL = "tv_reminders";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (!ACTION_TIMER.equals(intent.getAction()) || intent.getData() == null)
		{
			return;
		}
		// Data "7_900", for example, splits into "7" and "900"; only the last part is used, as the
		// start time.
		String[] parts = intent.getData().toString().split("_");
		TvBroadcastItemEntity channel = JSON.parseObject(intent.getStringExtra("itemEntity"), TvBroadcastItemEntity.class);
		// Taking the last part keeps the time right even if the channel id itself contains
		// underscores; a last part that is not a number throws NumberFormatException.
		TvBroadcastRequestHelper.setReserved(context, channel.getId(), Long.parseLong(parts[parts.length - 1]), false);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist only from API 26; creating one again with the same id leaves
		// a single channel.
		if (Build.VERSION.SDK_INT >= 26)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.tv_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		}
		else
		{
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(channel.getName())
				.setContentText(context.getString(R.string.tv_reminder_text))
				.setAutoCancel(true);
		// The same data string always gives the same id, so a repeated alarm for a programme
		// replaces its earlier notification.
		manager.notify(intent.getData().toString().hashCode(), builder.build());
	}
}
