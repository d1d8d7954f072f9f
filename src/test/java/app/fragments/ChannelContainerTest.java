/*
 * Tests which container and feed fragments the home builds for the template that the StubServer's
 * config names. Template 4 gives the card container, with its search bar and ListView feeds. The
 * stub's default config gives the template-five container, whose local feed appears at launch.
 * Removing a channel on the server makes that channel's feed show its empty view rather than its
 * failed view.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drabetro.cloud.adapters.NewsListAdapter;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

import static app.fragments.ChannelFeedTest.fragments;
import static app.fragments.ChannelFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelContainerTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		// The location permission is granted before any screen opens.
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The home's local channel asks for the location permission unless it has it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void cardTemplateShowsTheSearchBarAndListViewFeeds() throws Exception
	{
		// The template is read when the home starts, so it is set before startToHome.
		server.store().getJSONObject("config").put("templates", 4);
		Activity home = AppHost.startToHome(server.baseUrl());

		NewsContainerCardFragment container = fragments((FragmentActivity) home, NewsContainerCardFragment.class).get(0);
		assertEquals(View.VISIBLE, container.getView().findViewById(R.id.newsContainerSearchView).getVisibility());
		NewsListFragment2 feed = fragments((FragmentActivity) home, NewsListFragment2.class).get(0);
		NewsListAdapter adapter = feed.adapter;
		// The first feed binds its 20 articles, newest listed first.
		waitFor(() -> adapter.getCount() == 20);
		assertEquals("市政府召开常务会议部署冬季供暖工作", adapter.getItem(0).getTitle());
		// Exactly one ListViewFragment is created under the card container.
		assertEquals(1, fragments((FragmentActivity) home, ListViewFragment.class).size());
	}

	@Test
	public void templateFiveShowsRecyclerFeedsAndAnUnknownChannelShowsTheEmptyView() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		assertEquals(1, fragments((FragmentActivity) home, NewsContainerFiveFragment.class).size());
		assertTrue(fragments((FragmentActivity) home, FiveLocalNewsFragment.class).size() == 1);

		// Channel 21 is removed from the server after the home has loaded. Tapping the second home
		// tab then requests a channel the server no longer lists.
		server.store().getJSONArray("channels").removeIf(row -> ((com.alibaba.fastjson.JSONObject) row).getIntValue("menuid") == 21);
		// The click is posted to the tab bar so that it runs on the main looper after pending
		// layout.
		home.findViewById(R.id.home_tabs).post(() -> ((android.view.ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick());
		waitFor(() -> fragments((FragmentActivity) home, NewsListFragment3.class).stream().anyMatch(f -> f.menuChild != null && f.menuChild.getMenuid() == 21 && f.getView() != null));
		NewsListFragment3 gone = fragments((FragmentActivity) home, NewsListFragment3.class).stream().filter(f -> f.menuChild.getMenuid() == 21).findFirst().get();
		// The empty view shows while the failed view stays hidden, and the feed holds no items.
		waitFor(() -> gone.loadingView.findViewById(R.id.core_empty_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, gone.loadingView.findViewById(R.id.core_failed_layout).getVisibility());
		assertEquals(0, gone.getItemCount());
	}
}
