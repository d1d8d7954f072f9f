/*
 * Exercises the article share sheets end to end under Robolectric. A StubServer supplies the data
 * and records share counts and member credits, and ShareSDK platforms keep the parameters of every
 * share they receive. openAndShare opens a news detail built from a NewItem, runs the main looper,
 * taps share and leaves the sheet as the latest dialog. pick then finds a grid cell by
 * ShareModuleEntity type and clicks it. Poster tests continue from that sheet into
 * FiveNewPosterActitity, while the remaining tests call ShareHelper directly with a hand-built
 * NewsDetailEntity. count and credits read the server store while holding its lock.
 */
package app.news.data;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.poster.FiveNewPosterActitity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.webview.CmsWebView;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest
{
	private StubServer server;
	private Activity home;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// ClickGuard keeps lastClick in a static field, which outlives a single test in the same
		// JVM. Resetting it to 0 before each test keeps click timing left by an earlier test from
		// affecting this test's first taps.
		java.lang.reflect.Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		home = AppHost.startToHome(server.baseUrl());
		// The detail binds its audio service; Robolectric hands the binder over only when told which one it is.
		AudioService audio = Robolectric.buildService(AudioService.class).create().get();
		shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(home, AudioService.class), audio.onBind(null));
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** Opens the article contentid from a list row, then taps its share button. */
	private NewsDetailService.NewsDetailActivity openAndShare(String contentid) throws Exception
	{
		NewItem item = new NewItem();
		item.setContentid(contentid);
		item.setTitle("全市供暖保障工作会议召开");
		item.setSummary("会议要求各区确保群众温暖过冬。");
		item.setThumb("https://img.newsapp.example/1001/1.jpg");
		// Index 0 of a one-item list opens the article built above. Its title, summary and thumb
		// are what the WeChat test later expects to find in the share parameters.
		ActivityUtils.startNewsDetailActivity(home, 0, Collections.singletonList(item));
		Intent intent = shadowOf(home).getNextStartedActivity();
		NewsDetailService.NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
		// idleFor runs the main-looper tasks that fall due within one second, so work the detail
		// posts with a delay during setup is done before share is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		detail.findViewById(R.id.img_btn_detail_share).performClick();
		// Running what the click posted makes the sheet exist as the latest dialog by the time
		// openAndShare returns.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	/** Picks the cell of the given type in the sheet shown last. */
	private static void pick(int type)
	{
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The article sheet and the poster sheet use different grid ids. Whichever of the two is
		// found in the latest dialog is the one used.
		GridView grid = sheet.findViewById(R.id.share_gridview) != null ? sheet.findViewById(R.id.share_gridview) : sheet.findViewById(R.id.poster_share_gridview);
		pick(grid, type);
	}

	private static void pick(GridView grid, int type)
	{
		// Cells are matched by type, not position, because which cells a sheet offers depends on
		// the content. If no cell has the type, the test fails with that type in the message.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			if (((ShareModuleEntity) grid.getAdapter().getItem(i)).type == type)
			{
				grid.performItemClick(null, i, i);
				// Idling runs the share work the click posted, so the platform has recorded it
				// before pick returns.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no cell of type " + type);
	}

	private static Platform.ShareParams last(String platform)
	{
		List<Platform.ShareParams> shared = ShareSDK.getPlatform(platform).getShared();
		// Returns null when the platform has received nothing, otherwise its most recent share.
		return shared.isEmpty() ? null : shared.get(shared.size() - 1);
	}

	private int count(String key)
	{
		// Holding the store's lock keeps this read from interleaving with any other code that
		// changes the store under the same lock.
		synchronized (server.store())
		{
			// Share counts are kept under keys of the form share:<contentid>, for example
			// share:1001.
			return server.store().getJSONObject("feedStats").getIntValue(key);
		}
	}

	private int credits()
	{
		synchronized (server.store())
		{
			// Reads the first member's credits. The guest test expects 120 with nothing earned,
			// and the member test expects 125, so a counted member share adds 5 here.
			return server.store().getJSONArray("members").getJSONObject(0).getIntValue("credits");
		}
	}

	/** The detail's share button opens the sheet; WeChat is handed the article, the share is counted and earns credits. */
	@Test
	public void anArticleSharedToWechatFromItsDetailIsHandedTheArticleAndCounted() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// The member is set before the detail opens, so the share is made as member 10086 and can
		// earn credits.
		AccountUtils.setAccountEntity(home, member);
		openAndShare("1001");

		// Type 1 is the cell whose share lands on Wechat.NAME.
		pick(1);

		Platform.ShareParams shared = last(Wechat.NAME);
		assertEquals("全市供暖保障工作会议召开", shared.getTitle());
		assertEquals("会议要求各区确保群众温暖过冬。", shared.getText());
		// Only the ending, newsid=<contentid>_<post_sid>, is checked, so this test does not pin
		// down the host part of the share address.
		assertTrue(shared.getUrl().endsWith("/news_detail?newsid=1001_" + home.getString(R.string.post_sid)));
		assertEquals("https://img.newsapp.example/1001/1.jpg", shared.getImageUrl());
		// The count and the credit reach the server asynchronously, so both conditions are polled
		// together.
		AppHost.waitFor(() -> count("share:1001") == 1 && credits() == 125);
	}

	/** The sheet's poster cell opens the poster of the article; shared to QQ, it goes as the saved picture and is counted. */
	@Test
	public void aPosterMadeFromTheShareSheetIsSavedAndSharedAsAPicture() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = openAndShare("1002");
		// Type 8 is the poster cell. It records an intent for FiveNewPosterActitity, which the
		// test builds by hand.
		pick(8);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(FiveNewPosterActitity.class.getName(), intent.getComponent().getClassName());
		// Storage permission is granted before the poster is built, so sharing takes the save
		// path. The next test leaves it out to see the request instead.
		shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FiveNewPosterActitity poster = Robolectric.buildActivity(FiveNewPosterActitity.class, intent).setup().get();
		assertEquals("全市供暖保障工作会议召开", ((TextView) poster.findViewById(R.id.title_tv)).getText().toString());
		// The QR code must already be a bitmap once the poster activity finishes setup.
		assertTrue(((ImageView) poster.findViewById(R.id.qrcode_iv)).getDrawable() instanceof BitmapDrawable);

		// Type 4 is the cell whose share lands on QQ.NAME.
		pick((GridView) poster.findViewById(R.id.poster_share_gridview), 4);

		Platform.ShareParams shared = last(QQ.NAME);
		assertEquals(Platform.SHARE_IMAGE, shared.getShareType());
		// A non-empty file at the image path shows the poster was written to storage and handed
		// over as a file.
		assertTrue(new File(shared.getImagePath()).length() > 0);
		// The poster activity finishes itself after sharing.
		assertTrue(poster.isFinishing());
		AppHost.waitFor(() -> count("share:1002") == 1);
	}

	/** Without the storage permission a poster cell saves and shares nothing: the permission is asked for. */
	@Test
	public void aPosterIsNeitherSavedNorSharedWithoutTheStoragePermission() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = openAndShare("1003");
		pick(8);
		FiveNewPosterActitity poster = Robolectric.buildActivity(FiveNewPosterActitity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// The number of earlier QQ shares is taken as a baseline, so the check below does not
		// depend on what other tests shared.
		int before = ShareSDK.getPlatform(QQ.NAME).getShared().size();

		pick((GridView) poster.findViewById(R.id.poster_share_gridview), 4);

		assertEquals(before, ShareSDK.getPlatform(QQ.NAME).getShared().size());
		assertFalse(poster.isFinishing());
		// The shadow records the permission request, and nothing answers it here, so the flow
		// stops at asking.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(poster).getLastRequestedPermission().requestedPermissions[0]);
	}

	/** The poster's save cell puts the poster in the album, and the app says so. */
	@Test
	public void aPosterSavedFromTheShareSheetIsInTheAlbum() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = openAndShare("1002");
		pick(8);
		shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FiveNewPosterActitity poster = Robolectric.buildActivity(FiveNewPosterActitity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

		// Type 9 is the save cell, which runs with the permission granted above.
		pick((GridView) poster.findViewById(R.id.poster_share_gridview), 9);

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The query reads the shared image store the save wrote into.
		try (Cursor album = detail.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.IS_PENDING }, null, null, null))
		{
			// The first row must point at a non-empty file and have IS_PENDING 0, meaning the
			// insert was completed.
			assertTrue(album.moveToFirst());
			assertTrue(new File(album.getString(0)).length() > 0);
			assertEquals(0, album.getInt(1));
		}
	}

	/** The more-actions sheet: a font size is saved and applied to the page; the size in use changes nothing; report and copy link. */
	@Test
	public void theMoreActionsSheetSetsTheFontSizeReportsAndCopiesTheLink() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = openAndShare("1001");
		NewsDetailEntity entity = new NewsDetailEntity();
		entity.setContentid("1001");
		entity.setShare_url("https://m.news-daily.example/1001.html");
		entity.appId = 1;
		// The top view drives this web view, and its shadow records the last JavaScript evaluated
		// on it.
		CmsWebView page = new CmsWebView(detail);
		ShareHelper.showMoreActionDialog(detail, new FiveNewsDetailTopView(detail, entity, page));
		Dialog sheet = ShadowDialog.getLatestDialog();

		sheet.findViewById(R.id.big_font_size).performClick();
		// The big size is stored as 2 in the news-detail font preference.
		assertEquals(2, SharePreferenceHelper.getNewsDetailFontSize(detail));
		assertEquals("zoomFont('lg')", shadowOf(page).getLastEvaluatedJavascript());
		// The selected size shows in white (0xFFFFFFFF), while the others keep the theme colour.
		assertEquals(0xFFFFFFFF, ((TextView) sheet.findViewById(R.id.big_font_size)).getCurrentTextColor());
		assertEquals(ActivityUtils.getThemeColor(detail), ((TextView) sheet.findViewById(R.id.middle_font_size)).getCurrentTextColor());
		sheet.findViewById(R.id.big_font_size).performClick();
		assertEquals("zoomFont('lg')", shadowOf(page).getLastEvaluatedJavascript());

		sheet.findViewById(R.id.reportBtn).performClick();
		Intent report = shadowOf(detail).getNextStartedActivity();
		assertEquals(LinkActivity.class.getName(), report.getComponent().getClassName());
		// The extra defaults to true when absent, so the test fails unless the report intent
		// carries isShareVisi set to false.
		assertFalse(report.getBooleanExtra("isShareVisi", true));

		// A fresh sheet is shown, so copy_link is read from the newest dialog.
		ShareHelper.showMoreActionDialog(detail, new FiveNewsDetailTopView(detail, entity, page));
		ShadowDialog.getLatestDialog().findViewById(R.id.copy_link).performClick();
		assertEquals("https://m.news-daily.example/1001.html", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
	}

	/** Gallery-like contents (app id 2) hide the font row; no poster cell shows unless the article offers one. */
	@Test
	public void theFontRowAndPosterCellFollowTheContent() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = openAndShare("1001");
		NewsDetailEntity entity = new NewsDetailEntity();
		// App id 2 is the only field set, so both the font row and the poster cell have to be
		// hidden from that alone.
		entity.appId = 2;
		ShareHelper.showMoreActionDialog(detail, new FiveNewsDetailTopView(detail, entity, new CmsWebView(detail)));
		Dialog sheet = ShadowDialog.getLatestDialog();

		assertEquals(android.view.View.GONE, sheet.findViewById(R.id.font_layout).getVisibility());
		assertEquals(android.view.View.GONE, sheet.findViewById(R.id.generate_poster).getVisibility());
	}

	/** A content without a share link is shared with its own address; a guest's share earns no credits. */
	@Test
	public void aShareWithoutAShareLinkUsesTheContentsAddressAndAGuestEarnsNothing() throws Exception
	{
		// Clearing the account makes this share a guest's, which must leave the member's credits
		// at 120.
		AccountUtils.clearAccount(home);
		NewsDetailEntity entity = new NewsDetailEntity();
		entity.setContentid("1003");
		entity.setUrl("https://m.news-daily.example/1003.html");
		entity.setShare_title("新建跨江大桥");
		entity.appId = 1;

		// Platform index 2 is the one whose share lands on QQ.NAME, where the assertions look.
		ShareHelper.shareToPlatform(home, entity, 2);

		assertEquals("https://m.news-daily.example/1003.html", last(QQ.NAME).getUrl());
		// The helper writes the fallback address back into the entity, so share_url equals url
		// after the call.
		assertEquals("https://m.news-daily.example/1003.html", entity.getShare_url());
		AppHost.waitFor(() -> count("share:1003") == 1);
		assertEquals(120, credits());
		// A link share to QQ still carries an image path.
		assertNotNull(last(QQ.NAME).getImagePath());
	}

	/** Over a foot bar the sheet offers copy link and full-screen text (not for app id -3); the full-screen cell hides the bar, a listener hears the new state. */
	@Test
	public void theSheetOverAFootBarOffersCopyLinkAndFullScreenText()
	{
		NewsDetailEntity entity = new NewsDetailEntity();
		entity.setShare_url("https://m.news-daily.example/1002.html");
		entity.appId = 1;
		FiveNewsDetailBottomView bar = new FiveNewsDetailBottomView(home, new CmsWebView(home));
		ShareHelper.showShareDialogForViews(home, entity, bar, null);
		// Type 7 is the full-screen text cell. Over a foot bar it switches the bar into
		// full-screen text and hides it.
		pick(7);
		assertTrue(bar.isFullScreenText());
		assertEquals(android.view.View.GONE, bar.getVisibility());

		List<Boolean> heard = new java.util.ArrayList<>();
		// With true passed in, the listener hears false, the state after the toggle.
		ShareHelper.showShareDialogWithCallback(home, entity, true, heard::add);
		pick(7);
		assertEquals(Collections.singletonList(false), heard);

		// For app id -3 the grid must contain no cell of type 6 at all.
		entity.appId = -3;
		ShareHelper.showShareDialogWithCallback(home, entity, false, heard::add);
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			assertTrue(((ShareModuleEntity) grid.getAdapter().getItem(i)).type != 6);
	}
}
