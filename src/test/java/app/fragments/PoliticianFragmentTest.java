/*
 * Drives the politicians' page under Robolectric against a StubServer that is started fresh with
 * its default data before each test and stopped after it. openPoliticians walks from home to an
 * entry on the Find tab, builds the ServerActivity from the recorded intent and waits until three
 * news rows have loaded. list and rows unwrap the pull-to-refresh view and its header-wrapping
 * adapter to reach the NewsListAdapter. The tests then check that picking a location reloads the
 * news, and that tapping the header row starts nothing.
 */
package app.fragments;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.PoliticianLocationListActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoliticianFragmentTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** Opens the politicians' page from Find and waits for its three rows. */
	private ServerActivity openPoliticians() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		// Tab 2 and child 5 of the option view lead to the politicians' page. The click only
		// records an intent, which the following line turns into an activity.
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(5).performClick();
		// Robolectric records started activities instead of launching them, so the page is built
		// by hand from the intent that home recorded.
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The rows arrive from the server asynchronously, so the count is polled rather than read
		// right after setup.
		AppHost.waitFor(() -> rows(page).getCount() == 3);
		return page;
	}

	private static ListView list(ServerActivity page)
	{
		return ((PullToRefreshListView) page.findViewById(R.id.newslistview)).getRefreshableView();
	}

	private static NewsListAdapter rows(ServerActivity page)
	{
		// The list carries header views, so its adapter is a HeaderViewListAdapter. The wrapped
		// NewsListAdapter counts only news items, which is why a count of 3 means three stories.
		return (NewsListAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void politicianNewsFollowTheLocationChosenInTheLocationList() throws Exception
	{
		ServerActivity page = openPoliticians();
		NewsListAdapter rows = rows(page);

		page.findViewById(R.id.politician_location).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(PoliticianLocationListActivity.class.getName(), pick.getComponent().getClassName());
		PoliticianLocationListActivity locations = Robolectric.buildActivity(PoliticianLocationListActivity.class, pick).setup().get();
		ListView locationList = locations.findViewById(R.id.location_list);
		AppHost.waitFor(() -> locationList.getAdapter().getCount() == 3);
		// Position 1 is the second of the three locations, and the server answers it with a single
		// news row.
		locationList.performItemClick(null, 1, 1);

		// The adapter fetched before the pick is the one polled, so the page must refill that same
		// adapter rather than install a new one.
		AppHost.waitFor(() -> rows.getCount() == 1);
		assertEquals("赤坎区召开营商环境座谈会", rows.getItem(0).getTitle());
	}

	/** Tapping the slide header row of the politician list opens nothing. */
	@Test
	public void tappingTheSlideHeaderRowOpensNothing() throws Exception
	{
		ServerActivity page = openPoliticians();
		ListView list = list(page);

		// Navigating to the page left intents in the queue. Clearing it means any intent found
		// after the tap can only come from the tap.
		shadowOf(page).clearNextStartedActivities();
		// Position 0 is the list's first child, the slide header row, not a news item.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
