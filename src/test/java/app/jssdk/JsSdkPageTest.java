/*
 * Tests the web page bridge named "jsSdk" that a link menu's page uses to call into the app.
 * openPage reaches LinkActivity through Find option 6 and fills the page and webView fields. The
 * tests then call the bridge object's postMessage directly, or replay the calls found in the
 * page's own script. Replies are read back as the last JavaScript the web view evaluated, a
 * jsSdkCallback(...) string. Native graphics mode makes bitmaps hold real pixels, which the QR
 * code test needs to encode and decode a picture.
 */
package app.jssdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.fragments.WebViewFragment;
import app.util.QrCodeUtils;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsSdkPageTest
{
	private StubServer server;
	/**
	 * Both fields stay null until openPage runs, so every test calls it first.
	 */
	private Activity page;
	private WebView webView;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private void openPage() throws Exception
	{
		// the link menu 政府网站 in the home's 服务 tab
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		((android.view.ViewGroup) home.findViewById(R.id.find_optionview)).getChildAt(6).performClick();
		// The link activity is built from the exact Intent the home started.
		page = Robolectric.buildActivity(LinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		webView = page.findViewById(R.id.webview);
	}

	/** Runs the page's script as the web view would: each jsSdk.postMessage call in it, in order. */
	private void runPageScript() throws Exception
	{
		// The page is fetched from the stub server at the address the web view last loaded, since
		// the web view itself runs no script.
		String html = new String(new URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// Only single-quoted arguments without inner quotes match; group 1 is the JSON, so
		// jsSdk.postMessage('{"method":"networkGetInfo"}') yields {"method":"networkGetInfo"}.
		Matcher calls = Pattern.compile("jsSdk\\.postMessage\\('([^']*)'\\)").matcher(html);
		while (calls.find())
			call(calls.group(1));
	}

	/** The page's script calls the app, as jsSdk.postMessage(json) does. */
	private void call(String json)
	{
		((WebViewFragment) shadowOf(webView).getJavascriptInterface("jsSdk")).postMessage(json);
	}

	private String lastReply()
	{
		// String.valueOf turns "nothing evaluated yet" into "null", so contains() checks made
		// while waiting do not throw.
		return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void aLinkMenuPageGetsTheNetworkStateAndOpensTheLiveItNames() throws Exception
	{
		openPage();
		runPageScript();
		AppHost.waitFor(() -> lastReply().contains("networkGetInfo"));
		// Only the prefix is checked, because the reported network type depends on the emulated
		// connection.
		assertTrue(lastReply(), lastReply().startsWith("jsSdkCallback({\"data\":{\"state\":true,\"type\":\""));
		// The page's script also names a live, which opens DetailLiveActivity with the item as the
		// "newItem" extra.
		Intent live = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailLiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("湛江国际马拉松直播", ((NewItem) live.getSerializableExtra("newItem")).getTitle());
	}

	@Test
	public void thePageGetsTheNetworkStateAndTheStateOfItsUploads() throws Exception
	{
		openPage();
		// With no active network, networkGetInfo must report state false.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		call("{\"method\":\"networkGetInfo\"}");
		AppHost.waitFor(() -> lastReply().contains("\"state\":false"));

		call("{\"method\":\"transStatusQuery\",\"data\":{\"id\":\"1\"}}");
		AppHost.waitFor(() -> lastReply().contains("transStatusQuery"));
		// Upload 1 is known to the server and reported complete.
		assertEquals("jsSdkCallback({\"data\":{\"id\":\"1\",\"status\":\"complete\"},\"method\":\"transStatusQuery\"})", lastReply());
		call("{\"method\":\"transStatusQuery\",\"data\":{\"id\":\"99\"}}");
		// An unknown id gives a callback with only the method and no data.
		AppHost.waitFor(() -> lastReply().equals("jsSdkCallback({\"method\":\"transStatusQuery\"})"));
	}

	@Test
	public void aShakeIsToldToThePageAsStartThenStop() throws Exception
	{
		openPage();
		// The accelerometer must exist before shakeEnable, or the bridge has nothing to listen to.
		shadowOf((SensorManager) page.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		call("{\"method\":\"shakeEnable\"}");
		AppHost.waitFor(() -> !((ShadowSensorManager) shadowOf((SensorManager) page.getSystemService(Context.SENSOR_SERVICE))).getListeners().isEmpty());
		SensorManager sensors = (SensorManager) page.getSystemService(Context.SENSOR_SERVICE);
		SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A single strong reading is fed to the registered listener; the page is then told start
		// and later stop.
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 3f, 18.5f, 9.8f }).build());
		AppHost.waitFor(() -> lastReply().contains("\"status\":\"start\""));
		AppHost.waitFor(() -> lastReply().contains("\"status\":\"stop\""));

		// A second shakeEnable turns listening off again, leaving no listeners.
		call("{\"method\":\"shakeEnable\"}");
		AppHost.waitFor(() -> shadowOf(sensors).getListeners().isEmpty());
	}

	/**
	 * Writes the bitmap as a PNG into the cache folder, so the scanner can be handed a file
	 * address.
	 */
	private File picture(String name, Bitmap bitmap) throws Exception
	{
		File file = new File(page.getCacheDir(), name);
		try (OutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void aCodeScannedFromAPictureGoesBackToThePageAndAPictureWithoutOneGivesNothing() throws Exception
	{
		// Any media the app plays gets a known length of 200 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Template 5 makes scanQRCode open FiveScannerActivity.
		server.store().getJSONObject("config").put("templates", 5);
		openPage();
		call("{\"method\":\"scanQRCode\"}");
		AppHost.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent scan = shadowOf(page).getNextStartedActivity();
		assertEquals(FiveScannerActivity.class.getName(), scan.getComponent().getClassName());
		// Granted before the scanner is built, so it can open the camera and read the chosen
		// picture.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

		Activity scanner = Robolectric.buildActivity(FiveScannerActivity.class, scan).setup().get();
		View album = scanner.findViewById(R.id.title_select);
		assertEquals(View.VISIBLE, album.getVisibility());
		album.performClick();
		Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
		// A blank 200 by 200 bitmap holds no code.
		File blank = picture("blank.png", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
		// The picture may be decoded off the main thread; the pause then the idle let any result
		// come back before the check that the scanner stayed open.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(scanner.isFinishing());

		album.performClick();
		pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
		// A picture holding a real code makes the scanner finish and pass the decoded text back to
		// the page under result.
		File code = picture("code.png", QrCodeUtils.createQrCode(scanner, "https://www.news-daily.example/h5/vote?id=12", 300, 300));
		shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
		AppHost.waitFor(scanner::isFinishing);
		assertEquals("jsSdkCallback({\"data\":{\"result\":\"https://www.news-daily.example/h5/vote?id=12\"},\"method\":\"scanQRCode\"})", lastReply());
	}
}
