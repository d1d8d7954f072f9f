/*
 * Tests media upload through the web page bridge: a page picks pictures or a video, the app
 * uploads them to the stub server, and the page also previews and saves a picture. Setup starts
 * the home, then opens the stub's h5/report.html in LinkActivity and keeps its web view. Each test
 * posts a bridge call, picks an option in the dialog that appears and drives the next screens by
 * their Intents and results. It then checks the callback data and the server's "uploads" array.
 * Album content is placed through the MediaStore, as a camera app would write it.
 */
package app.jssdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.activities.PicUploadActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import app.fragments.WebViewFragment;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page picks pictures or a video, which are uploaded to the server; it previews and saves a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUploadTest
{
	private StubServer server;
	private LinkActivity page;
	private WebView webView;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The home is started for the app setup it performs; the returned activity is not used.
		AppHost.startToHome(server.baseUrl());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class).putExtra("url", server.baseUrl() + "h5/report.html");
		// The page is opened directly by Intent with the report page's address as the "url" extra.
		page = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
		webView = page.findViewById(R.id.webview);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private void call(String json)
	{
		((WebViewFragment) shadowOf(webView).getJavascriptInterface("jsSdk")).postMessage(json);
	}

	/** The page's last callback for method, its data. */
	private JSONObject reply(String method) throws Exception
	{
		// Waits until a callback names the method, then strips "jsSdkCallback(" and the closing
		// parenthesis to parse the JSON and return its data object, or null if there is none.
		AppHost.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"method\":\"" + method + "\""));
		String js = shadowOf(webView).getLastEvaluatedJavascript();
		return JSON.parseObject(js.substring("jsSdkCallback(".length(), js.length() - 1)).getJSONObject("data");
	}

	private void chooseOption(int which)
	{
		// The option rows are children of the dialog content's first child; the tests use 0 for
		// camera or recording and 1 for the album.
		Dialog options = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(which).performClick();
	}

	private static byte[] picture()
	{
		// A small solid red PNG gives real, decodable picture bytes.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** A file put in the device's album as a camera app does: its row in the media store, then its bytes. */
	private static void addToAlbum(Uri collection, String folder, String name, long duration, byte[] bytes) throws Exception
	{
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		row.put(MediaStore.MediaColumns.DURATION, duration);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The row is inserted first so the resolver has an address to write the bytes to.
		Uri uri = resolver.insert(collection, row);
		try (OutputStream out = resolver.openOutputStream(uri))
		{
			out.write(bytes);
		}
		// added one second after the one before, whatever the clock
		row.clear();
		// The row id grows by one per insert, so using it as DATE_ADDED orders the files by
		// insertion: ids 1 to 4 give dates of 1 to 4 seconds.
		row.put(MediaStore.MediaColumns.DATE_ADDED, ContentUris.parseId(uri));
		resolver.update(uri, row, null, null);
	}

	private JSONArray uploads()
	{
		// The server keeps every upload in this array, so tests compare sizes before and after.
		return server.store().getJSONArray("uploads");
	}

	@Test
	public void picturesPickedFromTheAlbumAreUploadedAndThePageGetsTheirAddresses() throws Exception
	{
		// One picture goes into a second folder, so the gallery shows two groups; the test expects
		// group 0 to be the camera folder holding a, b and c.
		addToAlbum(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/WeiXin", "d.png", 0, picture());
		for (String name : new String[] { "a.png", "b.png", "c.png" })
			addToAlbum(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", name, 0, picture());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// Counted first, since uploads from earlier in the same server run stay in the array.
		int stored = uploads().size();
		// Asks for at most two pictures.
		call("{\"method\":\"photoSelect\",\"data\":{\"max\":2}}");
		chooseOption(1);
		Intent upload = shadowOf(page).getNextStartedActivity();
		assertEquals(PicUploadActivity.class.getName(), upload.getComponent().getClassName());
		Activity uploader = Robolectric.buildActivity(PicUploadActivity.class, upload).setup().get();
		Intent pick = shadowOf(uploader).getNextStartedActivityForResult().intent;
		Activity gallery = Robolectric.buildActivity(PicGalleryActivity.class, pick).setup().get();

		ListView groups = gallery.findViewById(R.id.gallerygroup_list);
		assertEquals(2, groups.getAdapter().getCount());
		groups.performItemClick(null, 0, 0);
		GridView grid = gallery.findViewById(R.id.galleryitem_grid);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 2, 2);
		// A third pick exceeds the maximum of two and is refused with a toast.
		assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
		// Tapping position 1 again unselects it, and position 2 is then accepted, leaving
		// positions 0 and 2, the outer two of the three, which are a and c in either order.
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 2, 2);
		gallery.findViewById(R.id.pic_gallery_done).performClick();
		// The gallery's result Intent is handed back to the uploader as its activity result.
		shadowOf(uploader).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

		call("{\"method\":\"photoSelect\",\"data\":{\"max\":1}}");
		// A second photoSelect while the first upload runs only shows the busy toast.
		assertEquals("图片正在上传，请稍候", ShadowToast.getTextOfLatestToast());
		JSONObject data = reply("photoSelect");
		assertEquals("complete", data.getString("status"));
		assertEquals(2, data.getJSONArray("imgs").size());
		assertEquals(stored + 2, uploads().size());
		assertEquals("image", uploads().getJSONObject(stored).getString("type"));
		String names = uploads().getJSONObject(stored).getString("filename") + uploads().getJSONObject(stored + 1).getString("filename");
		// The stored name starts with the picked file's base name and a dash, so the two names
		// must include "a-" and "c-".
		assertTrue(names, names.contains("a-") && names.contains("c-"));
	}

	@Test
	public void theCameraIsAskedForFirstAndAPhotoThatCannotBeReadFailsTheUpload() throws Exception
	{
		// No permissions are granted here, so choosing the camera asks for them first.
		call("{\"method\":\"photoSelect\"}");
		chooseOption(0);
		String[] asked = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).peekNextStartedActivity().getAction());
		// Both requests are answered with -1, the value for denied, under request code 100.
		page.onRequestPermissionsResult(100, asked, new int[] { -1, -1 });
		// refused: only the permission requests were started
		for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; )
			assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		// 0 is the value for granted, and now the upload screen opens.
		page.onRequestPermissionsResult(100, asked, new int[] { 0, 0 });
		Intent upload = shadowOf(page).getNextStartedActivity();
		// The "isCamera" extra tells the upload screen to start the camera instead of the gallery.
		assertTrue(upload.getBooleanExtra("isCamera", false));
		Activity uploader = Robolectric.buildActivity(PicUploadActivity.class, upload).setup().get();
		Intent camera = shadowOf(uploader).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera wrote nothing
		int stored = uploads().size();
		shadowOf(uploader).receiveResult(camera, Activity.RESULT_OK, null);
		// With no photo to read, the page is told the upload failed and nothing is stored.
		assertEquals("failed", reply("photoSelect").getString("status"));
		assertEquals(stored, uploads().size());
	}

	@Test
	public void aVideoPickedFromTheAlbumIsUploadedAndItsStateCanBeAsked() throws Exception
	{
		// A 15000 ms video of 30000 bytes is placed in the camera folder.
		addToAlbum(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "flood.mp4", 15000, new byte[30000]);
		call("{\"method\":\"videoSelect\"}");
		chooseOption(1);
		// The album option opens the video screen directly.
		Intent pick = shadowOf(page).getNextStartedActivity();
		Activity videos = Robolectric.buildActivity(VideoUploadActivity.class, pick).setup().get();
		((ListView) videos.findViewById(R.id.gallerygroup_list)).performItemClick(null, 0, 0);
		((GridView) videos.findViewById(R.id.galleryitem_grid)).performItemClick(null, 0, 0);

		JSONObject data = reply("videoSelect");
		assertEquals("complete", data.getString("status"));
		assertEquals(15000, data.getIntValue("videoDuration"));
		JSONObject stored = uploads().getJSONObject(uploads().size() - 1);
		assertEquals("video", stored.getString("type"));
		assertEquals(30000, stored.getIntValue("size"));
		// The page gets the same address the server stored, and the returned id can be queried for
		// its transfer state.
		assertEquals(stored.getString("url"), data.getString("videoUrl"));
		call("{\"method\":\"transStatusQuery\",\"data\":{\"id\":\"" + data.getString("videoId") + "\"}}");
		assertEquals("complete", reply("transStatusQuery").getString("status"));
	}

	@Test
	public void aRecordedVideoIsUploadedWithItsLength() throws Exception
	{
		File video = new File(page.getCacheDir(), "meeting.mp4");
		try (OutputStream out = new FileOutputStream(video))
		{
			out.write(new byte[4096]);
		}
		// The shadow retriever reads no real file, so the duration of 12000 ms is registered for
		// this path.
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		call("{\"method\":\"videoSelect\"}");
		chooseOption(0);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertTrue(open.getBooleanExtra("isRecord", false));
		Activity recorder = Robolectric.buildActivity(VideoUploadActivity.class, open).setup().get();
		Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		// The recorded file's address comes back as the capture result.
		shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		JSONObject data = reply("videoSelect");
		assertEquals(12000, data.getIntValue("videoDuration"));
		// A recorded video keeps its own file name on the server.
		assertEquals("meeting.mp4", uploads().getJSONObject(uploads().size() - 1).getString("filename"));
	}

	@Test
	public void aPreviewedPictureIsSavedToTheAlbum() throws Exception
	{
		File shown = new File(page.getCacheDir(), "notice.png");
		Files.write(shown.toPath(), picture());
		// The preview gets a list holding one local file address and starts at index 0.
		call("{\"method\":\"photoPreview\",\"data\":{\"imgs\":[\"" + Uri.fromFile(shown) + "\"],\"index\":0}}");
		Intent preview = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailPicPreviewActivity.class.getName(), preview.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(DetailPicPreviewActivity.class, preview).setup().get();
		screen.findViewById(R.id.photo_save_bottom).performClick();
		AppHost.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// After saving, the first row of the image store must point to a non-empty file and have
		// IS_PENDING 0, meaning the write was finished.
		try (Cursor album = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.IS_PENDING }, null, null, null))
		{
			assertTrue(album.moveToFirst());
			assertTrue(new File(album.getString(0)).length() > 0);
			assertEquals(0, album.getInt(1));
		}
	}
}
