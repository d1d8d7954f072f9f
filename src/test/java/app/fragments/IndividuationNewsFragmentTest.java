/*
 * Exercises the personalised menu in its recycler form against a stub server, with the app started
 * to home before each test. openPersonalised opens the first Find option and builds the
 * ServerActivity from the started intent. list and entries force a layout pass on the unattached
 * recycler so that view holders exist to click. The tests cover section contents and paging,
 * following an account signed out and then signed in, a refused first load, and a refused refresh
 * over a saved page.
 */
package app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.IndividuationNewsAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndividuationNewsFragmentTest
{
	private StubServer server;
	/**
	 * Started to home in setup, so every test opens the menu from a running app.
	 */
	private HomeAppFiveActivity home;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** The personalised menu opened from Find (menu 4, appid 10005). */
	private ServerActivity openPersonalised()
	{
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(0).performClick();
		return Robolectric.buildActivity(ServerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static RecyclerViewWithHeaderFooter list(ServerActivity page)
	{
		RecyclerViewWithHeaderFooter list = ((PullToRefreshRecyclerView) page.findViewById(R.id.individuation_pull_refreshview)).getRefreshableView();
		// measure(0, 0) passes UNSPECIFIED specs; the 10000 px layout height then leaves room to
		// bind every section at once.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 10000);
		return list;
	}

	/** The entries of section (0-based) as the list shows them. */
	private static ViewGroup entries(RecyclerViewWithHeaderFooter list, int section)
	{
		// Repeated on each call because sections that arrived after the last layout have no view
		// holder until a new layout pass.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 10000);
		// Adapter positions count the header views first, so with one header, section 2 is at
		// position 3.
		return list.findViewHolderForAdapterPosition(list.getHeaderViewsCount() + section).itemView.findViewById(R.id.individuation_section_items);
	}

	/** Services, followed accounts and news sections from the server; a news row opens its article; scrolling to the end adds the next pages until the last. */
	@Test
	public void personalisedMenuShowsItsSectionsAndPagesOnItsNewsList() throws Exception
	{
		ServerActivity page = openPersonalised();
		RecyclerViewWithHeaderFooter list = list(page);
		IndividuationNewsAdapter adapter = (IndividuationNewsAdapter) list.getAdapter();
		// The four sections are services, followed accounts, news, and a fourth whose category
		// title is hidden.
		AppHost.waitFor(() -> adapter.getList().size() == 4);

		assertEquals("医保电子凭证", adapter.getItem(0).getService().get(1).getName());
		assertEquals("湛江交警", adapter.getItem(1).getCtmedia().get(1).getName());
		assertEquals("全市新增3条公交线路 方便新城区居民出行", adapter.getItem(2).getLists().get(0).getTitle());
		assertTrue(adapter.getItem(3).isHideCategoryTitle());
		// The news section shows three rows; the second one is clicked next.
		assertEquals(3, entries(list, 2).getChildCount());

		entries(list, 2).getChildAt(1).performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(4302, detail.getIntExtra("news_id", 0));
		// The article opens with column_id 4, the menu this page belongs to.
		assertEquals(4, detail.getIntExtra("column_id", 0));

		// Shrinking the list to 300 px lets it actually scroll, so scrolling past the last item
		// triggers the next page. Each page arrives as a new section, taking the count from 4 to 5
		// and then to 6.
		list.layout(0, 0, 1080, 300);
		list.scrollToPosition(adapter.getItemCount() - 1);
		list.smoothScrollBy(0, 10000);
		AppHost.waitFor(() -> adapter.getList().size() == 5);
		assertEquals(4, adapter.getItem(4).getLists().size());
		assertEquals("4305", adapter.getItem(4).getLists().get(1).getContentid());

		list.scrollToPosition(adapter.getItemCount() - 1);
		list.smoothScrollBy(0, 10000);
		AppHost.waitFor(() -> adapter.getList().size() == 6);
		assertEquals("4308", adapter.getItem(5).getLists().get(0).getContentid());
		// After the last page, the third child of the pull view, its footer, reads "no more".
		assertEquals("没有更多了", ((TextView) ((ViewGroup) page.findViewById(R.id.individuation_pull_refreshview)).getChildAt(2)).getText().toString());
	}

	/** Follow while signed out is refused and the button stays; signed in it follows, hides the button and the server keeps it. */
	@Test
	public void followingAnAccountNeedsAMember() throws Exception
	{
		ServerActivity page = openPersonalised();
		RecyclerViewWithHeaderFooter list = list(page);
		IndividuationNewsAdapter adapter = (IndividuationNewsAdapter) list.getAdapter();
		AppHost.waitFor(() -> adapter.getList().size() == 4);
		// This is the follow button of the first account in section 1.
		View follow = entries(list, 1).getChildAt(0).findViewById(R.id.individuation_account_follow);

		follow.performClick();
		// With no member set, the request is refused and the test waits for the follow-failed
		// toast.
		AppHost.waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(follow.isShown());

		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// Member 10086 is signed in through AccountUtils; the stub records follows under that
		// member id.
		AccountUtils.setAccountEntity(page, member);
		follow.performClick();
		AppHost.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(follow.isShown());
		assertEquals(1, adapter.getItem(1).getCtmedia().get(0).getIssubscribed());
		// The follow is checked in two places: issubscribed 1 on the local entity, and account 21
		// in the stub's platformFollows for 10086.
		assertTrue(server.store().getJSONObject("platformFollows").getJSONArray("10086").contains(21));
	}

	/** With nothing saved, a refused load leaves the empty notice. */
	@Test
	public void aRefusedFirstLoadShowsTheEmptyNotice() throws Exception
	{
		// Every request for the menu's data now throws inside the stub, so it reaches the app as a
		// refused response.
		server.on("requestIndividuationData", params -> {
			throw new IllegalArgumentException("服务暂不可用");
		});
		ServerActivity page = openPersonalised();
		View empty = page.findViewById(R.id.core_empty_layout);
		// Advances the main looper one second so delayed main-thread tasks, such as a posted load,
		// run before the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppHost.waitFor(empty::isShown);
	}

	/** A page loaded once is saved; opened again with its refresh due and the server refusing, it shows the saved sections, not the empty notice. */
	@Test
	public void aSavedPageStaysWhenItsRefreshIsRefused() throws Exception
	{
		IndividuationNewsAdapter first = (IndividuationNewsAdapter) list(openPersonalised()).getAdapter();
		AppHost.waitFor(() -> first.getList().size() == 4);
		// The first open saves its page under individuation_entity_4; the test waits for that save
		// before changing anything.
		AppHost.waitFor(() -> AppUtil.loadDataFromLocate(home, "individuation_entity_4") != null);
		// Storing 0 under the menu id "4" makes the saved page's refresh due on the next open.
		XmlUtils.getInstance(home).saveKey("4", 0L);
		// Counts the refused refresh requests; the test expects exactly one.
		AtomicInteger refreshes = new AtomicInteger();
		server.on("requestIndividuationData", params -> {
			refreshes.incrementAndGet();
			throw new IllegalArgumentException("服务暂不可用");
		});

		ServerActivity again = openPersonalised();
		IndividuationNewsAdapter adapter = (IndividuationNewsAdapter) list(again).getAdapter();
		AppHost.waitFor(() -> adapter.getList().size() == 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppHost.waitFor(() -> refreshes.get() == 1);
		// Child 0 of the pull view is the refresh header. Waiting for it to hide means the refused
		// refresh has finished before the empty notice is checked.
		View refreshHeader = ((ViewGroup) again.findViewById(R.id.individuation_pull_refreshview)).getChildAt(0);
		AppHost.waitFor(() -> !refreshHeader.isShown());
		assertFalse(again.findViewById(R.id.core_empty_layout).isShown());
		assertEquals(4, adapter.getList().size());
	}
}
