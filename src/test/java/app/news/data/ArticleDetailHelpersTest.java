/*
 * Tests three helpers used by the article page against a stub server: the loader that fetches the
 * ad, the related articles and the share text; the recorder that sends locally stored collections
 * to the server; and the cache of page resources that answers web requests from files. Each test
 * starts home first, so that the app knows the server's address, and then waits with
 * AppHost.waitFor for work that finishes on other threads.
 */
package app.news.data;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.NewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailHelpersTest
{
	private StubServer server;
	private Activity home;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		home = AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	@Test
	public void relatedArticlesAdAndShareTextComeFromTheServer() throws Exception
	{
		NewItem item = new NewItem();
		item.setContentid("1001");
		// The three slots hold the ad, related and share answers in that order; the wait below
		// needs all three, because they may arrive in any order.
		final String[] got = new String[3];
		ArticleDetailLoader.ArticleLoadListener listener = new ArticleDetailLoader.ArticleLoadListener()
		{
			public void onAdLoaded(String data) { got[0] = data; }
			public void onRelatedLoaded(String data) { got[1] = data; }
			public void onShareLoaded(String data) { got[2] = data; }
		};
		ArticleDetailLoader.getInstance().load(home, item, listener);
		AppHost.waitFor(() -> got[0] != null && got[1] != null && got[2] != null);

		assertEquals("冬季供暖服务热线", JSON.parseObject(got[0]).getString("title"));
		JSONArray related = JSON.parseArray(got[1]);
		assertEquals(3, related.size());
		assertEquals("2101", related.getJSONObject(0).getString("contentid"));
		// The share text comes back as a plain string, not as JSON.
		assertEquals("市政府召开常务会议部署冬季供暖工作 会议要求各区确保群众温暖过冬。", got[2]);
	}

	@Test
	public void localCollectionsReachTheServerAndAreThenCleared() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// A member must be logged in, because the server stores each collection with its member
		// id.
		AccountUtils.setAccountEntity(home, member);
		CollectData collect = new CollectData();
		collect.setContentid("1002");
		collect.setTitle("新建跨江大桥今日正式通车");
		AppDao<CollectData> dao = new AppDao<CollectData>(home);
		DatabaseManager.getInstance(home).insert(dao, collect);

		ContentHitRecorder.syncCollectsInBackground(home);
		// The wait expects queryList to return null once the local collect table has been emptied
		// after a successful upload.
		AppHost.waitFor(() -> DatabaseManager.getInstance(home).queryList(dao, CollectData.class, "collects", "", new String[]{}) == null);

		// The server writes the store on its own thread, so the store is read under its lock.
		synchronized (server.store())
		{
			assertEquals("1002", server.store().getJSONArray("collections").getJSONObject(0).getString("contentid"));
			assertEquals("10086", server.store().getJSONArray("collections").getJSONObject(0).getString("memberid"));
		}
	}

	@Test
	public void pageResourcesAreCachedAndServedFromTheCache() throws Exception
	{
		File css = new File(home.getFilesDir(), "WebRes/article_v5.min.css");
		// prepareCache fills files/WebRes in the background, so the test waits until the
		// stylesheet file appears.
		WebResourceCache.prepareCache(home);
		AppHost.waitFor(css::exists);

		// The request URL carries a query string, "?_1", and a different host path from the cache
		// folder, yet it is still answered from the cached article_v5.min.css.
		WebResourceResponse response = WebResourceCache.interceptRequest(home, "https://res.newsapp.example/assets/v2/output/article_v5.min.css?_1");
		assertEquals("text/css", response.getMimeType());
		// The "\\A" delimiter makes the Scanner return the whole stream as one token.
		assertEquals("body {font-size: 16px; line-height: 1.7}", new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next());
		// A resource that has no cached file gets null instead of a response.
		assertNull(WebResourceCache.interceptRequest(home, "https://res.newsapp.example/assets/other.js"));
	}
}
