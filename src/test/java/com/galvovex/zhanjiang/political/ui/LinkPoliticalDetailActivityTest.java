/*
 * Drives the detail screen of a member's own question against a local StubServer: opening it from
 * the member's list, reading its page URL and counts, liking, playing its audio, opening
 * attachment pictures and comments, and reloading after a failed page load. Setup clears the
 * static tap-guard clock, signs in member 10086 and registers an AudioService binder so the screen
 * can bind it. openNewest waits for the list and then for non-zero counts before handing the
 * screen to a test. Links are fed to the page's WebViewClient and taps are spaced one simulated
 * second apart, as quicker taps are dropped.
 */
package com.galvovex.zhanjiang.political.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.comment.ui.CommentActivity;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.galvovex.zhanjiang.topicPlus.ui.TopicDiscussImageShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkPoliticalDetailActivityTest
{
	private StubServer server;
	private AudioService audio;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		java.lang.reflect.Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
		lastClick.setAccessible(true);
		// lastClick is static; zeroing it keeps this test's first tap from counting as a quick
		// repeat of a tap from an earlier test.
		lastClick.setLong(null, 0);
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// The signed-in member's id is the uid that appears in the question page's URL.
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
		audio = Robolectric.buildService(AudioService.class).create().get();
		// bindService receives the real service's binder only after it has been registered here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), audio.onBind(null));
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** The member's newest question, opened from the first row of the member's list, with its counts loaded. */
	private LinkPoliticalDetailActivity openNewest() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class).putExtra("isMyPolitical", true);
		MyPoliticalListActivity list = Robolectric.buildActivity(MyPoliticalListActivity.class, intent).setup().get();
		ListView rows = list.findViewById(R.id.ask_political_listview);
		// Waits until the list holds at least one row besides its header and footer views.
		AppHost.waitFor(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		// Adapter position 1 is taken as the first question row, and its click starts the detail
		// screen.
		View first = rows.getAdapter().getView(1, null, rows);
		first.performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		LinkPoliticalDetailActivity detail = Robolectric.buildActivity(LinkPoliticalDetailActivity.class, detailIntent).setup().get();
		// Counts count as loaded once praise has left "0"; a question with zero likes would never
		// pass this wait.
		AppHost.waitFor(() -> !"0".equals(text(detail, R.id.tv_detail_praise_num)));
		return detail;
	}

	private static String text(LinkPoliticalDetailActivity detail, int id)
	{
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static WebView page(LinkPoliticalDetailActivity detail)
	{
		// The page sits in fl_web_view as a com.tencent.smtt WebView, whose getView gives the
		// platform WebView that the shadow tracks.
		return (WebView) ((com.tencent.smtt.sdk.WebView) ((android.view.ViewGroup) detail.findViewById(R.id.fl_web_view)).getChildAt(0)).getView();
	}

	/** The page asks the app for a link, a second after the last tap. */
	private static void follow(LinkPoliticalDetailActivity detail, String url)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		WebView view = page(detail);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(LinkPoliticalDetailActivity detail, int id)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		detail.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int serverPraises(int fileId)
	{
		synchronized (server.store())
		{
			for (Object row : server.store().getJSONArray("politicalQuestions"))
				if (((com.alibaba.fastjson.JSONObject) row).getIntValue("fileID") == fileId)
					return ((com.alibaba.fastjson.JSONObject) row).getIntValue("countPraise");
		}
		// A missing fileID fails the test instead of returning a count that could pass by chance.
		throw new AssertionError("no question " + fileId);
	}

	@Test
	public void aQuestionOpensFromMyListWithItsPageAndCounts() throws Exception
	{
		LinkPoliticalDetailActivity detail = openNewest();

		// The page URL carries the question id 7015 and the member's uid.
		assertEquals("https://h5.news-portal.example/politicsDetail/7015_zhanjiang.html?uid=10086", shadowOf(page(detail)).getLastLoadedUrl());
		assertEquals("6", text(detail, R.id.tv_detail_praise_num));
		assertEquals("2", text(detail, R.id.tv_detail_comment_num));
	}

	@Test
	public void aLikeCountsOnTheServerAndASecondLikeIsRefused() throws Exception
	{
		LinkPoliticalDetailActivity detail = openNewest();

		tap(detail, R.id.img_detail_praise);
		// One like moves question 7015 from 6 to 7, on the screen and in the server's store.
		AppHost.waitFor(() -> "7".equals(text(detail, R.id.tv_detail_praise_num)));
		assertEquals(7, serverPraises(7015));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_detail_praise_cancle).getVisibility());

		// A second like is refused with a toast, and the server count stays at 7.
		tap(detail, R.id.img_detail_praise_cancle);
		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals(7, serverPraises(7015));
	}

	@Test
	public void thePagesAudioPlaysInTheVoiceBar() throws Exception
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/political/7015.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		LinkPoliticalDetailActivity detail = openNewest();

		// The audio address comes in the link's url parameter and matches the media registered
		// above.
		follow(detail, "xkyapp://clientplayaudio?url=https://media.example/political/7015.mp3");

		// The playing item's id is the question's fileID, 7015, as a string.
		assertEquals("7015", audio.getCurrentItem().getId());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_voice).getVisibility());
		assertEquals("霞山区学校周边流动摊贩", text(detail, R.id.voice_tv_acticletitle));
	}

	@Test
	public void aTappedAttachmentOpensThePicturesAtIt() throws Exception
	{
		LinkPoliticalDetailActivity detail = openNewest();

		// The attachment list travels URL-encoded in the link; index 1 with two pictures shows the
		// viewer at 2/2.
		follow(detail, "xkyapp://image?index=1&attach=" + android.net.Uri.encode("[{\"url\":\"https://oss.example/political/1_a.jpg\"},{\"url\":\"https://oss.example/political/2_b.jpg\"}]"));

		Intent viewer = shadowOf(detail).getNextStartedActivity();
		TopicDiscussImageShowActivity pictures = Robolectric.buildActivity(TopicDiscussImageShowActivity.class, viewer).setup().get();
		assertEquals("2/2", ((TextView) pictures.getWindow().getDecorView().findViewWithTag("place")).getText().toString());
	}

	@Test
	public void theCommentsAskASignedOutReaderToSignIn() throws Exception
	{
		LinkPoliticalDetailActivity detail = openNewest();
		follow(detail, "xkyapp://showCommentPage");
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// The comment screen receives the question's fileID as newsid.
		assertEquals(7015, comments.getIntExtra("newsid", 0));

		// With the account cleared, the same link leads to the login screen.
		AccountUtils.clearAccount(detail);
		follow(detail, "xkyapp://showCommentPage");
		assertEquals("com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedPageShowsTheErrorAndATapLoadsItAgain() throws Exception
	{
		LinkPoliticalDetailActivity detail = openNewest();
		WebView view = page(detail);
		// Reports a load failure for the current URL straight to the page's client, which shows
		// the error layout.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(view).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_error).getVisibility());

		// Tapping the error layout hides it and loads the same question page again.
		tap(detail, R.id.layout_error);
		assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
		assertTrue(shadowOf(view).getLastLoadedUrl().contains("politicsDetail/7015_"));
	}
}
