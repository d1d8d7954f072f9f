/*
 * Exercises the video player under Robolectric in two ways. In the first, IjkVideoPlayerManager
 * plays inside a RecyclerView row and lets go of the player when the row scrolls off. In the
 * second, a StandardIjkVideoView is handed to FloatVideoService over the event bus and then hidden
 * and resumed by further event codes. list builds a 30-row RecyclerView whose rows are plain
 * FrameLayouts that all carry the CONTAINER id, so the manager can find the container in the
 * chosen row by that id.
 */
package com.zt.player;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import eventbus.EventBusHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
	/**
	 * Given to every row's frame and passed to the manager to locate the container in a row.
	 */
	private static final int CONTAINER = 0x7f0a9999;

	/** A list of 30 rows, each with a video container. */
	private static RecyclerView list(Activity activity)
	{
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>()
		{
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
			{
				FrameLayout row = new FrameLayout(parent.getContext());
				row.setId(CONTAINER);
				// Each row is 300 pixels tall, so a 1500-pixel list shows rows 0 to 4 at the
				// start.
				row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				return new RecyclerView.ViewHolder(row) {};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
			{
			}

			@Override
			public int getItemCount()
			{
				return 30;
			}
		});
		activity.setContentView(list);
		// Measuring and laying out here creates the visible rows, so findViewByPosition(1) returns
		// a view when the player attaches.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1500);
		return list;
	}

	@Test
	public void theListPlayerPlaysInItsRowAndIsLetGoWhenTheRowScrollsAway()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView list = list(activity);
		// The scroll listener is added before playing, so scrolling the row away reaches the
		// player.
		list.addOnScrollListener(new RecyclerViewVideoOnScrollListener(list, ImageLoader.getInstance(), true, true));
		IjkVideoPlayerManager manager = IjkVideoPlayerManager.getInstance();
		// Row 1 is the target, so the player is put into that row's CONTAINER frame and starts
		// playing.
		manager.recyclerViewVideoPlayer(list, CONTAINER, 1, "http://video.example.com/a.mp4", "标题", null, ImageLoader.getInstance(), false);
		ListIjkVideoView player = manager.getCurrentVideoPlayer();
		assertTrue(player.isPlaying());
		// The player's parent is row 1's view itself, because that view carries the CONTAINER id.
		assertEquals(list.getLayoutManager().findViewByPosition(1), player.getParent());

		// 3000 pixels is ten rows of 300, which takes row 1 far above the top of the list.
		list.scrollBy(0, 3000);
		assertNull(player.getParent());
		assertFalse(player.isPlaying());
	}

	@Test
	public void theFloatingWindowPausesWhileTheAppIsInTheBackground()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = new FrameLayout(activity);
		activity.setContentView(content);
		StandardIjkVideoView player = new StandardIjkVideoView(activity);
		content.addView(player);
		player.setVideoPath("http://video.example.com/a.mp4");
		// Playback starts before the floating-window event, so the pause and resume below have a
		// playing video to act on.
		player.handleStartBtnClick();
		ServiceController<FloatVideoService> service = Robolectric.buildService(FloatVideoService.class).create();
		// With the player attached, code 1386 is expected to move it into the tiny window.
		EBFloatVideoEntity floating = new EBFloatVideoEntity(1386);
		floating.ijkVideoView = player;
		EventBusHelper.getInstance().post(floating);
		// Idling runs any work the post queued on the main looper before isTinyWindow is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isTinyWindow);

		// what AppForegroundTracker posts when the app goes to the background and comes back
		EventBusHelper.getInstance().post(new EBFloatVideoEntity(1391));
		// The 1391 event must hide and pause the floating player at once, with no idling.
		assertEquals(View.GONE, player.getVisibility());
		assertFalse(player.isPlaying());
		EventBusHelper.getInstance().post(new EBFloatVideoEntity(1392));
		assertEquals(View.VISIBLE, player.getVisibility());
		assertTrue(player.isPlaying());
		service.destroy();
	}
}
