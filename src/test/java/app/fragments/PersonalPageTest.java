/*
 * Covers the personal menu, the second Find option, against a stub server, with the audio
 * singleton cleared before each test. openPersonalPage starts the app, opens that option and
 * builds the ServerActivity. cells and cell read and locate service-grid entries by text. The
 * tests cover the grid and news paging, editing shown services on the more page, a failed load,
 * and the card-template audio row.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.PersonalMoreActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.service.AudioPlayerService;
import com.drabetro.cloud.views.OptionView;
import com.drabetro.cloud.views.ServiceGridView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static app.fragments.ChannelFeedTest.fragments;
import static app.fragments.ChannelFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// AudioHelper is a shared singleton, so it is cleared here; no current audio then leaks
		// between tests.
		AudioHelper.getInstance().clear();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** Opens the personal menu (我的服务, the second Find option) as the app does. */
	private ServerActivity openPersonalPage() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(1).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, opened).setup().get();
		// Idles 100 ms so the page's posted first load gets to start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return page;
	}

	/**
	 * Collects the text of every TextView cell row by row and skips children of any other type.
	 */
	private static List<String> cells(ServiceGridView grid)
	{
		List<String> names = new ArrayList<>();
		for (int r = 0; r < grid.getChildCount(); r++)
		{
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++)
			{
				if (row.getChildAt(c) instanceof TextView)
					names.add(((TextView) row.getChildAt(c)).getText().toString());
			}
		}
		return names;
	}

	private static View cell(ServiceGridView grid, String name)
	{
		int index = cells(grid).indexOf(name);
		// Assumes four cells per row and that every child is a TextView: index 6 maps to row 1,
		// column 2.
		return ((ViewGroup) grid.getChildAt(index / 4)).getChildAt(index % 4);
	}

	@Test
	public void personalPageShowsTheServiceGridOverTheNewsPagesAndOpensAServiceAndTheMorePage() throws Exception
	{
		ServerActivity page = openPersonalPage();
		PersonalNewsFragment2 personal = fragments(page, PersonalNewsFragment2.class).get(0);
		RecyclerViewWithHeaderFooter list = personal.listView.getRefreshableView();
		PersonalNewsAdapter adapter = (PersonalNewsAdapter) list.getAdapter();
		// The grid's view holder at position 1 exists only once the list has bound it, so both
		// conditions are awaited.
		waitFor(() -> adapter.getCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
		assertEquals(2, personal.slideView.getSlideEntity().getLists().size());
		ServiceGridView grid = (ServiceGridView) list.findViewHolderForAdapterPosition(1).itemView;
		// Seven services plus a last cell, "more", which opens the more page.
		assertEquals(List.of("社保查询", "公积金查询", "交通违法查询", "水费缴纳", "电费缴纳", "燃气缴费", "公交查询", "更多"), cells(grid));
		assertEquals("港城跨年活动安排出炉", adapter.getNewsItem(1).getTitle());

		// Scrolling past the end loads the next news page, taking the count from 4 to 6.
		list.scrollToPosition(adapter.getItemCount() - 1);
		list.smoothScrollBy(0, 10000);
		waitFor(() -> adapter.getCount() == 6);
		assertEquals("冬至习俗：湛江人吃什么", adapter.getNewsItem(5).getTitle());

		cell(grid, "交通违法查询").performClick();
		// The traffic-violation service opens as an article with news_id 5201.
		assertEquals(5201, shadowOf(page).getNextStartedActivity().getIntExtra("news_id", 0));
		cell(grid, "更多").performClick();
		Intent more = shadowOf(page).getNextStartedActivity();
		assertEquals(PersonalMoreActivity.class.getName(), more.getComponent().getClassName());
	}

	@Test
	public void theMorePageKeepsTheGridWithinItsCellsAndTheChosenSplitShowsOnThePage() throws Exception
	{
		ServerActivity page = openPersonalPage();
		PersonalNewsFragment2 personal = fragments(page, PersonalNewsFragment2.class).get(0);
		RecyclerViewWithHeaderFooter list = personal.listView.getRefreshableView();
		PersonalNewsAdapter adapter = (PersonalNewsAdapter) list.getAdapter();
		waitFor(() -> adapter.getCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
		cell((ServiceGridView) list.findViewHolderForAdapterPosition(1).itemView, "更多").performClick();
		PersonalMoreActivity more = Robolectric.buildActivity(PersonalMoreActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		ServiceGridView shown = more.findViewById(R.id.personal_more_shown);
		ServiceGridView hidden = more.findViewById(R.id.personal_more_hidden);
		// The more page splits services into shown and hidden; the shown grid starts full at four.
		assertEquals(List.of("水费缴纳", "电费缴纳", "燃气缴费", "公交查询"), cells(shown));
		assertEquals(List.of("不动产登记", "出入境预约"), cells(hidden));

		cell(hidden, "出入境预约").performClick();
		// A hidden service cannot move up while four are shown; the page answers with the full
		// toast instead.
		assertEquals("显示的服务已满", ShadowToast.getTextOfLatestToast());
		// Removing gas payment frees a slot; the service added next is appended at the end of the
		// shown grid.
		cell(shown, "燃气缴费").performClick();
		cell(hidden, "出入境预约").performClick();
		assertEquals(List.of("水费缴纳", "电费缴纳", "公交查询", "出入境预约"), cells(shown));
		// Done hands the new split back; the personal page's grid shows it once it reloads.
		more.findViewById(R.id.personal_more_done).performClick();

		waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
				&& cells((ServiceGridView) list.findViewHolderForAdapterPosition(1).itemView).contains("出入境预约"));
		// The first three cells stay fixed, the four chosen services follow, and "more" stays
		// last.
		assertEquals(List.of("社保查询", "公积金查询", "交通违法查询", "水费缴纳", "电费缴纳", "公交查询", "出入境预约", "更多"),
				cells((ServiceGridView) list.findViewHolderForAdapterPosition(1).itemView));
	}

	@Test
	public void aRefusedPageShowsTheFailedView() throws Exception
	{
		// With personalMenus empty, the server has no personal page to return, so the page shows
		// its failed view.
		server.store().getJSONArray("personalMenus").clear();
		ServerActivity page = openPersonalPage();
		PersonalNewsFragment2 personal = fragments(page, PersonalNewsFragment2.class).get(0);
		// The failed layout lives inside the fragment's loading view; the test waits until it is
		// visible.
		waitFor(() -> personal.loadingView.findViewById(R.id.core_failed_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, personal.getItemCount());
	}

	@Test
	public void cardTemplatePersonalPageMarksItsPlayingAudioRow() throws Exception
	{
		// Template 4 makes the page host PersonalAudioFragment and its ListView.
		server.store().getJSONObject("config").put("templates", 4);
		ServerActivity page = openPersonalPage();
		PersonalAudioFragment personal = fragments(page, PersonalAudioFragment.class).get(0);
		ListView list = personal.listView4;
		waitFor(() -> personal.adapter.getCount() == 4 && list.getChildCount() >= 3);
		// Converts adapter row 1 to a child index by adding the headers and subtracting the first
		// visible position.
		View row = list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		TextView tag = row.findViewById(R.id.news_item_tag);
		assertEquals("音频", tag.getText().toString());

		row.findViewById(R.id.news_item_bottom_ll_tag).performClick();
		Intent play;
		// Other services may be started first, so started intents are skipped until one carries
		// EXTRA_COMMAND.
		do
			play = shadowOf(page).getNextStartedService();
		while (!play.hasExtra(AudioPlayerService.EXTRA_COMMAND));
		// Robolectric does not run started services, so the service is created and given the
		// command by hand.
		ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, play).create().startCommand(0, 1);
		assertEquals("播放中", tag.getText().toString());
		// The playing audio records menu 5, the menu of this personal page.
		assertEquals(5, AudioHelper.getInstance().getCurMenuId());
		// Destroyed so the player does not outlive the test.
		service.destroy();
	}
}
