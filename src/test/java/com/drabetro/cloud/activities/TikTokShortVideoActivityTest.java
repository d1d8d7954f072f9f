/*
 * These Robolectric tests cover the short-video pager activity. Before each test a stub server is
 * started and the app is brought to its home screen against it. Each test then opens the activity
 * with an intent carrying a slice of the server's shortVideos rows as NewItem objects, menu id 21,
 * a page number, position 0, the horizontal flag and a total. Helpers read the playing URL, the
 * pager's item count and a page's item view, and they drag a finger over the refresh layout. An
 * upward drag loads more videos, and a downward drag at the top reloads the first page. The tests
 * cover playback as the pager moves, paging and the last page, likes, the comment entries, a site
 * without comments, horizontal loading by offset, and sharing.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TikTokShortVideoActivityTest
{
	private StubServer server;

	@Before
	public void startApp() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The splash start entity that aSiteWithoutCommentsOpensNoCommentScreen edits is read
		// after this start to home.
		AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** The videos of channel 21 from..to as a caller that loaded them from the server hands them in. */
	private ArrayList<NewItem> videos(int from, int to)
	{
		JSONArray rows = server.store().getJSONArray("shortVideos");
		// subList excludes its end index, so videos(0, 3) gives rows 0, 1 and 2. Parsing the JSON
		// text creates new NewItem objects, so a change such as setDigg in the like test leaves
		// the server's store untouched.
		return new ArrayList<>(JSON.parseArray(new JSONArray(rows.subList(from, to)).toJSONString(), NewItem.class));
	}

	private ActivityController<TikTokShortVideoActivity> open(ArrayList<NewItem> list, int page, boolean horizontal, int total) throws Exception
	{
		Intent intent = new Intent().putExtra("list", list).putExtra("menuId", 21).putExtra("page", page)
				.putExtra("pos", 0).putExtra("isHorVideo", horizontal).putExtra("total", total);
		ActivityController<TikTokShortVideoActivity> controller = Robolectric.buildActivity(TikTokShortVideoActivity.class, intent).setup();
		// The helper returns only once playback has begun, so every test starts with the first
		// video already playing.
		AppHost.waitFor(() -> playingUrl(controller.get()) != null);
		// what the home started before (the instrumentation keeps one queue for the app)
		while (shadowOf(controller.get()).getNextStartedActivity() != null)
			;
		return controller;
	}

	private static String playingUrl(TikTokShortVideoActivity activity)
	{
		VideoView video = activity.videoView;
		// The result is null while there is no video view or it is paused, which lets waitFor poll
		// until a given URL is actually playing.
		return video != null && video.isPlaying() ? video.getUrl() : null;
	}

	private static int count(TikTokShortVideoActivity activity)
	{
		return ((ViewPager2) activity.findViewById(R.id.vp2)).getAdapter().getItemCount();
	}

	private static View page(TikTokShortVideoActivity activity, int position)
	{
		// The first child of ViewPager2 is its inner RecyclerView. A holder exists only for
		// positions that are laid out, so callers ask for the current page or pages near it.
		RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.vp2)).getChildAt(0);
		return pages.findViewHolderForAdapterPosition(position).itemView;
	}

	/** A finger drawn over the screen from fromY to toY. */
	private static void pull(TikTokShortVideoActivity activity, float fromY, float toY)
	{
		SmartRefreshLayout layout = activity.findViewById(R.id.smart_refresh_layout);
		// The down, move and up events are spaced 50 ms apart, with the move at the midpoint. For
		// example, pull(400, 100) goes 400, 250, 100, which is an upward drag, and pull(100, 400)
		// is a downward one.
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void playsTheVideosPageByPageAndAPullAtTheEndLoadsTheNextPage() throws Exception
	{
		TikTokShortVideoActivity activity = open(videos(0, 20), 2, false, 0).get();
		assertEquals("https://h5.newsapp.example/video/sv5101.mp4", playingUrl(activity));
		// A wake lock is held while a video plays.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		ViewPager2 pager = activity.findViewById(R.id.vp2);
		pager.setCurrentItem(1);
		AppHost.waitFor(() -> "https://h5.newsapp.example/video/sv5102.mp4".equals(playingUrl(activity)));
		// The single video view is moved into the container of the page that is now current.
		assertEquals(activity.videoView.getParent(), page(activity, 1).findViewById(R.id.video_container));

		// Passing false jumps straight to index 19, the last of the 20 videos, with no smooth
		// scroll through the pages in between.
		pager.setCurrentItem(19, false);
		AppHost.waitFor(() -> "https://h5.newsapp.example/video/sv5120.mp4".equals(playingUrl(activity)));
		pull(activity, 400, 100);
		// The drag at the end loads the requested page 2, which adds 3 rows: 20 + 3 = 23.
		AppHost.waitFor(() -> count(activity) == 23);
		pager.setCurrentItem(22, false);
		AppHost.waitFor(() -> "https://h5.newsapp.example/video/sv5123.mp4".equals(playingUrl(activity)));

		// The server gave page 2 as the last: a pull at its end asks for no page again.
		pull(activity, 400, 100);
		// A second and a half of wall time gives any stray request time to arrive before the count
		// is checked again.
		long until = System.currentTimeMillis() + 1500;
		AppHost.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(23, count(activity));
	}

	@Test
	public void aMembersLikeCountsOnceOnTheServerAndShowsWhenTheFeedIsOpenedAgain() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("9001");
		// A member id is set so the like counts as the like of a signed-in member.
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
		// This is the like count on the server before any like, taken from a fresh parse of the
		// store.
		int digg = videos(0, 1).get(0).getDigg();
		ActivityController<TikTokShortVideoActivity> first = open(videos(0, 3), 2, false, 0);
		page(first.get(), 0).findViewById(R.id.ll_like).performClick();
		AppHost.waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(String.valueOf(digg + 1), ((TextView) page(first.get(), 0).findViewById(R.id.txt_like_num)).getText().toString());
		page(first.get(), 0).findViewById(R.id.ll_like).performClick();
		// The second tap shows no new toast, and the server count below has risen by one only.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(digg + 1, server.store().getJSONArray("shortVideos").getJSONObject(0).getIntValue("digg"));
		// The first activity is paused and destroyed before the feed is opened again.
		first.pause().destroy();

		// the caller's list as loaded before the like: the like kept on the device adds one
		ArrayList<NewItem> stale = videos(0, 3);
		// The count is reset to its value before the like, so the +1 shown below can only come
		// from the like kept on the device.
		stale.get(0).setDigg(digg);
		TextView shown = page(open(stale, 2, false, 0).get(), 0).findViewById(R.id.txt_like_num);
		assertEquals(String.valueOf(digg + 1), shown.getText().toString());
		// A liked video shows its count in this colour.
		assertEquals(Color.parseColor("#156DE1"), shown.getCurrentTextColor());
	}

	@Test
	public void theCommentEntriesOpenTheCommentsAndTheCommentBoxOfTheVideo() throws Exception
	{
		TikTokShortVideoActivity activity = open(videos(0, 3), 2, false, 0).get();
		// The left comment entry opens the comment floor screen, with the video's content id as
		// the topic source id and app id 11.
		page(activity, 0).findViewById(R.id.ll_comment_left).performClick();
		Intent floor = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentFloorActivity.class.getName(), floor.getComponent().getClassName());
		assertEquals("5101", floor.getStringExtra("topicSourceId"));
		assertEquals(11, floor.getIntExtra("app_id", 0));
		// The other comment entry opens the reply screen for the same content id and site id.
		page(activity, 0).findViewById(R.id.ll_comment).performClick();
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("5101", reply.getStringExtra("content_id"));
		assertEquals("10001", reply.getStringExtra("share_site_id"));
	}

	@Test
	public void aSiteWithoutCommentsOpensNoCommentScreen() throws Exception
	{
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(RuntimeEnvironment.getApplication());
		start.getConfig().setIs_comment(0);
		// The comment flag is turned off and written back before the activity opens, so the
		// activity reads the edited value.
		AppData.getInstance().setSplashStartEntity(RuntimeEnvironment.getApplication(), start);
		TikTokShortVideoActivity activity = open(videos(0, 3), 2, false, 0).get();
		page(activity, 0).findViewById(R.id.ll_comment).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.notcomment), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHorizontalListLoadsOneVideoAtATimeByOffsetUntilTheTotal() throws Exception
	{
		int total = server.store().getJSONArray("shortVideos").size();
		// With N rows in the store, the activity opens with N - 1 of them, starting at page 1 in
		// horizontal mode with the total N. Index N - 2 is then the last video that was handed in.
		TikTokShortVideoActivity activity = open(videos(0, total - 1), 1, true, total).get();
		ViewPager2 pager = activity.findViewById(R.id.vp2);
		pager.setCurrentItem(total - 2, false);
		AppHost.waitFor(() -> "https://h5.newsapp.example/video/sv5122.mp4".equals(playingUrl(activity)));
		pull(activity, 400, 100);
		// The upward drag must fetch exactly the one missing row, so the count reaches the total.
		AppHost.waitFor(() -> count(activity) == total);
		List<?> shown = ((BaseQuickAdapter<?, ?>) pager.getAdapter()).getData();
		assertEquals("5123", ((NewItem) shown.get(total - 1)).getContentid());
	}

	@Test
	public void aPullDownAtTheFirstVideoReloadsTheFirstPageInPlaceOfTheList() throws Exception
	{
		// The activity opens with rows 5 to 7 only, so the first item is not the feed's first
		// video.
		TikTokShortVideoActivity activity = open(videos(5, 8), 2, false, 0).get();
		pull(activity, 100, 400);
		// The downward drag replaces the three rows with the 20 rows of the first page, which
		// begins with content id 5101.
		AppHost.waitFor(() -> count(activity) == 20);
		List<?> shown = ((BaseQuickAdapter<?, ?>) ((ViewPager2) activity.findViewById(R.id.vp2)).getAdapter()).getData();
		assertEquals("5101", ((NewItem) shown.get(0)).getContentid());
	}

	@Test
	public void theShareButtonHandsTheVideoToTheChosenPlatform() throws Exception
	{
		TikTokShortVideoActivity activity = open(videos(0, 3), 2, false, 0).get();
		page(activity, 0).findViewById(R.id.ll_share).performClick();
		// Idling the main looper lets the share dialog appear before its grid is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			// Only the entries whose type is 1 are clicked.
			if (((ShareModuleEntity) grid.getAdapter().getItem(i)).type == 1)
				grid.performItemClick(null, i, i);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<Platform.ShareParams> shared = ShareSDK.getPlatform(Wechat.NAME).getShared();
		// The last entry of the platform's shared list is checked, so earlier entries do not
		// affect the result.
		Platform.ShareParams last = shared.get(shared.size() - 1);
		assertEquals("清晨的江滩公园，市民晨练忙", last.getTitle());
		assertEquals("https://m.news-daily.example/p/5101.html", last.getUrl());
		assertEquals("https://h5.newsapp.example/img/sv5101.jpg", last.getImageUrl());
	}
}
