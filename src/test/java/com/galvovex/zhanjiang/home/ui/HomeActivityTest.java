/*
 * Starts HomeActivity against a stub server, with a real AudioService bound, and works its tab
 * strip. The tests cover the home tab's sub-columns and news, adding, dragging and moving columns
 * in the editor, switching the location tab to another place, a cached local child, and the audio
 * bar. Before each test the cached column choices, selected tab and local data are cleared. That
 * keeps each test from seeing what a previous one saved, since several tests check that a change
 * lasts to the next start.
 */
package com.galvovex.zhanjiang.home.ui;

import android.content.ComponentName;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.home.ui.adapter.ColumnAboveAdapter;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsListFragment;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.newsdetail.model.AudioItem;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	private StubServer server;
	private AudioService audio;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		// The service is created directly so the test can drive playback.
		audio = Robolectric.buildService(AudioService.class).create().get();
		// Registering its binder makes any bindService the app makes for AudioService receive this
		// instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), audio.onBind(null));
		CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
		for (String key : new String[]{"cache_selected_columns_100", "cache_unselected_columns_100", "selectTabID", "localBean"})
		{
			cache.put(key, (String) null);
		}
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Every child of the group must be a TextView, or the cast throws.
	 */
	private static List<String> texts(ViewGroup group)
	{
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++)
		{
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/**
	 * The tab labels are the children of the first child of the slide strip.
	 */
	private static List<String> tabs(HomeActivity home)
	{
		return texts((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_tab_slide)).getChildAt(0));
	}

	/**
	 * Builds the activity through setup and waits until the strip shows the expected number of
	 * tabs, as the columns arrive from the stub after start.
	 */
	private static HomeActivity start(int tabCount) throws Exception
	{
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppHost.waitFor(() -> tabs(home).size() == tabCount);
		return home;
	}

	@Test
	public void homeTabShowsItsSubColumnsWithTheLocalChildAndTheFirstOnesNews() throws Exception
	{
		HomeActivity home = start(4);

		// The bottom tabs are the home and the location tab, and the home's second sub-column is
		// the local child 赤坎.
		assertEquals(List.of("首页", "湛江"), texts((ViewGroup) home.findViewById(R.id.home_tabs)));
		assertEquals(List.of("要闻", "赤坎", "视频", "湛江文旅"), tabs(home));
		NewsViewPagerFragment pager = (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		NewsListFragment news = (NewsListFragment) pager.getCurrentFragment();
		AppHost.waitFor(() -> news.dataList.size() == 3);
		assertEquals("湛江至海口高铁站房主体结构封顶", news.dataList.get(0).get("title"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_column_edit).getVisibility());
	}

	/**
	 * Runs the tasks already posted to the main looper without moving the clock.
	 */
	private static void idle() throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void columnAddedInTheEditorJoinsThePagerAndStaysForTheNextStart() throws Exception
	{
		HomeActivity home = start(4);
		home.findViewById(R.id.home_column_edit).performClick();
		GridView under = home.customGridviewUnder;
		// The editor's lower grid lists unselected columns with a plus sign; its first entry is
		// 文化.
		assertEquals("+ 文化", ((TextView) under.getAdapter().getView(0, null, under)).getText().toString());

		under.performItemClick(null, 0, 0);
		// Closing the editor applies the change, and idle lets the pager rebuild before the tabs
		// are read.
		home.findViewById(R.id.home_column_close).performClick();
		idle();

		assertEquals(List.of("要闻", "赤坎", "视频", "湛江文旅", "文化"), tabs(home));
		// A new start with five tabs shows the same order, so the added column was saved.
		assertEquals(List.of("要闻", "赤坎", "视频", "湛江文旅", "文化"), tabs(start(5)));
	}

	@Test
	public void aColumnDraggedOntoAnotherTakesItsPlace() throws Exception
	{
		HomeActivity home = start(4);
		home.findViewById(R.id.home_column_edit).performClick();
		GridView above = home.customGridviewAbove;
		// Measuring and laying out at a fixed 1080 by 400 gives the grid's children real positions
		// to drop onto.
		above.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		above.layout(0, 0, 1080, 400);
		// A long press on position 2, 视频, starts the drag, and lifting at the centre of child 1,
		// 赤坎, drops it there, so the two change places.
		above.getOnItemLongClickListener().onItemLongClick(above, null, 2, 2);
		View target = above.getChildAt(1);
		above.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f, 0));
		home.findViewById(R.id.home_column_close).performClick();
		idle();

		assertEquals(List.of("要闻", "视频", "赤坎", "湛江文旅"), tabs(home));
	}

	@Test
	public void whileEditingATapMovesAColumnDownButNotTheFixedOne() throws Exception
	{
		HomeActivity home = start(4);
		home.findViewById(R.id.home_column_edit).performClick();
		GridView above = home.customGridviewAbove;
		// A long press here only switches the grid into edit mode, which shows the done button.
		above.getOnItemLongClickListener().onItemLongClick(above, null, 2, 2);
		assertEquals(View.VISIBLE, home.tvColumnComplete.getVisibility());

		// Position 0, 要闻, is fixed and stays put, so position 2 is still 视频 when it is tapped, and
		// that tap moves it down to the lower grid.
		above.getAdapter().getView(0, null, above).performClick();
		above.getAdapter().getView(2, null, above).performClick();
		home.findViewById(R.id.home_column_close).performClick();
		idle();

		assertEquals(List.of("要闻", "赤坎", "湛江文旅"), tabs(home));
		// The lower grid grows to 3 with 视频, and closing the editor turns off the adapter's shared
		// edit flag.
		assertEquals(3, home.customGridviewUnder.getAdapter().getCount());
		assertEquals(false, ColumnAboveAdapter.isEditMode);
	}

	@Test
	public void locationTabSwitchesToAnotherLocationColumn() throws Exception
	{
		HomeActivity home = start(4);
		((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
		AppHost.waitFor(() -> tabs(home).equals(List.of("湛江要闻", "湛江民生")));
		TextView locate = home.findViewById(R.id.btn_check_home_location);
		assertEquals("切换地区", locate.getText().toString());

		// The clock is moved forward before the location button is tapped, and again before a
		// place is picked.
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		locate.performClick();
		idle();
		GridView places = ShadowDialog.getLatestDialog().findViewById(R.id.LocationGridView);
		assertNotNull(places);
		// The dialog's grid lists places, with 吴川 at position 1.
		assertEquals("吴川", ((TextView) places.getAdapter().getView(1, null, places)).getText().toString());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		places.performItemClick(null, 1, 1);

		AppHost.waitFor(() -> tabs(home).equals(List.of("吴川要闻")));
		// Picking 吴川 renames the location tab and loads that place's single column.
		assertEquals(List.of("首页", "吴川"), texts((ViewGroup) home.findViewById(R.id.home_tabs)));
	}

	@Test
	public void localTabShowsTheChildChosenBefore() throws Exception
	{
		// A cached local child id makes position 1 show 霞山 instead of 赤坎.
		CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("selectTabID", "10212");
		HomeActivity home = start(4);

		assertEquals(List.of("要闻", "霞山", "视频", "湛江文旅"), tabs(home));
	}

	@Test
	public void playingAudioShowsTheBarWhoseTitleOpensTheArticleAndCloseStopsIt() throws Exception
	{
		HomeActivity home = start(4);
		NewsViewPagerFragment pager = (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		AppHost.waitFor(() -> ((NewsListFragment) pager.getCurrentFragment()).dataList.size() == 3);
		String url = "https://audio.newsapp.example/9103.mp3";
		// Tells ShadowMediaPlayer this URL is a 60-second clip that prepares with no delay, so
		// playback can start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The playlist holds one item, which is then played by its id.
		audio.setPlaylist(new ArrayList<>(List.of(new AudioItem("9103", "高铁站房封顶（音频）", url))));
		audio.playItem("9103");

		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_voice).getVisibility());
		assertEquals("高铁站房封顶（音频）", ((TextView) home.findViewById(R.id.voice_tv_acticletitle)).getText().toString());
		home.findViewById(R.id.voice_tv_acticletitle).performClick();
		idle();
		// Tapping the bar's title opens the article whose news_id is the audio item's id, 9103.
		assertEquals(9103, shadowOf(home).getNextStartedActivity().getIntExtra("news_id", 0));
		home.findViewById(R.id.voice_layout_controller).performClick();
		idle();
		// Tapping the controller area hides the bar.
		assertEquals(View.GONE, home.findViewById(R.id.layout_voice).getVisibility());
	}
}
