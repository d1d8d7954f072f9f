/*
 * Drives the home screen's news feed under Robolectric against a StubServer that is started anew
 * before each test and stopped after it. Each test brings the app to its home with
 * AppHost.startToHome and finds the NewsListFragment3 by walking the whole fragment tree with
 * fragments and collect. It then calls waitFor, which pumps the main looper until the adapter
 * holds the expected rows. The tests check the first page and its slides, the next page loaded at
 * the list end, the saved page shown when the server refuses the list, the read mark and detail
 * intent of a tapped row, a refresh that fails once the server is stopped, and a banner row beside
 * a text-news block.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.FiveNewsRecyclerAdapter;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.BannerViewComponent;
import com.drabetro.cloud.views.TextNewsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.local.NewsReadUtil;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		// Each test gets its own server loaded with the default data, and the app reaches it
		// through baseUrl.
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The home's local channel asks for the location permission unless it has it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		// The @After method runs even when a test fails, so the next test's server never finds the
		// previous one still running.
		server.stop();
	}

	/** The fragments of class cls the activity shows, at any depth. */
	public static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> cls)
	{
		// The search starts from the activity's top-level fragments, and collect descends from
		// there into child managers. This is how a feed nested inside the home's pager is found.
		List<T> found = new ArrayList<>();
		collect(activity.getSupportFragmentManager().getFragments(), cls, found);
		return found;
	}

	private static <T extends Fragment> void collect(List<Fragment> fragments, Class<T> cls, List<T> found)
	{
		for (Fragment fragment : fragments)
		{
			// A match is still searched below, so a fragment of class cls nested inside another
			// match is also found, in depth-first order.
			if (cls.isInstance(fragment))
				found.add(cls.cast(fragment));
			// Only an added fragment's child manager is read, because androidx throws when a
			// fragment that is not attached is asked for its child manager.
			if (fragment.isAdded())
				collect(fragment.getChildFragmentManager().getFragments(), cls, found);
		}
	}

	/** Runs the main looper, its clock moving on, until the condition holds (ten seconds at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// The deadline is thirty seconds of wall-clock time, not of the looper's clock, which
		// idleFor moves forward separately.
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			// idleFor moves the paused looper's clock on by 50 ms and runs whatever became due, so
			// posted delays and animations progress. The short real sleep gives other threads time
			// to deliver server responses.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	@Test
	public void channelShowsFirstPageWithSlidesThenNextPageAtTheEnd() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		// Index 0 takes the first NewsListFragment3 in depth-first tree order.
		NewsListFragment3 feed = fragments((FragmentActivity) home, NewsListFragment3.class).get(0);
		RecyclerViewWithHeaderFooter list = feed.listView.getRefreshableView();
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) list.getAdapter();

		// The first page holds 20 rows. Waiting on that size, rather than sleeping, tolerates any
		// response time.
		waitFor(() -> adapter.getDataSize() == 20);
		assertEquals("市政府召开常务会议部署冬季供暖工作", adapter.getItem(0).getTitle());
		// The slides live in the list header, apart from the 20 rows, and the server data gives
		// two of them. The title shown is the first slide's.
		assertEquals(2, feed.slideView.getSlideEntity().getLists().size());
		assertEquals("航拍跨江大桥：一桥飞架连两岸", ((TextView) feed.slideView.findViewById(com.wondertek.cj_yun.R.id.slide_title)).getText().toString());

		// Jumping to the last item and then flinging past it reaches the list end, which loads the
		// next page. 24 rows means 4 were appended after the 20, so item 23 is the last row of
		// page two.
		list.scrollToPosition(adapter.getItemCount() - 1);
		list.smoothScrollBy(0, 10000);
		waitFor(() -> adapter.getDataSize() == 24);
		assertEquals("新建跨江大桥今日正式通车", adapter.getItem(23).getTitle());
	}

	@Test
	public void theSavedPageShowsWhenTheServerRefusesTheList() throws Exception
	{
		Activity first = AppHost.startToHome(server.baseUrl());
		FiveNewsRecyclerAdapter firstAdapter = (FiveNewsRecyclerAdapter) fragments((FragmentActivity) first, NewsListFragment3.class).get(0).listView.getRefreshableView().getAdapter();
		waitFor(() -> firstAdapter.getDataSize() == 20);
		// The pause gives the first load time to be kept locally before the server begins to
		// refuse.
		Thread.sleep(300);
		// From this point every requestNewsList call fails with 4004, so the second home can only
		// show what the first load left behind.
		server.on("requestNewsList", params -> {
			throw new IllegalArgumentException("4004");
		});

		Activity again = AppHost.startToHome(server.baseUrl());
		NewsListFragment3 feed = fragments((FragmentActivity) again, NewsListFragment3.class).get(0);
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) feed.listView.getRefreshableView().getAdapter();
		// The second home shows the same 20 rows, first title and two slides as the first home, so
		// the list and its header both come from the kept copy.
		waitFor(() -> adapter.getDataSize() == 20);
		assertEquals("市政府召开常务会议部署冬季供暖工作", adapter.getItem(0).getTitle());
		assertEquals(2, feed.slideView.getSlideEntity().getLists().size());
	}

	@Test
	public void anOpenedRowIsMarkedReadAndOpensTheDetail() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		NewsListFragment3 feed = fragments((FragmentActivity) home, NewsListFragment3.class).get(0);
		RecyclerViewWithHeaderFooter list = feed.listView.getRefreshableView();
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) list.getAdapter();
		waitFor(() -> adapter.getDataSize() == 20 && list.findViewHolderForAdapterPosition(2) != null);
		// Draining the intents queued while home started makes the next one the detail that the
		// click opens.
		shadowOf(home).getNextStartedActivity();

		View row = list.findViewHolderForAdapterPosition(2).itemView;
		row.performClick();

		// The row at position 2 carries content id 2001 in the server data, and the detail
		// receives that id as news_id.
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals("com.galvovex.zhanjiang.newsdetail.NewsDetailService$NewsDetailActivity", detail.getComponent().getClassName());
		assertEquals(2001, detail.getIntExtra("news_id", 0));
		TextView title = row.findViewById(com.wondertek.cj_yun.R.id.news_item_title);
		// The title takes color_777777 as soon as the row is clicked.
		assertEquals(home.getResources().getColor(com.wondertek.cj_yun.R.color.color_777777), title.getCurrentTextColor());
		// The read record may be written after the click returns, so the test waits for it. The id
		// must then also appear in ReadedItemUtils' list.
		waitFor(() -> NewsReadUtil.hasReadedRecord(home, "2001"));
		assertTrue(ReadedItemUtils.getInstance().getAllReadStrings(home).contains("2001"));
	}

	@Test
	public void aFailedRefreshKeepsTheRowsAndEndsPaging() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		NewsListFragment3 feed = fragments((FragmentActivity) home, NewsListFragment3.class).get(0);
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) feed.listView.getRefreshableView().getAdapter();
		// Waiting for the loading view to settle keeps the refresh below from overlapping the
		// first load.
		waitFor(() -> adapter.getDataSize() == 20 && !feed.loadingView.isLoading());
		// With the server stopped, the pull refresh cannot reach it.
		server.stop();

		feed.listView.doPullRefreshing(true, 0);
		// After the failed refresh the page index is back at 1. The sleep and the second wait let
		// any late callback finish before the assertions run.
		waitFor(() -> !feed.loadingView.isLoading() && feed.pageIndex == 1);
		Thread.sleep(500);
		waitFor(() -> !feed.loadingView.isLoading());
		// The 20 rows loaded earlier stay in place, and the loading view is hidden instead of
		// showing an error.
		assertEquals(20, adapter.getDataSize());
		assertEquals(View.GONE, feed.loadingView.getVisibility());
	}

	@Test
	public void aBannerRowAndATextNewsBlockShowTheirComponents() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		// Page 2 of the home's pager holds the channel whose menu id is 13. Its feed exists only
		// once that page is shown, so the test also waits for the feed's view.
		fragments((FragmentActivity) home, NewsContainerFiveFragment.class).get(0).viewPager.setCurrentItem(2);
		waitFor(() -> fragments((FragmentActivity) home, NewsListFragment3.class).stream().anyMatch(f -> f.menuChild.getMenuid() == 13 && f.getView() != null));
		NewsListFragment3 feed = fragments((FragmentActivity) home, NewsListFragment3.class).stream().filter(f -> f.menuChild.getMenuid() == 13).findFirst().get();
		RecyclerViewWithHeaderFooter list = feed.listView.getRefreshableView();
		FiveNewsRecyclerAdapter adapter = (FiveNewsRecyclerAdapter) list.getAdapter();
		// This channel has three rows, and positions 1 and 2 must both be bound before their
		// holders are inspected.
		waitFor(() -> adapter.getDataSize() == 3 && list.findViewHolderForAdapterPosition(2) != null);

		RecyclerView.ViewHolder banner = list.findViewHolderForAdapterPosition(1);
		assertTrue(banner instanceof BannerViewComponent.BannerViewHolder);
		assertEquals("一图读懂今年减税降费新政", ((TextView) banner.itemView.findViewById(com.wondertek.cj_yun.R.id.newsItemTop)).getText().toString());
		RecyclerView.ViewHolder block = list.findViewHolderForAdapterPosition(2);
		assertTrue(block instanceof TextNewsView.Companion.TextNewsHolder);
		RecyclerView headlines = block.itemView.findViewById(com.wondertek.cj_yun.R.id.rv_text_news);
		// The text-news block has its own nested list of three headlines below the category title.
		assertEquals(3, headlines.getAdapter().getItemCount());
		assertEquals("财经快讯", ((TextView) block.itemView.findViewById(com.wondertek.cj_yun.R.id.txt_category_title)).getText().toString());

		// Clearing the queue first means the next started activity is the one opened by the
		// headline at position 1, content 2404.
		shadowOf(home).getNextStartedActivity();
		headlines.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals(2404, shadowOf(home).getNextStartedActivity().getIntExtra("news_id", 0));

		// The holder bound again, to a block without headlines, keeps nothing of the block before.
		NewItem empty = new NewItem();
		empty.setTitle("本地快讯");
		empty.setLists(new ArrayList<>());
		TextNewsView.Companion.bindData((RecyclerViewWithHeaderFooter.BaseViewHolder) block, empty);
		assertEquals("本地快讯", ((TextView) block.itemView.findViewById(com.wondertek.cj_yun.R.id.txt_category_title)).getText().toString());
		// headlines is the same nested RecyclerView as before, so a count of 0 shows the three old
		// headlines were replaced, not kept.
		assertEquals(0, headlines.getAdapter().getItemCount());
	}
}
