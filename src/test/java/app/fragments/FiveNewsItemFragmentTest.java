/*
 * Robolectric tests for the related-content list that FiveNewsItemFragment shows for a live item.
 * Each test runs against a local StubServer whose address becomes the request base URL before the
 * test starts. One test checks the first page and the page loaded by scrolling to the end. The
 * other makes the server refuse the request, sees the failed view, then restarts a working server
 * and taps that view to retry. The main looper is advanced before each wait so queued callbacks
 * run.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.FiveNewsRecyclerAdapter;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FiveNewsItemFragmentTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// Points the request singleton at this server so the fragment's calls reach it.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private FragmentActivity openRelated()
	{
		Bundle args = new Bundle();
		args.putInt("liveId", 301);
		args.putString("shareSiteId", "10001");
		FiveNewsItemFragment fragment = new FiveNewsItemFragment();
		fragment.setArguments(args);
		// setup takes the host activity through to resumed, so the fragment can be added and shown
		// at once.
		FragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist when this returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity;
	}

	@Test
	public void relatedContentPagesFifteenAtATime() throws Exception
	{
		Activity activity = openRelated();
		RecyclerViewWithHeaderFooter list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.newslistview)).getRefreshableView();
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) list.getAdapter();
		// Runs main-looper tasks due within the next second before waiting on the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The first page holds 15 items.
		AppHost.waitFor(() -> adapter.getDataSize() == 15);

		list.scrollToPosition(adapter.getItemCount() - 1);
		// Scrolling far past the last position makes the list reach its bottom and ask for the
		// next page, which brings 2 more.
		list.smoothScrollBy(0, 10000);
		AppHost.waitFor(() -> adapter.getDataSize() == 17);
	}

	@Test
	public void aRefusedFirstPageShowsTheFailedViewAndATapRetries() throws Exception
	{
		// Throwing in the handler makes the server refuse the related-content request, so the
		// first page fails.
		server.on("requestLiveRelatedContent", params -> {
			throw new IllegalArgumentException("直播不存在");
		});
		Activity activity = openRelated();
		View failed = activity.findViewById(R.id.core_failed_layout);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppHost.waitFor(failed::isShown);

		server.stop();
		// A new server with the default data replaces the refusing one, and the base URL is set
		// again because the new server can have another address.
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		failed.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) ((PullToRefreshRecyclerView) activity.findViewById(R.id.newslistview)).getRefreshableView().getAdapter();
		AppHost.waitFor(() -> adapter.getDataSize() == 15);
		// After a successful retry the loading view is hidden too.
		assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
	}
}
