/*
 * Exercises the bridge through which a web page's script inside LinkActivity asks the app to open
 * screens or act for the member. Before each test the server starts, the app is brought up to its
 * home against it, and LinkActivity is built on the server's estate page. The helper call hands a
 * JSON message to the object registered as jsSdk and returns the next activity the page started.
 * The tests cover a live room with its posts and related articles, an article detail, the scan
 * name versus any other name, a stream page, and following a property on the server.
 */
package app.jssdk;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.FiveNewsRecyclerAdapter;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.fragments.WebViewFragment;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationBridgeTest
{
	private StubServer server;
	private LinkActivity page;
	private WebView webView;

	@Before
	public void openPage() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		AppHost.startToHome(server.baseUrl());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class).putExtra("url", server.baseUrl() + "h5/estate.html");
		// setup drives the activity through create, start and resume, so the web view and its
		// registered script interface exist afterwards.
		page = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
		webView = page.findViewById(R.id.webview);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** The page's script calls the app, as jsSdk.postMessage(json) does; returns the screen it opened. */
	private Intent call(String json) throws InterruptedException
	{
		((WebViewFragment) shadowOf(webView).getJavascriptInterface("jsSdk")).postMessage(json);
		// The screen may be started after the message returns, so the test first polls with peek,
		// which leaves the intent queued, and only then takes it.
		AppHost.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void aLiveLinkOpensTheLiveRoomWithItsPostsAndItsRelatedArticles() throws Exception
	{
		Intent live = call("{\"method\":\"openLivePage\",\"data\":{\"liveId\":\"301\",\"name\":\"湛江国际马拉松直播\",\"siteId\":\"10001\",\"pageSource\":\"h5\"}}");

		assertEquals(DetailLiveActivity.class.getName(), live.getComponent().getClassName());
		// The returned intent is used to build the live room itself, so the room reads the extras
		// that the bridge set.
		DetailLiveActivity room = Robolectric.buildActivity(DetailLiveActivity.class, live).setup().get();
		ListView list = ((PullToRefreshListView) room.findViewById(R.id.live_listview)).getRefreshableView();
		// The wait is for the list to get an adapter and for five posts in it, counted by posts.
		AppHost.waitFor(() -> list.getAdapter() != null && posts(list).getCount() == 5);

		ViewGroup tabs = room.findViewById(R.id.live_tabs);
		// Tabs are found by their label rather than their index. Clicking the related-content tab
		// should move the pager to page 1.
		for (int i = 0; i < tabs.getChildCount(); i++)
		{
			if ("相关内容".equals(String.valueOf(((TextView) tabs.getChildAt(i)).getText())))
				tabs.getChildAt(i).performClick();
		}
		// One second of looper time lets the pager's page change finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ((ViewPager) room.findViewById(R.id.live_pager)).getCurrentItem());
		RecyclerViewWithHeaderFooter related = ((PullToRefreshRecyclerView) room.findViewById(R.id.newslistview)).getRefreshableView();
		FiveNewsRecyclerAdapter articles = (FiveNewsRecyclerAdapter) related.getAdapter();
		AppHost.waitFor(() -> articles.getDataSize() == 15);
		assertEquals("市政府召开常务会议部署冬季供暖工作", articles.getItem(0).getTitle());
		// Adding getHeaderViewsCount skips the header rows, so the click lands on the second
		// article, content 1002.
		related.findViewHolderForAdapterPosition(related.getHeaderViewsCount() + 1).itemView.performClick();
		Intent detail = shadowOf(room).getNextStartedActivity();
		assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002, detail.getIntExtra("news_id", 0));
	}

	private static Adapter posts(ListView list)
	{
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
		// it is unwrapped to count only the posts.
		return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	@Test
	public void anArticleLinkOpensTheArticleDetail() throws Exception
	{
		Intent detail = call("{\"method\":\"openNewsDetailById\",\"data\":{\"siteId\":\"10001\",\"contentId\":\"1002\",\"pageSource\":\"h5\"}}");

		assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002, detail.getIntExtra("news_id", 0));
	}

	@Test
	public void theScanNameOpensItsMenuContainerAndAnyOtherNameAWebPage() throws Exception
	{
		// The name, not the url, decides the screen. This name maps to a menu container whose
		// MenuEntity has appid 10018.
		Intent container = call("{\"method\":\"openLinkOrContainer\",\"data\":{\"name\":\"二维码\",\"url\":\"https://www.newsapp.example/scan\",\"pageSource\":\"h5\"}}");
		assertEquals(FindNewsContainersActivity.class.getName(), container.getComponent().getClassName());
		assertEquals(10018, ((MenuEntity) container.getSerializableExtra("MenuEntity")).getAppid());

		// Any other name opens its url as a web page, with no MenuEntity extra.
		Intent link = call("{\"method\":\"openLinkOrContainer\",\"data\":{\"name\":\"办事指南\",\"url\":\"https://www.newsapp.example/guide\",\"pageSource\":\"h5\"}}");
		assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("https://www.newsapp.example/guide", link.getStringExtra("url"));
		assertNull(link.getSerializableExtra("MenuEntity"));
	}

	@Test
	public void aStreamLinkOpensTheMenuPageOfThatType() throws Exception
	{
		// streamId becomes the menu id and pageSource is copied into the menu. ServerActivity
		// receives that menu with the type stream.
		Intent stream = call("{\"method\":\"openStreamPage\",\"data\":{\"name\":\"本地\",\"streamId\":7,\"pageSource\":\"h5\"}}");

		assertEquals(ServerActivity.class.getName(), stream.getComponent().getClassName());
		MenuEntity menu = (MenuEntity) stream.getSerializableExtra("MenuEntity");
		assertEquals("stream", menu.getType());
		assertEquals(7, menu.getMenuid());
		assertEquals("h5", menu.getPageSource());
	}

	private String lastScript()
	{
		// String.valueOf turns a null, returned when no script has run yet, into the text "null",
		// so callers can use equals without a null check.
		return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void followingAPropertyIsKeptOnTheServerAndARefusalLeavesTheButtonAsItWas() throws Exception
	{
		// A signed-in member, 10087, is required. The server keeps that member at index 1 of its
		// members list, where the follows are checked.
		AccountEntity member = new AccountEntity();
		member.setMemberid("10087");
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
		WebViewFragment bridge = (WebViewFragment) shadowOf(webView).getJavascriptInterface("jsSdk");

		// memberFollowProperty carries the current state, so false asks to follow. On success the
		// page is told setFollowed().
		bridge.postMessage("{\"method\":\"followProperty\",\"data\":{\"propertyid\":\"2002\",\"memberFollowProperty\":false}}");
		AppHost.waitFor(() -> lastScript().equals("setFollowed()"));
		assertTrue(server.store().getJSONArray("members").getJSONObject(1).getJSONArray("follows").contains("2002"));

		// A value of true asks to unfollow. The id leaves the member's follows and the page is
		// told setUnattended().
		bridge.postMessage("{\"method\":\"followProperty\",\"data\":{\"propertyid\":\"2002\",\"memberFollowProperty\":true}}");
		AppHost.waitFor(() -> lastScript().equals("setUnattended()"));
		assertFalse(server.store().getJSONArray("members").getJSONObject(1).getJSONArray("follows").contains("2002"));

		// The server refuses to unfollow 2999, so the page is told setFollowed(), which puts the
		// button back in its followed state.
		bridge.postMessage("{\"method\":\"followProperty\",\"data\":{\"propertyid\":\"2999\",\"memberFollowProperty\":true}}");
		AppHost.waitFor(() -> lastScript().equals("setFollowed()"));
	}
}
