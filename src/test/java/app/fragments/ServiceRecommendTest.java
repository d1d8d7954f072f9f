/*
 * Covers the service menu, the third Find option, against a stub server. openServicePage opens it
 * and idles past its delayed first load. One test checks the recommended rows above the service
 * types and follows one link. The other removes the services from the store to force a failed
 * load, restores them, and retries from the failed notice.
 */
package app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.ServiceNameAdapter;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceRecommendTest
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

	/** Opens the service menu from Find, as the app does. */
	private ServerActivity openServicePage() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		OptionView options = home.findViewById(R.id.find_optionview);
		options.getChildAt(2).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, opened).setup().get();
		// the page starts its load from a pull refresh posted 50 ms later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return page;
	}

	@Test
	public void servicePageShowsTheRecommendedServicesOverEachTypeAndOpensOne() throws Exception
	{
		ServerActivity page = openServicePage();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_list)).getRefreshableView();
		// The adapter is wrapped only once the header is added, so the wrapper marks the end of
		// the load.
		AppHost.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);

		ServiceNameAdapter types = (ServiceNameAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Three service types; the third lists two services.
		assertEquals(3, types.getCount());
		assertEquals(2, types.getItem(2).getLists().size());
		// The recommended rows sit in the header; row 0 holds four services, starting with
		// social-security lookup.
		ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.service_recommend_rows)).getChildAt(0);
		assertEquals("社保查询", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals(4, row.getChildCount());

		// The fourth service is a link; it opens LinkActivity with its address in the url extra.
		row.getChildAt(3).performClick();
		Intent link = shadowOf(page).getNextStartedActivity();
		assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("https://www.news-daily.example/service/bus", link.getStringExtra("url"));
	}

	@Test
	public void aFailedLoadShowsTheRetryNoticeAndRetryLoads() throws Exception
	{
		// The services are removed so the load fails, and kept so they can be put back before the
		// retry.
		Object services = server.store().remove("services");
		ServerActivity page = openServicePage();
		LoadingView loading = page.findViewById(R.id.loading_view);
		// The failed notice is checked only once the loading view has stopped loading.
		AppHost.waitFor(() -> !loading.isLoading());
		assertTrue(page.findViewById(R.id.core_failed_layout).isShown());

		server.store().put("services", services);
		// Clicking the failed notice retries the load, which now finds the services.
		page.findViewById(R.id.core_failed_layout).performClick();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_list)).getRefreshableView();
		AppHost.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);
		// After a successful retry, the loading view is no longer shown.
		assertTrue(!loading.isShown());
	}
}
