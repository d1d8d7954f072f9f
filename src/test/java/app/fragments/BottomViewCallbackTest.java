/*
 * Tests BottomViewCallback over a link article. Setup starts the home against a StubServer. The
 * test then opens the link detail activity for news 1003 and finds its WebViewFragment among the
 * child fragments. It builds the callback with a bottom view over that page's web view and checks
 * the item the callback reports.
 */
package app.fragments;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.galvovex.zhanjiang.newsdetail.LinkAndAdvDetailService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomViewCallbackTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private static WebViewFragment page(LinkAndAdvDetailService.LinkNewsDetailActivity activity)
	{
		// The web page is a child fragment of the activity's fragments, so the search goes one
		// level down. It returns the first WebViewFragment it finds, or null.
		for (Fragment link : activity.getSupportFragmentManager().getFragments())
			for (Fragment child : link.getChildFragmentManager().getFragments())
				if (child instanceof WebViewFragment)
					return (WebViewFragment) child;
		return null;
	}

	/** The foot bar's callback over a link article gives the item as shown now: its app id, the page's address and its site. */
	@Test
	public void theCallbackGivesTheLinkArticleAsShownNow() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkAndAdvDetailService.LinkNewsDetailActivity.class).putExtra("news_id", 1003);
		LinkAndAdvDetailService.LinkNewsDetailActivity activity = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
		// The fragment and its web view are created after the article loads, so this polls for
		// both.
		AppHost.waitFor(() -> page(activity) != null && page(activity).webView != null);
		WebViewFragment page = page(activity);

		NewItem item = new BottomViewCallback(page, new OldNewsDetailBottomView(activity, page.webView)).getNewItem();

		// The content id is news id 1003 as a string, the app id is 3, and the url is the page's
		// address.
		assertEquals("1003", item.getContentid());
		assertEquals(3, item.getAppid());
		assertEquals("https://www.newsapp.example/special/oldtown", item.getUrl());
	}
}
