package com.drabetro.cloud.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.wondertek.cj_yun.R;
import com.zt.player.AudioIjkView;
import com.zt.player.IjkVideoView;

import eventbus.EventBusHelper;

/**
 * Plays the audio lists' rows (AudioHelper's playlist) on the player library's hidden audio
 * player view and reports each state to the lists as an EBAudioUIEntity; a row played to its end
 * goes on to the next audio row. Started with "isContinue" by a list that shows again, it tells
 * the list the state of the row playing; "hasNotification" keeps a notification with the title
 * of the row playing. Commands (EBAudioServiceEntity) come over the event bus.
 */
public class AudioPlayerService extends Service
{
	public static final String EXTRA_COMMAND = "command";
	/** Play AudioHelper's current row from its start. */
	public static final int COMMAND_PLAY = 1;
	/** Pause the row playing, or play on the paused one. */
	public static final int COMMAND_TOGGLE = 2;

	private static final String CHANNEL_ID = "audio_player";
	private static final int NOTIFICATION_ID = 1305;

	private AudioIjkView player;
	/** Whether the row was paused since it started, so playing again is a resume. */
	private boolean paused;
	private boolean hasNotification;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Overriding this hook lets the service see, and report, every state change of the player.
		player = new AudioIjkView(this)
		{
			@Override
			protected void changeUIWithState(int newState)
			{
				super.changeUIWithState(newState);
				onPlayerState(newState);
			}
		};
		// Registered by method name, so onCommand must keep that name, stay public and take
		// EBAudioServiceEntity.
		EventBusHelper.getDefault().register(this, "onCommand", EBAudioServiceEntity.class);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// There is nothing to act on without an intent.
		if (intent == null)
			return START_NOT_STICKY;
		// Changed only when the extra is present, so later starts without it keep the last choice.
		if (intent.hasExtra("hasNotification"))
			hasNotification = intent.getBooleanExtra("hasNotification", false);
		// 0 when the extra is missing, which is neither play nor toggle.
		int command = intent.getIntExtra(EXTRA_COMMAND, 0);
		if (command == COMMAND_PLAY)
		{
			playCurrent();
		}
		else if (command == COMMAND_TOGGLE)
		{
			if (player.isPlaying())
				player.pause();
			else
				player.start();
		}
		else if (intent.getBooleanExtra("isContinue", false) && AudioHelper.getInstance().getCurItem() != null)
		{
			// Answers a list that shows again with the state of the current row. Nothing is posted
			// while there is no row.
			post(player.isPlaying() ? AudioPlayerType.SERVICE_RESUME_PLAYING : AudioPlayerType.SERVICE_PAUSE);
		}
		return START_NOT_STICKY;
	}

	/** A command over the bus; SERVICE_RELEASE stops playing. */
	public void onCommand(EBAudioServiceEntity entity)
	{
		// Ignored while there is no current row, so a second release posts nothing.
		if (entity.cmdType == AudioPlayerType.SERVICE_RELEASE && AudioHelper.getInstance().getCurItem() != null)
		{
			// Released and reported before the playlist is cleared; updateNotification then finds
			// no row and cancels the notification.
			player.release();
			post(AudioPlayerType.SERVICE_RELEASE);
			AudioHelper.getInstance().clear();
			updateNotification();
		}
	}

	private void playCurrent()
	{
		NewItem item = AudioHelper.getInstance().getCurItem();
		if (item == null)
			return;
		// Reset so the first STATE_PLAYING of a new row posts SERVICE_PLAY_ENTRY, not a resume.
		paused = false;
		player.setVideoPath(item.getAudio());
		player.start();
	}

	private void onPlayerState(int state)
	{
		AudioHelper helper = AudioHelper.getInstance();
		// Set before anything is posted, so listeners that read AudioHelper see the new state.
		helper.setPlaying(state == IjkVideoView.STATE_PLAYING);
		switch (state)
		{
			case IjkVideoView.STATE_PREPARING:
				post(AudioPlayerType.SERVICE_PREPARING);
				break;
			case IjkVideoView.STATE_PREPARED:
				post(AudioPlayerType.SERVICE_PREPARED);
				break;
			case IjkVideoView.STATE_PLAYING:
				// Once the row has been paused, playing again is reported as a resume.
				post(paused ? AudioPlayerType.SERVICE_RESUME_PLAYING : AudioPlayerType.SERVICE_PLAY_ENTRY);
				break;
			case IjkVideoView.STATE_PAUSED:
				paused = true;
				post(AudioPlayerType.SERVICE_PAUSE);
				break;
			case IjkVideoView.STATE_COMPLETED:
				// COMPLETE is posted before moving on. When moveToNext is false the playlist has
				// ended and nothing more plays.
				post(AudioPlayerType.SERVICE_COMPLETE);
				if (helper.moveToNext())
					playCurrent();
				break;
			case IjkVideoView.STATE_ERROR:
				post(AudioPlayerType.SERVICE_ERROR);
				break;
		}
		// Runs on every state, so the notification appears on playing and goes away on pause, end
		// or error.
		updateNotification();
	}

	private void post(AudioPlayerType type)
	{
		EventBusHelper.getDefault().post(new EBAudioUIEntity(type));
	}

	/** The notification shows the title of the row playing while one plays, else none. */
	private void updateNotification()
	{
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NewItem item = AudioHelper.getInstance().getCurItem();
		// Only while playing; a paused row has no notification.
		if (!hasNotification || item == null || !player.isPlaying())
		{
			manager.cancel(NOTIFICATION_ID);
			return;
		}
		// A channel is required from API 26. IMPORTANCE_LOW keeps the notification silent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.audio_tag), NotificationManager.IMPORTANCE_LOW));
		// Ongoing, so the user cannot swipe it away while the row plays.
		manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(item.getTitle()).setOngoing(true).build());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistered first, so no command reaches the player after it is destroyed.
		EventBusHelper.getDefault().unregister(this);
		player.onDestroy(false);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Not bindable; it is driven by start intents and the event bus.
		return null;
	}
}
