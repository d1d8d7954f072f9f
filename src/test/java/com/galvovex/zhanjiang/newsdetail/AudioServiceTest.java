/*
 * Plays a playlist through AudioService with Robolectric's ShadowMediaPlayer. It checks that
 * finishing one item starts the next, and that finishing the last clears the current item and
 * kills the player view. The inner Listener records every title passed to showAudio in shown and
 * sets killed on stopandKillAudio, so the test reads the service's callbacks from those two
 * fields.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.os.Looper;

import com.galvovex.zhanjiang.newsdetail.model.AudioItem;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.galvovex.zhanjiang.newsdetail.view.AudioPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest
{
	private final List<String> shown = new ArrayList<>();
	private boolean killed;

	@Test
	public void aFinishedItemPlaysTheNextAndTheLastStopsThePlayer() throws Exception
	{
		String first = "https://media.newsapp.example/audio/1002.mp3";
		String second = "https://media.newsapp.example/audio/1001.mp3";
		// Registering media info for each URL lets the shadow player prepare it with a fixed
		// length, here 3000 ms and 2000 ms, and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(2000, 0));
		AudioService service = Robolectric.buildService(AudioService.class).create().get();
		service.addListener(new Listener());
		service.addToPlaylist(new AudioItem("1002", "大桥通车现场播报", first));
		service.addToPlaylist(new AudioItem("1001", "供暖工作会议", second));
		// This third entry reuses id 1001. Playback below still ends with no current item by 6000
		// ms, so the duplicate is not played after 1001.
		service.addToPlaylist(new AudioItem("1001", "重复的条目", second));

		service.playItem("1002");
		// 3500 ms passes the 3000 ms end of 1002, so its completion moves playback on to 1001.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
		assertEquals("1001", service.getCurrentItem().getId());
		assertEquals("供暖工作会议", shown.get(shown.size() - 1));
		// Another 2500 ms, 6000 in all, passes the end of 1001 at about 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));

		assertNull(service.getCurrentItem());
		assertEquals(true, killed);
	}

	private class Listener implements AudioPlayView
	{
		public void setAudioProgressBarMax(int max) { }
		public void setAudioProgressBar(int current) { }
		public void setPlayerPause(boolean playing) { }
		public void showAudio(String title) { shown.add(title); }
		public void stopandKillAudio() { killed = true; }
		public void initAudioList() { }
	}
}
