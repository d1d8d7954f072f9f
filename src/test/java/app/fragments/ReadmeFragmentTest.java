/*
 * Covers the readme menu, the fourth Find option, against a stub server. readmeIntent starts the
 * app and captures the intent once, so a test can open the page twice from it. open builds the
 * activity and idles past its delayed first load. The tests check slides, rows and the saved read
 * id, a second open served from the saved page with the server stopped, and a stale saved page
 * that stays when the server fails until a later pull reloads.
 */
package app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.ReadmeAdapter;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadmeFragmentTest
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

	/** The readme menu's intent from Find, as the app opens it. */
	private Intent readmeIntent() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(3).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static ServerActivity open(Intent intent)
	{
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
		// the page loads from a pull refresh posted 100 ms later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return page;
	}

	private static RecyclerViewWithHeaderFooter list(ServerActivity page)
	{
		return ((PullToRefreshRecyclerView) page.findViewById(R.id.pull_to_recyclerview)).getRefreshableView();
	}

	private static BaseSlideNewsView slides(View view)
	{
		// Depth-first search that returns the first BaseSlideNewsView at or under the view, or
		// null if there is none.
		if (view instanceof BaseSlideNewsView)
			return (BaseSlideNewsView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			BaseSlideNewsView found = slides(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void readmeShowsItsSlidesOverItsListAndATappedRowOpensAndStaysRead() throws Exception
	{
		ServerActivity page = open(readmeIntent());
		RecyclerViewWithHeaderFooter list = list(page);
		ReadmeAdapter adapter = (ReadmeAdapter) list.getAdapter();
		AppHost.waitFor(() -> adapter.getList().size() == 3);
		assertEquals("社论：让老城区更新惠及更多居民", adapter.getItem(0).getTitle());
		// The slide view sits among the list's children, so it is found by searching the tree
		// rather than by id.
		assertEquals(2, slides(list).getSlideEntity().getLists().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// Adapter positions include the headers, so this clicks the second row, news 7004.
		list.findViewHolderForAdapterPosition(adapter.getHeaderCount() + 1).itemView.performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals("7004", String.valueOf(detail.getIntExtra("news_id", 0)));
		// The tapped id is saved as read under readme_readid_list_7, a list holding only 7004.
		assertEquals(Arrays.asList("7004"), AppUtil.loadDataFromLocate(page, "readme_readid_list_7"));
	}

	@Test
	public void aSecondOpenWithinFiveMinutesShowsTheSavedPageWithoutTheServer() throws Exception
	{
		Intent intent = readmeIntent();
		ReadmeAdapter first = (ReadmeAdapter) list(open(intent)).getAdapter();
		AppHost.waitFor(() -> first.getList().size() == 3);
		// With the server stopped, the second open can only be filled from the page saved by the
		// first.
		server.stop();

		ReadmeAdapter second = (ReadmeAdapter) list(open(intent)).getAdapter();
		AppHost.waitFor(() -> second.getList().size() == 3);
	}

	@Test
	public void aStaleSavedPageShowsWhenTheServerFailsAndALaterPullLoadsAgain() throws Exception
	{
		Intent intent = readmeIntent();
		ServerActivity first = open(intent);
		ReadmeAdapter saved = (ReadmeAdapter) list(first).getAdapter();
		AppHost.waitFor(() -> saved.getList().size() == 3);
		// Setting the refresh time 600 seconds back, past five minutes, makes the next open
		// refresh.
		XmlUtils.getInstance(first).saveKey("readme_refresh_time", System.currentTimeMillis() / 1000 - 600);
		// One entry is dropped, so the later reload is recognised by its two rows.
		server.store().getJSONArray("readme").remove(4);
		// With the readme key removed, the due refresh fails and the saved three rows stay on
		// screen.
		Object readme = server.store().remove("readme");

		ServerActivity second = open(intent);
		ReadmeAdapter adapter = (ReadmeAdapter) list(second).getAdapter();
		AppHost.waitFor(() -> adapter.getList().size() == 3);

		server.store().put("readme", readme);
		((PullToRefreshRecyclerView) second.findViewById(R.id.pull_to_recyclerview)).doPullRefreshing(true, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		AppHost.waitFor(() -> adapter.getList().size() == 2);
	}
}
