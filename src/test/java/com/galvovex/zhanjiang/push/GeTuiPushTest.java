/*
 * Exercises the GeTui push path under Robolectric. A payload reaches GeTuiIntentService, which
 * posts a notification keyed by the payload id. A tapped notification or the transit screen hands
 * the payload to the ReceiveGeTuiData service, which picks and starts the page for the payload
 * type. Helpers run each service once through create and startCommand, and route returns the
 * single activity that run started. Tests that open pages first bring the app to its home screen
 * at the StubServer's address, and the transit test shows the order when the app is not yet
 * running: splash screen, then router, then article.
 */
package com.galvovex.zhanjiang.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import com.drabetro.cloud.activities.SplashActivity;
import com.galvovex.zhanjiang.common.AppPaths;
import com.galvovex.zhanjiang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.zhanjiang.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import com.galvovex.zhanjiang.newsdetail.NewsSpecialActivity;
import com.galvovex.zhanjiang.newsdetail.bean.SeeLiving;
import com.igexin.sdk.GTIntentService;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeTuiPushTest
{
	private StubServer server;
	private Application app;
	private NotificationManager notifications;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private void deliver(String payload)
	{
		// The payload travels as UTF-8 bytes under the SDK's payload action and extra, which is
		// the form the intent service reads.
		Intent intent = new Intent(GTIntentService.ACTION_PAYLOAD).putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
		Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
	}

	/** Runs the page router the way a tapped notification starts it, and returns the page it opened. */
	private Intent route(Intent tapped) throws Exception
	{
		// Clearing earlier starts makes sure the activity read below is the one this routing
		// started.
		shadowOf(app).clearNextStartedActivities();
		Robolectric.buildService(ReceiveGeTuiData.class, tapped).create().startCommand(0, 1);
		// It polls instead of reading at once; getNextStartedActivity then consumes the recorded
		// start, so each call sees only its own page.
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent routePayload(String payload) throws Exception
	{
		// The getuiData and isFromGeTui extras mirror what a tapped notification carries, so
		// routePayload skips posting and tapping a notification.
		return route(new Intent(app, ReceiveGeTuiData.class).putExtra("getuiData", payload).putExtra("isFromGeTui", true));
	}

	@Test
	public void payloadShowsANotificationWhoseTapOpensTheArticle() throws Exception
	{
		AppHost.startToHome(server.baseUrl());
		deliver("{\"ti\":\"全市重点项目集中开工\",\"id\":1002,\"ty\":0}");

		// The notification is looked up by the payload's id, 1002 here, and its text must be the
		// ti title.
		Notification notification = shadowOf(notifications).getNotification(1002);
		assertEquals("全市重点项目集中开工", shadowOf(notification).getContentText());
		// The saved intent inside the notification's pending intent is what a tap would deliver,
		// so routing it stands in for the tap.
		Intent detail = route(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002, detail.getIntExtra("news_id", 0));
		// The push flag set on the tapped intent is carried on to the opened article.
		assertTrue(detail.getBooleanExtra("isFromGeTui", false));
	}

	@Test
	public void pictureIsDownloadedBeforeTheNotificationAndAFailedOneLeavesTheTextAlone() throws Exception
	{
		server.file("push.png", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		deliver("{\"ti\":\"图片新闻\",\"id\":7,\"img\":\"" + server.baseUrl() + "files/push.png\"}");
		// Right after delivery there is still no notification, because the picture is fetched
		// first and posting waits for the download.
		assertEquals(0, shadowOf(notifications).size());
		AppHost.waitFor(() -> shadowOf(notifications).getNotification(7) != null);
		// The picture is saved as getui_img_<id>.png in AppPaths.fileDir, so id 7 gives
		// getui_img_7.png.
		assertFalse("the picture is removed once shown", new File(AppPaths.fileDir + "/getui_img_7.png").exists());

		deliver("{\"ti\":\"图片新闻\",\"id\":8,\"img\":\"" + server.baseUrl() + "files/missing.png\"}");
		// missing.png was never registered on the server, so its download fails and the
		// notification for id 8 must still appear, with text only.
		AppHost.waitFor(() -> shadowOf(notifications).getNotification(8) != null);
	}

	@Test
	public void payloadTypePicksThePage() throws Exception
	{
		AppHost.startToHome(server.baseUrl());

		Intent link = routePayload("{\"ty\":4,\"id\":1003,\"ti\":\"外链\"}");
		assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), link.getComponent().getClassName());
		// Extras come back as strings: ty 4 gives article_type "4".
		assertEquals("4", link.getStringExtra("article_type"));

		Intent special = routePayload("{\"ty\":3,\"id\":10,\"aid\":801,\"ti\":\"两会专题\"}");
		assertEquals(NewsSpecialActivity.class.getName(), special.getComponent().getClassName());
		// For a special (ty 3) the id goes to linkID and aid goes to fileID, both as strings.
		assertEquals("10", special.getStringExtra("linkID"));
		assertEquals("801", special.getStringExtra("fileID"));

		// A live event (a picture list on this site) without its own file id is looked up by its link id.
		Intent live = routePayload("{\"ty\":6,\"id\":55,\"aid\":\"\",\"ti\":\"直播\"}");
		assertEquals(LivingPicListItemDetailActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("55", ((SeeLiving) live.getSerializableExtra("seeLiving")).fileId);
	}

	@Test
	public void transitScreenStartsTheAppFirstThenOpensThePushedArticle() throws Exception
	{
		// stringType holds the payload in the form a vendor tap hands to the transit activity.
		Intent vendorTap = new Intent(app, GetuiTransitActivity.class).putExtra("stringType", "{\"ty\":0,\"id\":1001}");
		GetuiTransitActivity transit = Robolectric.buildActivity(GetuiTransitActivity.class, vendorTap).setup().get();
		// The transit screen finishes at once and only launches the splash screen, leaving the
		// article for later.
		assertTrue(transit.isFinishing());
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		// Starting the app from that launch intent carries the payload along, so the router
		// service is started once home is reached.
		AppHost.startToHome(server.baseUrl(), launch);
		Intent router = shadowOf(app).getNextStartedService();
		assertEquals(ReceiveGeTuiData.class.getName(), router.getComponent().getClassName());
		// route runs that router just as it runs a tapped notification, and the article for id
		// 1001 must open.
		Intent detail = route(router);
		assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1001, detail.getIntExtra("news_id", 0));
	}
}
