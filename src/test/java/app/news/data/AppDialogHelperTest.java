/*
 * Tests the home screen's update offer, its rating prompt and the update download against a stub
 * server whose store holds the update record. Each test may change that record through update()
 * before starting home, and the server then answers from the changed record. The dialogs are read
 * through ShadowDialog, and the started services and activities through the application's shadow.
 * Downloads are run by hand with runDownload(), after the offer's update button has started the
 * download service.
 */
package app.news.data;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.updateVersion.DownloadNewVersionService;
import com.wondertek.cj_yun.R;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppDialogHelperTest
{
	private StubServer server;
	private Application app;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Returns the live "appUpdate" object in the server's store, so a put() here changes what the
	 * server answers on the next home start.
	 */
	private JSONObject update()
	{
		return server.store().getJSONObject("appUpdate");
	}

	private static void click(Dialog dialog, int id)
	{
		dialog.findViewById(id).performClick();
	}

	/**
	 * Runs the download service the update started. Its work is run on this (the main) thread:
	 * Robolectric hands a ResultReceiver's results over on the sending thread, not its handler's.
	 */
	private void runDownload() throws Exception
	{
		// The service started by the offer's update button comes first in the queue of started
		// services; the assertion below fails if some other service was started first.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadNewVersionService.class.getName(), download.getComponent().getClassName());
		DownloadNewVersionService service = Robolectric.buildService(DownloadNewVersionService.class, download).create().get();
		// onHandleIntent is protected, so it is reached by reflection, and invoking it directly
		// runs the whole download before this method returns.
		Method work = DownloadNewVersionService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		work.setAccessible(true);
		work.invoke(service, download);
	}

	@Test
	public void homeOffersTheNewVersionDownloadsItAndHandsItToTheInstaller() throws Exception
	{
		// With package installs allowed, the update button downloads straight away instead of
		// opening the unknown-sources settings, as the last test shows.
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		AppHost.startToHome(server.baseUrl());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("5.4.0", ((TextView) offer.findViewById(R.id.update_version)).getText().toString());
		assertEquals(update().getString("summary"), ((TextView) offer.findViewById(R.id.update_content)).getText().toString());

		click(offer, R.id.btn_fast_update);
		runDownload();

		assertEquals(app.getString(R.string.down_success), ShadowToast.getTextOfLatestToast());
		View progress = ShadowDialog.getLatestDialog().findViewById(R.id.md_progress_update);
		assertEquals(100, ((android.widget.ProgressBar) progress).getProgress());
		// Other activities may have been started before the installer, so started activities are
		// skipped until the first ACTION_VIEW one.
		Intent install = shadowOf(app).getNextStartedActivity();
		while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()))
			install = shadowOf(app).getNextStartedActivity();
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file name is built from the offered version, here "5.4.0"; a length of 65536 bytes
		// means the whole package was written.
		File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "CJYun_5.4.0.apk");
		assertEquals(65536, apk.length());
	}

	@Test
	public void failedDownloadSaysSoAndKeepsNoPackage() throws Exception
	{
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		// Points the update at a file name the download is expected to fail on.
		update().put("file", "gone.apk");
		AppHost.startToHome(server.baseUrl());
		click(ShadowDialog.getLatestDialog(), R.id.btn_fast_update);
		runDownload();

		assertEquals(app.getString(R.string.download_new_version_fail), ShadowToast.getTextOfLatestToast());
		// An empty string under this cache key means no package path was kept after the failure.
		assertEquals("", com.galvovex.zhanjiang.core.cache.CacheManager.get(app).getAsString("download_new_version_path"));
	}

	@Test
	public void ignoredVersionIsNotOfferedAgainAndTheRatingPromptIsAskedOnce() throws Exception
	{
		AppHost.startToHome(server.baseUrl());
		click(ShadowDialog.getLatestDialog(), R.id.btn_ignore);

		ShadowDialog.reset();
		// The ignored version must not be offered again, so the dialog shown on this start is the
		// rating prompt.
		AppHost.startToHome(server.baseUrl());
		Dialog rating = ShadowDialog.getLatestDialog();
		assertNotNull(rating.findViewById(R.id.btn_good_rate));
		// Clears earlier started activities, so the next one read is the one the rating button
		// starts.
		shadowOf(app).clearNextStartedActivities();
		click(rating, R.id.btn_good_rate);
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

		ShadowDialog.reset();
		AppHost.startToHome(server.baseUrl());
		// The third start shows no dialog: neither the ignored update nor the rating prompt, which
		// has already been answered.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void forcedUpdateOffersNoWayOutAndClosesTheHome() throws Exception
	{
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		// A force value of 1 makes the update compulsory, so the offer hides all three ways out.
		update().put("force", 1);
		Activity home = AppHost.startToHome(server.baseUrl());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, offer.findViewById(R.id.btn_ignore).getVisibility());
		assertEquals(View.GONE, offer.findViewById(R.id.btn_not_update_now).getVisibility());
		assertEquals(View.GONE, offer.findViewById(R.id.btn_close).getVisibility());

		click(offer, R.id.btn_fast_update);
		assertTrue(home.isFinishing());
	}

	@Test
	public void versionBelowTheMinimumUpdatesWithoutAskingOnceInstallsAreAllowed() throws Exception
	{
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
		// With a minimum version of 5.4.0 the running app counts as too old: the update is not
		// offered, and, since installs are not allowed yet, no download starts and the settings
		// screen for unknown sources is opened instead.
		update().put("minversion", "5.4.0");
		AppHost.startToHome(server.baseUrl());
		assertNull("no offer: the update is not optional", ShadowDialog.getLatestDialog());
		assertNull(shadowOf(app).getNextStartedService());
		Intent settings = shadowOf(app).getNextStartedActivity();
		while (settings != null && !android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(settings.getAction()))
			settings = shadowOf(app).getNextStartedActivity();
		assertNotNull("install permission asked for", settings);

		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		// Once installs are allowed, the next home start goes straight to the download service.
		AppHost.startToHome(server.baseUrl());
		assertEquals(DownloadNewVersionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
