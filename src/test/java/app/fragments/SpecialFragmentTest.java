/*
 * Tests the list form of a special topic, used when the server's config sets templates to 4 before
 * the home starts. openSpecial goes through Find option 4 and builds the ServerActivity from the
 * Intent the home started. The rows live in a SpecialNewsAdapter wrapped by a
 * HeaderViewListAdapter, so positions on the ListView are offset by the header count. The second
 * test makes the stub refuse the topic request and checks the toast and the empty adapter.
 */
package app.fragments;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.SpecialNewsAdapter;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialFragmentTest
{
	private StubServer server;
	/**
	 * Built in startServer after the config change, so every test starts from a home that loaded
	 * template 4.
	 */
	private HomeAppFiveActivity home;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// This must run before startToHome, since the home reads the config when it starts.
		server.store().getJSONObject("config").put("templates", 4);
		home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** The special menu (menu 8) opened from Find under a template before five. */
	private ServerActivity openSpecial()
	{
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(4).performClick();
		// The started Intent is consumed here, so a later getNextStartedActivity on home will not
		// return it again.
		return Robolectric.buildActivity(ServerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The list form: title rows before their news, a tab per tag that scrolls to its title row; a news row opens its detail, a title row nothing. */
	@Test
	public void listFormShowsTitleRowsWithTheirNewsAndTabsScrollToThem() throws Exception
	{
		ServerActivity page = openSpecial();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.special_refresh_view)).getRefreshableView();
		// The pull-to-refresh list adds header views, so the real row adapter is reached through
		// the wrapper.
		SpecialNewsAdapter rows = (SpecialNewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Rows load off the test thread; with the default data there are nine, and rows 0 and 4
		// are title rows, so the first tag has three news rows.
		AppHost.waitFor(() -> rows.getCount() == 9);
		assertEquals("大会动态", rows.getItem(0).getTitle());
		assertEquals("代表声音", rows.getItem(4).getTitle());

		ViewGroup tabs = page.findViewById(R.id.special_tab_view);
		// Three tags give three tabs.
		assertEquals(3, tabs.getChildCount());
		tabs.getChildAt(1).performClick();
		// Tab 1 scrolls to adapter row 4, the second title; a ListView position counts the
		// headers, so the expected position is 4 plus the header count.
		assertEquals(4 + list.getHeaderViewsCount(), list.getSelectedItemPosition());

		// Leftover started activities are cleared so that null below means the title row started
		// nothing.
		shadowOf(page).clearNextStartedActivities();
		// The header count is the ListView position of adapter row 0, the first title row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertNull(shadowOf(page).getNextStartedActivity());
		// One row further is the first news row, whose detail carries news_id 8103.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals(8103, shadowOf(page).getNextStartedActivity().getIntExtra("news_id", 0));
	}

	/** A topic the server refuses shows its reason and no rows. */
	@Test
	public void aRefusedTopicShowsTheReason() throws Exception
	{
		// The handler throws with a message, and the test expects that message to reach the user
		// as the refusal reason.
		server.on("requestSpecialNewsList", params -> {
			throw new IllegalArgumentException("专题已下线");
		});
		ServerActivity page = openSpecial();
		AppHost.waitFor(() -> "专题已下线".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.special_refresh_view)).getRefreshableView();
		// After the refusal the wrapped adapter holds no rows at all.
		assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
