/*
 * Drives the personalised menu in its list form against a fresh stub server, end to end. The test
 * writes template 4 into the stub's config, starts the app to home, opens the first Find option
 * and builds the ServerActivity from the intent home started. It unwraps the section adapter and
 * waits for four sections. It then clicks service entries and a slide page, checking the toast or
 * intent each one produces.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.adapters.IndividuationListAdapter;
import com.drabetro.cloud.views.CardSlideNewsView;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndividuationListFragmentTest
{
	/**
	 * One stub server per test, started before it and stopped after it, so store edits never carry
	 * over between tests.
	 */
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

	/** Under a template before five the personalised menu is the list form: a mini-program service goes to WeChat, an in-site one opens its article, a web one the browser, a slide its article. */
	@Test
	public void listFormOpensEachServiceByItsKindAndTheSlideItsArticle() throws Exception
	{
		// Changed before startToHome, so the config the app loads at start already carries
		// template 4.
		server.store().getJSONObject("config").put("templates", 4);
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(0).performClick();
		// Nothing launches the started intent under Robolectric, so the test builds ServerActivity
		// from it and runs it through setup.
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.individuation_pull_refreshview)).getRefreshableView();
		// The pull-to-refresh header makes the ListView wrap its adapter, so the section adapter
		// is taken from inside the HeaderViewListAdapter.
		IndividuationListAdapter rows = (IndividuationListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The sections arrive asynchronously, so the count is polled until it reaches four rather
		// than asserted once.
		AppHost.waitFor(() -> rows.getCount() == 4);

		// Row 0 is the services section; the first child of its items container holds the entries
		// clicked below by index 1, 2 and 0.
		ViewGroup services = (ViewGroup) ((ViewGroup) rows.getView(0, null, list).findViewById(R.id.individuation_section_items)).getChildAt(0);
		// Under Robolectric the app the mini-program needs is not installed, so the click only
		// produces the install-first toast.
		services.getChildAt(1).performClick();
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		services.getChildAt(2).performClick();
		// The in-site service opens the article with news_id 1001; the 0 default would show if the
		// extra were missing.
		assertEquals(1001, shadowOf(page).getNextStartedActivity().getIntExtra("news_id", 0));
		services.getChildAt(0).performClick();
		// The web service is handed to the system as a plain ACTION_VIEW intent carrying its
		// address as data.
		Intent web = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.news-daily.example/service/shebao", web.getDataString());

		// Position 0 of the wrapping adapter is the header, a LinearLayout whose first child is
		// the slide view.
		CardSlideNewsView slide = (CardSlideNewsView) ((LinearLayout) list.getAdapter().getView(0, null, list)).getChildAt(0);
		// The slide view is not attached to a window, so it is measured and laid out at 1080 by
		// 600 by hand; this lets its pager create the page clicked next.
		slide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		slide.layout(0, 0, 1080, 600);
		((ViewGroup) slide.findViewById(R.id.slide_pager)).getChildAt(0).performClick();
		assertEquals(4301, shadowOf(page).getNextStartedActivity().getIntExtra("news_id", 0));
	}
}
