/*
 * Tests of the audio channel feeds, reached from the home's second menu. openAudioChannel waits
 * for the three-page container, pages it to the audio channel and returns the feed fragment of the
 * requested class. Tapping a row's tag starts AudioPlayerService. tapTag takes the started intent
 * from the shadow and runs it through one ServiceController that is created on the first tap and
 * reused, so play and pause act on the same service. The AudioHelper singleton is cleared before
 * each test, and the service is destroyed after it.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.service.AudioPlayerService;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.AppHost;
import stubserver.StubServer;

import static app.fragments.ChannelFeedTest.fragments;
import static app.fragments.ChannelFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioChannelTest
{
	private StubServer server;
	private ServiceController<AudioPlayerService> service;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The card template's local audio list asks for the location permission unless the app
		// already holds it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// AudioHelper keeps the playing position and menu across tests, so it is cleared first.
		AudioHelper.getInstance().clear();
	}

	@After
	public void stopServer()
	{
		// A service exists only if a test tapped a tag.
		if (service != null)
			service.destroy();
		server.stop();
	}

	/** Opens the home's second menu (视频) and pages its container to the audio channel (menu 23), shown by page. */
	private static <T extends AbstractNewsListFragment> T openAudioChannel(String baseUrl, Class<T> page) throws Exception
	{
		Activity home = AppHost.startToHome(baseUrl);
		((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
		// The container with three pages is the one holding the audio channel, which is at index 2
		// with menu id 23.
		waitFor(() -> fragments((FragmentActivity) home, NewsContainerFragment.class).stream().anyMatch(c -> c.adapter != null && c.adapter.getCount() == 3));
		NewsContainerFragment container = fragments((FragmentActivity) home, NewsContainerFragment.class).stream().filter(c -> c.adapter != null && c.adapter.getCount() == 3).findFirst().get();
		assertEquals(23, container.adapter.getMenuChilds().get(2).getMenuid());
		// setCurrentItem is repeated on each poll until the page's fragment has a view, since a
		// single call may come before the pager can make it.
		waitFor(() -> {
			container.viewPager.setCurrentItem(2);
			return fragments((FragmentActivity) home, page).stream().anyMatch(f -> f.getView() != null);
		});
		return fragments((FragmentActivity) home, page).get(0);
	}

	private static View row(ListView list, int position)
	{
		// Turns an adapter position into a child index: header count added, first visible position
		// subtracted. Position 2 with one header and first visible 0 is child 3.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static String tag(ListView list, int position)
	{
		return ((TextView) row(list, position).findViewById(R.id.news_item_tag)).getText().toString();
	}

	/** Taps a row's audio tag and runs the play service with what the tap asked of it. */
	private void tapTag(Activity home, ListView list, int position)
	{
		row(list, position).findViewById(R.id.news_item_bottom_ll_tag).performClick();
		Intent intent;
		// The tap may start other services first; only an intent carrying EXTRA_COMMAND is handed
		// to the player.
		do
			intent = shadowOf(home).getNextStartedService();
		while (!intent.hasExtra(AudioPlayerService.EXTRA_COMMAND));
		if (service == null)
			service = Robolectric.buildService(AudioPlayerService.class, intent).create();
		// This delivers the tap's command as start id 1 with no flags.
		service.withIntent(intent).startCommand(0, 1);
	}

	@Test
	public void anAudioRowPlaysAndPausesFromItsTagAndIsMarkedWhilePlaying() throws Exception
	{
		AudioListNewsFragment feed = openAudioChannel(server.baseUrl(), AudioListNewsFragment.class);
		Activity home = feed.getActivity();
		// Row 0 is an audio item tagged 音频, and row 1 has no tag.
		waitFor(() -> feed.adapter.getCount() == 4 && feed.listView3.getChildCount() >= 4);
		assertEquals("早间新闻播报：港城今日天气晴好", feed.adapter.getItem(0).getTitle());
		assertEquals("音频", tag(feed.listView3, 0));
		assertEquals(View.GONE, row(feed.listView3, 1).findViewById(R.id.news_item_bottom_ll_tag).getVisibility());

		// The first tap plays row 0, which is marked 播放中, and records menu 23. The second tap
		// pauses it and the mark returns to 音频.
		tapTag(home, feed.listView3, 0);
		assertEquals("播放中", tag(feed.listView3, 0));
		assertEquals(23, AudioHelper.getInstance().getCurMenuId());

		tapTag(home, feed.listView3, 0);
		assertEquals("音频", tag(feed.listView3, 0));
		assertFalse(AudioHelper.getInstance().isPlaying());
	}

	@Test
	public void cardTemplateLocalAudioListMovesTheMarkAndAPageChangeStopsPlaying() throws Exception
	{
		// Template 4 makes the audio channel use the card feed, which loads its local list only
		// after it gets a location.
		server.store().getJSONObject("config").put("templates", 4);
		AudioCardNewsFragment feed = openAudioChannel(server.baseUrl(), AudioCardNewsFragment.class);
		Activity home = feed.getActivity();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(110.40);
		here.setLatitude(21.20);
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		// The location is simulated only once the feed is registered for updates, or the feed
		// would never receive it.
		waitFor(() -> shadowOf(locations).getLocationUpdateListeners().contains(feed));
		shadowOf(locations).simulateLocation(here);
		waitFor(() -> feed.adapter.getCount() == 4 && feed.listView2.getChildCount() >= 4);

		// Playing row 2 and then row 0 moves the 播放中 mark from row 2 to row 0.
		tapTag(home, feed.listView2, 2);
		assertEquals("播放中", tag(feed.listView2, 2));
		tapTag(home, feed.listView2, 0);
		assertEquals("播放中", tag(feed.listView2, 0));
		assertEquals("音频", tag(feed.listView2, 2));

		// Paging the card container away from the audio channel stops playback: the position
		// resets to -1 and row 0 goes back to 音频.
		fragments((FragmentActivity) home, NewsContainerCardFragment.class).get(0).viewPager.setCurrentItem(1);
		waitFor(() -> AudioHelper.getInstance().getCurPos() == -1);
		assertEquals("音频", tag(feed.listView2, 0));
		assertFalse(AudioHelper.getInstance().isPlaying());
	}
}
