/*
 * These Robolectric tests drive the app from launch against a local stub server, which is started
 * before each test and stopped after it. They check that the home activity shows the server's tabs
 * and the first menu's channels. They also check that those channels are stored under parent id 1,
 * and that a stored channel the server does not list is gone after the next start. With the server
 * stopped, the splash screen must show a failure status and start no activity.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		// Each test gets its own server built from DEFAULT_DATA, and the tests reach it only
		// through baseUrl(), never through a fixed address.
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void launcherOpensHomeWithServerMenusAndFirstMenuChannels() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());

		assertEquals(HomeAppFiveActivity.class, home.getClass());
		assertEquals(Arrays.asList("新闻", "视频", "服务"), AppHost.tabTitles(home));
		assertEquals(Arrays.asList("要闻", "本地", "财经", "体育"), AppHost.channelTitles(home));
		// The first start stores the menu's channels, so the next start takes the saved selection.
		AppDao<MenuChildEntity> dao = new AppDao<MenuChildEntity>(home);
		// The four saved rows under parent id 1 match the four channel titles asserted just above.
		List<MenuChildEntity> saved = DatabaseManager.getInstance(home).queryList(dao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[] { "1" });
		assertEquals(4, saved.size());
	}

	@Test
	public void aSavedChannelTheServerNoLongerOffersIsDroppedAtTheNextStart() throws Exception
	{
		// The home's local channel asks for the location permission unless it has it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity home = AppHost.startToHome(server.baseUrl());
		AppDao<MenuChildEntity> dao = new AppDao<MenuChildEntity>(home);
		// Menu id 99 is inserted under parent 1 as an extra channel that the stub server's menu
		// does not contain.
		MenuChildEntity gone = new MenuChildEntity(99, 9, 0, "news", "旧栏目", null, null, 0, null);
		gone.setParentid(1);
		DatabaseManager.getInstance(home).insert(dao, gone);

		AppHost.startToHome(server.baseUrl());
		// queryList gives null, not an empty list, when no row matches, so null here means the
		// extra row was deleted.
		assertNull(DatabaseManager.getInstance(home).queryList(dao, MenuChildEntity.class, "menuchilds", " where menuid =?", new String[] { "99" }));
		// The count is still four after the second start, so the server's channels stay and are
		// not stored twice.
		assertEquals(4, DatabaseManager.getInstance(home).queryList(dao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[] { "1" }).size());
	}

	@Test
	public void launcherStaysWithTheErrorWhenTheServerIsDown() throws Exception
	{
		server.stop();
		// startToHome is not used here, so the request client's base URL is pointed at the stopped
		// server directly.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TextView status = splash.findViewById(R.id.splash_status);

		// The test polls until the splash status text begins with the failure prefix, because the
		// request fails off the main thread.
		AppHost.waitFor(() -> status.getText().toString().startsWith("加载失败"));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
