/*
 * Hosts LiveFragment for live room 301 in a bare BaseFragmentActivity, with CTMediaCloudRequest
 * pointed at the stub server. Setup waits for five posts. One test checks newest-first order under
 * a pinned header and polling that picks up an added post. The other pages older posts and checks
 * that paging stops after a short page.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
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
public class LiveFragmentTest
{
	private StubServer server;
	private LiveFragment fragment;
	private PullToRefreshListView pull;

	@Before
	public void openRoom() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The base URL is set before the fragment is added, so its first request already goes to
		// the stub.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		Bundle args = new Bundle();
		args.putInt("liveId", 301);
		args.putString("title", "湛江国际马拉松直播");
		args.putString("contentid", "8301");
		args.putString("shareSiteId", "10001");
		fragment = new LiveFragment();
		fragment.setArguments(args);
		FragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its list exists for the findViewById
		// on the next line.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		pull = activity.findViewById(R.id.live_listview);
		AppHost.waitFor(() -> posts().getCount() == 5);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private Adapter posts()
	{
		ListView list = pull.getRefreshableView();
		// The adapter is wrapped only while the list has header views; unwrapping keeps the count
		// to posts alone.
		return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	@Test
	public void showsNewestPostsUnderThePinnedOneAndPollingPicksUpANewPost() throws Exception
	{
		// The single header view holds the pinned post, outside the counted posts.
		assertEquals(1, pull.getRefreshableView().getHeaderViewsCount());
		// Newest first: post id 7 sits at adapter index 0.
		assertEquals("7", ((LiveMetaDataEntity) posts().getItem(0)).getId());

		server.store().getJSONArray("lives").getJSONObject(0).getJSONArray("posts").add(new JSONObject()
				.fluentPut("id", "8").fluentPut("content", "全马男子组冠军冲线").fluentPut("published_ts", "1765770000"));
		// Advancing the looper ten seconds lets the polling fire and fetch the post just added to
		// the store.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		AppHost.waitFor(() -> posts().getCount() == 6);
		assertEquals("8", ((LiveMetaDataEntity) posts().getItem(0)).getId());
	}

	@Test
	public void loadingOlderPostsStopsAfterAShortPage() throws Exception
	{
		// Pulling up appends older posts, 5 to 7, with the oldest, id 1, last at index 6.
		fragment.onPullUpToRefresh(pull);
		AppHost.waitFor(() -> posts().getCount() == 7);
		assertEquals("1", ((LiveMetaDataEntity) posts().getItem(6)).getId());

		server.store().getJSONArray("lives").getJSONObject(0).getJSONArray("posts").add(new JSONObject()
				.fluentPut("id", "0").fluentPut("content", "赛前热身").fluentPut("published_ts", "1765750000"));
		// The previous page came back short, so this pull must not add post 0 even though the
		// store now has it.
		fragment.onPullUpToRefresh(pull);
		// The real sleep gives any stray response time to arrive, and idle delivers it, before the
		// count of 7 is checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, posts().getCount());
	}
}
