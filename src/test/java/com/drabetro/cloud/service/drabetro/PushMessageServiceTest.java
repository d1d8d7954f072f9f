/*
 * Opens a push notification through PushMessageService and checks where it leads. When the home is
 * already running, the article opens at once. When nothing is running, the splash screen starts
 * first, and the article opens only after that launch reaches the home. Each test gets its own
 * stub server and location permission.
 */
package com.drabetro.cloud.service.drabetro;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.JPushMessageService;
import com.drabetro.cloud.activities.SplashActivity;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest
{
	private StubServer server;
	private Application app;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		app = RuntimeEnvironment.getApplication();
		// The home's local channel asks for the location; granted here so only the push's pages start.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Builds the notification-opened intent with the given JSON extras and an alert, creates the
	 * service and delivers one start command. It then waits until some activity start is recorded,
	 * using peek so the test can still take that start itself.
	 */
	private void tapNotification(String extras) throws Exception
	{
		Intent opened = new Intent(JPushMessageService.ACTION_NOTIFICATION_OPENED).putExtra(JPushMessageService.EXTRA_EXTRA, extras)
				.putExtra(JPushMessageService.EXTRA_ALERT, "全市重点项目集中开工");
		Robolectric.buildService(PushMessageService.class, opened).create().startCommand(0, 1);
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
	}

	@Test
	public void tappedNotificationOpensItsArticleInTheRunningApp() throws Exception
	{
		AppHost.startToHome(server.baseUrl());
		// Drops the starts made while reaching the home, so the next start read is the push's.
		shadowOf(app).clearNextStartedActivities();

		tapNotification("{\"contentid\":\"1002\",\"title\":\"全市重点项目集中开工\"}");

		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The string contentid "1002" in the extras arrives as the int extra news_id.
		assertEquals(1002, detail.getIntExtra("news_id", 0));
	}

	@Test
	public void tappedNotificationStartsTheAppFirstAndThenOpensTheArticle() throws Exception
	{
		tapNotification("{\"contentid\":\"1003\"}");
		// With no home started, the tap yields the splash launch rather than the article.
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		// The home is reached through the splash's own intent, which carries the pushed article,
		// and after that the detail for 1003 starts.
		AppHost.startToHome(server.baseUrl(), launch);
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1003, detail.getIntExtra("news_id", 0));
	}
}
