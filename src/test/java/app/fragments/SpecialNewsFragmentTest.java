/*
 * Under the default template, the special menu in Find (option 4) opens a ServerActivity whose
 * topic page is a RecyclerView with a header and a MagicIndicator tab strip. The test waits for
 * the rows, checks the tag and news order, then opens the more indicator and taps the sort view to
 * reverse the tags. Finally it lays the list out so that a row's view exists and can be clicked.
 */
package app.fragments;

import android.content.Intent;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.SpecialNewsRecyclerAdapter;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialNewsFragmentTest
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

	/** The special menu in Find opens the topic: tag rows before their news, one tab per tag; the sort toggle reverses the tags, a news row opens its detail. */
	@Test
	public void specialMenuShowsTagsWithTheirNewsAndTheSortToggleReversesThem() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		OptionView options = home.findViewById(R.id.find_optionview);
		options.getChildAt(4).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, opened).setup().get();
		RecyclerViewWithHeaderFooter list = page.findViewById(R.id.recyclerView);
		SpecialNewsRecyclerAdapter adapter = (SpecialNewsRecyclerAdapter) list.getAdapter();
		// The topic loads asynchronously; getDataCount counts data rows only, without the header.
		AppHost.waitFor(() -> adapter.getDataCount() > 0);

		// Nine rows: the tag titles sit at 0 and 4, and a tag's news follow its title, so row 1 is
		// news 8103.
		assertEquals(9, adapter.getDataCount());
		assertEquals("大会动态", adapter.getItem(0).getTitle());
		assertEquals("8103", adapter.getItem(1).getContentid());
		assertEquals("代表声音", adapter.getItem(4).getTitle());
		CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) page.findViewById(R.id.magicIndicator)).getNavigator();
		// The third tab is the last tag, which the sort toggle will move to the top.
		assertEquals("图解两会", ((TextView) tabs.getPagerTitleView(2)).getText().toString());
		assertTrue(page.findViewById(R.id.headerView).isShown());

		// The more indicator is clicked first, then the sort view, in the order the test relies
		// on.
		page.findViewById(R.id.moreIndicator).performClick();
		page.findViewById(R.id.sortView).performClick();
		// After the toggle the last tag comes first and the sort label changes to "正序".
		assertEquals("图解两会", adapter.getItem(0).getTitle());
		assertEquals("正序", ((TextView) page.findViewById(R.id.sortView)).getText().toString());

		// A RecyclerView creates no view holders until it is measured and laid out, so without
		// these two calls the lookup below returns null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// Adapter positions include the header; header count plus one is the first row after the
		// leading tag title, now the reversed list's first news item, 8301.
		list.findViewHolderForAdapterPosition(adapter.getHeaderCount() + 1).itemView.performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(8301, detail.getIntExtra("news_id", 0));
	}
}
