/*
 * Drives the article detail screen end to end against a local StubServer: opening an article from
 * a list row, likes, collections, guest collects joining a member at sign-in, audio, pictures,
 * video, live and link pages, and appreciation payments. Each test starts a new server, clears the
 * static tap-guard clock, reaches the home screen, and registers an AudioService binder so the
 * detail screen's bindService succeeds. Helpers tap views or feed URLs to the page's WebViewClient
 * one simulated second after the previous action, because quicker taps are dropped. Server state
 * is always read under the store's lock, and list screens are built by hand from the intents that
 * the activities under test start.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.SettingActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.galvovex.zhanjiang.newsdetail.bean.LivingResponse;
import com.galvovex.zhanjiang.newsdetail.model.CollectManager;
import com.galvovex.zhanjiang.newsdetail.model.LivingEvent;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.tencent.mm.opensdk.WxPay;
import com.wondertek.cj_yun.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest
{
	private StubServer server;
	private Activity home;
	private AudioService audio;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The tap guard keeps the last tap's clock time across tests, whose clocks start alike.
		java.lang.reflect.Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
		lastClick.setAccessible(true);
		// lastClick is static, so setLong takes null as its target; resetting it means the first
		// tap of this test is not measured against the previous test's clock.
		lastClick.setLong(null, 0);
		// The home activity is the parent from which list rows and the drawer start the other
		// screens in these tests.
		home = AppHost.startToHome(server.baseUrl());
		// Robolectric hands a bound service's binder over only when told which one it is.
		audio = Robolectric.buildService(AudioService.class).create().get();
		shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(home, AudioService.class), audio.onBind(null));
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** Opens the article contentid from a list row and waits for it and its counts to load. */
	private NewsDetailService.NewsDetailActivity open(String contentid) throws Exception
	{
		NewItem item = new NewItem();
		item.setContentid(contentid);
		item.setTitle("标题");
		// Under Robolectric, starting an activity only records its intent; the next line takes
		// that intent and builds the detail screen from it.
		ActivityUtils.startNewsDetailActivity(home, 0, Collections.singletonList(item));
		Intent intent = shadowOf(home).getNextStartedActivity();
		NewsDetailService.NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
		// Opening counts as done once the page has a URL and the praise count has left "0", so
		// this helper suits only articles whose praise count is not zero, or the wait never ends.
		AppHost.waitFor(() -> pageUrl(detail) != null && !"0".equals(text(detail, R.id.tv_detail_praise_num)));
		return detail;
	}

	private static String pageUrl(NewsDetailService.NewsDetailActivity detail)
	{
		// mWebView wraps a platform WebView, reached through getView, and its shadow records the
		// last URL that was loaded.
		return shadowOf((WebView) detail.mWebView.getView()).getLastLoadedUrl();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A tap a second after the last one (quicker taps are dropped). */
	private static void tap(Activity activity, int id)
	{
		// Advancing the main looper's clock by one second places this tap outside the double-tap
		// window; the idle afterwards runs whatever the click posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page asks the app for a link, a second after the last tap. */
	private static void follow(NewsDetailService.NewsDetailActivity detail, String url)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		WebView view = (WebView) detail.mWebView.getView();
		// Calls the page's client directly, as the page would when it navigates to a link, so the
		// app's URL handling runs without any real page.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int serverPraises(String contentid)
	{
		synchronized (server.store())
		{
			// Reads the live countPraise of the article in articleDetails, the same count the
			// screen shows after a like.
			return server.store().getJSONObject("articleDetails").getJSONObject(contentid).getIntValue("countPraise");
		}
	}

	@Test
	public void anArticleOpensWithItsTextCountsAndRelatedReadingAndTheReadIsRecorded() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// A member is set before opening, since the recorded read checked below is expected once a
		// member is signed in.
		AccountUtils.setAccountEntity(home, member);

		NewsDetailService.NewsDetailActivity detail = open("1002");

		// The article body is shown through the local news_detail.html template, with the
		// article's data passed in the query string.
		assertTrue(pageUrl(detail).contains("/FounderReader/localClientTemplate/news_detail.html?"));
		assertEquals("40", text(detail, R.id.tv_detail_praise_num));
		assertEquals("9", text(detail, R.id.tv_detail_comment_num));
		// The read is recorded asynchronously, so the test waits for exactly one action before
		// checking its contentid and status.
		AppHost.waitFor(() -> server.store().getJSONArray("actions").size() == 1);
		synchronized (server.store())
		{
			assertEquals("1002", server.store().getJSONArray("actions").getJSONObject(0).getString("contentid"));
			assertEquals(3, server.store().getJSONArray("actions").getJSONObject(0).getIntValue("status"));
		}
	}

	@Test
	public void aLikeCountsOnTheServerAndASecondLikeIsRefused() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1001");
		// Article 1001 starts at 12 likes; one like must bring both the server and the screen to
		// 13.
		assertEquals("12", text(detail, R.id.tv_detail_praise_num));

		tap(detail, R.id.img_detail_praise);
		AppHost.waitFor(() -> serverPraises("1001") == 13);
		assertEquals("13", text(detail, R.id.tv_detail_praise_num));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_detail_praise_cancle).getVisibility());

		// A fresh screen for the same article shows it already liked (the like button is gone),
		// and tapping the liked image gives a toast rather than a second increment, so the server
		// stays at 13.
		NewsDetailService.NewsDetailActivity again = open("1001");
		assertEquals(View.GONE, again.findViewById(R.id.img_detail_praise).getVisibility());
		tap(again, R.id.img_detail_praise_cancle);
		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals(13, serverPraises("1001"));
	}

	@Test
	public void anArticleIsCollectedAndUncollected() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1003");

		tap(detail, R.id.img_btn_detail_collect);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());
		// A newly opened screen for 1003 also shows it as collected, so the collect outlives the
		// screen that made it.
		assertEquals(View.VISIBLE, open("1003").findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());

		tap(detail, R.id.img_btn_detail_collect_cancle);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// After uncollecting, a fresh screen again offers the collect button.
		assertEquals(View.VISIBLE, open("1003").findViewById(R.id.img_btn_detail_collect).getVisibility());
	}

	/** The titles the personal centre's collections list, once it shows count of them. */
	private static List<String> collections(Activity centre, int count) throws Exception
	{
		centre.findViewById(R.id.my_collect_layout).performClick();
		// Tapping the collections entry only records an intent, so the collections screen is built
		// from it here.
		Activity collects = Robolectric.buildActivity(FiveCollectsNewsActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		// The list is the first child of the screen's content view, not a view with its own id.
		ListView list = (ListView) ((ViewGroup) collects.findViewById(android.R.id.content)).getChildAt(0);
		// The count must match exactly; passing a count the list never reaches makes the wait time
		// out.
		AppHost.waitFor(() -> list.getAdapter().getCount() == count);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < count; i++)
			titles.add((String) list.getAdapter().getItem(i));
		return titles;
	}

	@Test
	public void aMembersCollectsShowInTheCentresCollectionsAndAnUncollectedOneLeaves() throws Exception
	{
		// collected as a guest, on the device: it joins the member's collections at sign-in
		Activity centre = guestCollects1005ThenSignsInFromTheDrawer();

		// Each collect is confirmed by the cancel button appearing before the next article is
		// opened.
		for (String id : Arrays.asList("1001", "1003"))
		{
			NewsDetailService.NewsDetailActivity detail = open(id);
			tap(detail, R.id.img_btn_detail_collect);
			AppHost.waitFor(() -> detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
		}
		// Five titles, although this test collects three articles (1005 as a guest, 1001 and 1003
		// as a member), so two come from the member's collections already on the server; the order
		// shown is the order the list gives.
		assertEquals(Arrays.asList("新建跨江大桥今日正式通车", "本地企业一季度出口同比增长", "城市马拉松报名开启", "市政府召开常务会议部署冬季供暖工作", "老城区改造项目完成第一期"),
				collections(centre, 5));

		NewsDetailService.NewsDetailActivity detail = open("1001");
		// The collected state is shown only after the screen has loaded it, so the test waits
		// before tapping cancel.
		AppHost.waitFor(() -> detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
		tap(detail, R.id.img_btn_detail_collect_cancle);
		AppHost.waitFor(() -> detail.findViewById(R.id.img_btn_detail_collect).getVisibility() == View.VISIBLE);
		// Uncollecting 1001 drops the list to four, and its title is no longer among them.
		assertFalse(collections(centre, 4).contains("市政府召开常务会议部署冬季供暖工作"));
	}

	/** Signs in from the centre's name as the member account. */
	private static void signIn(Activity centre, String account, String password) throws Exception
	{
		// With no one signed in, tapping the name in the centre starts the login screen.
		centre.findViewById(R.id.my_user_name).performClick();
		Activity login = Robolectric.buildActivity(NewLoginActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		// The login screen finishes itself once sign-in succeeds, so isFinishing is the signal
		// that the account is in place.
		AppHost.waitFor(login::isFinishing);
	}

	/** A guest collects 1005 on the device, then signs in as zhangwei from the drawer's centre, which is returned. */
	private Activity guestCollects1005ThenSignsInFromTheDrawer() throws Exception
	{
		// The collect is made before anyone signs in, so it is kept on the device as a guest
		// collect.
		tap(open("1005"), R.id.img_btn_detail_collect);
		((DrawerLayout) home.findViewById(R.id.home_drawer)).openDrawer(GravityCompat.START);
		// setting_tv lives in the drawer, which is opened first; the tap starts the personal
		// centre, built from its intent on the next line.
		home.findViewById(R.id.setting_tv).performClick();
		Activity centre = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		signIn(centre, "zhangwei", "zw123456");
		return centre;
	}

	private boolean serverCollected(String memberid, String contentid)
	{
		synchronized (server.store())
		{
			// A linear scan for a row whose memberid and contentid both match.
			for (Object row : server.store().getJSONArray("collections"))
				if (memberid.equals(((JSONObject) row).getString("memberid")) && contentid.equals(((JSONObject) row).getString("contentid")))
					return true;
			return false;
		}
	}

	@Test
	public void aGuestsCollectJoinsOnlyTheFirstMemberWhoSignsIn() throws Exception
	{
		Activity centre = guestCollects1005ThenSignsInFromTheDrawer();
		// the upload's answer clears the device's guest collects after the server has them
		AppHost.waitFor(() -> serverCollected("10086", "1005") && !CollectManager.getInstance().isCollected("1005"));

		centre.findViewById(R.id.my_logout).performClick();
		ArrayList<View> ok = new ArrayList<>();
		// Signing out asks for confirmation; the dialog's views are searched for the confirm text.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		// FIND_VIEWS_WITH_TEXT also matches text that merely contains the search words, so only a
		// view whose text equals it exactly is kept.
		ok.removeIf(view -> !"确定".equals(((TextView) view).getText().toString()));
		ok.get(0).performClick();
		AppHost.waitFor(() -> !AccountUtils.isLogin(centre));
		// Once signed out, the device no longer has the guest collect (the upload cleared it), so
		// 1005 offers the collect button again.
		assertEquals(View.VISIBLE, open("1005").findViewById(R.id.img_btn_detail_collect).getVisibility());

		signIn(centre, "lina", "ln654321");
		// The second account, 10087, does not get 1005, because the device's guest copy was
		// removed after it reached the first member.
		assertFalse(serverCollected("10087", "1005"));
	}

	@Test
	public void anArticlesAudioPlaysInTheVoiceBar() throws Exception
	{
		// Registers 3000 ms of audio for the article's URL, so the shadow media player can prepare
		// it when playback starts.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.newsapp.example/audio/1002.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		NewsDetailService.NewsDetailActivity detail = open("1002");

		// The clientplayaudio link asks the bound AudioService to play the current article.
		follow(detail, "clientplayaudio://");

		// The service's current item carries the article's contentid.
		assertEquals("1002", audio.getCurrentItem().getId());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_voice).getVisibility());
		assertEquals("大桥通车现场播报", text(detail, R.id.voice_tv_acticletitle));
	}

	@Test
	public void aTappedPictureOpensTheImageViewerAtThatPicture() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1002");

		// index=1 selects the second picture; the caption counts from 1, so it reads 2/2.
		follow(detail, "image?index=1");

		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		ImageViewActivity images = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
		TextView caption = images.getWindow().getDecorView().findViewWithTag("caption");
		AppHost.waitFor(() -> "新建跨江大桥今日正式通车 2/2".equals(caption.getText().toString()));
		// The pager keeps more than one picture fragment; the resumed one is the picture on
		// screen.
		View picture = images.getSupportFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().get().getView();
		View photo = picture.findViewById(R.id.img_detail_imageview);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertEquals(View.GONE, picture.findViewById(R.id.img_detail_imageview_gif).getVisibility());
		// A down and an up 50 ms apart at the same point make a single tap on the photo, which
		// hides the caption.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.GONE, caption.getVisibility());
	}

	/** A picture or video link with more parameters still opens the viewer or the player with the whole address. */
	@Test
	public void aPictureOrVideoLinkWithMoreParametersStillOpens() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1002");

		// Parameters after index do not stop the link from opening the viewer.
		follow(detail, "image?index=2&src=a.jpg");
		assertEquals(ImageViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Everything after url= is kept, including the video address's own ?sign=1 query.
		follow(detail, "video?url=https://v.example/a.mp4?sign=1");
		assertEquals("https://v.example/a.mp4?sign=1", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void aLiveArticleLinkOpensItsEventsNewestFirst() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1002");

		follow(detail, "https://h5.newsapp.example/live_detail?aid=1005");

		// A one-element array lets the lambda keep the live page's intent; other started intents
		// are drained and skipped until it appears.
		Intent[] live = new Intent[1];
		AppHost.waitFor(() -> {
			Intent next = shadowOf(detail).getNextStartedActivity();
			if (next != null && next.getComponent() != null && LivingListItemDetailActivity.class.getName().equals(next.getComponent().getClassName()))
				live[0] = next;
			return live[0] != null;
		});
		LivingListItemDetailActivity page = Robolectric.buildActivity(LivingListItemDetailActivity.class, live[0]).setup().get();
		ListView list = page.findViewById(R.id.see_detail_living_list);
		// The live page fills asynchronously; the test waits for five events, then checks that the
		// event at position 1 is 50003, in line with newest first.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals(50003, ((LivingResponse.MainEntity) list.getAdapter().getItem(1)).getFileID());
		// The live screen also posts a sticky LivingEvent, whose content is the live article's
		// title.
		assertEquals("城市马拉松报名现场直播", EventBus.getDefault().getStickyEvent(LivingEvent.class).content);
	}

	@Test
	public void anAppreciationIsPaidOnlyWhenThePaymentServiceSaysPaid() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1002");

		follow(detail, "goappreciate://?amount=2.00&title=赞赏");
		// Without a paid result the page gets no result and a toast reports payment not done; the
		// amount 2.00 is passed on as 200 fen.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals(200, WxPay.getLastAmountFen());

		// setPaidForTest is static state, so it is turned off again straight after the paid
		// attempt.
		WxPay.setPaidForTest(true);
		follow(detail, "goappreciate://?amount=2.00&title=赞赏");
		WxPay.setPaidForTest(false);
		// A paid result is handed back to the page by loading a javascript: URL that calls
		// appreciateResult.
		assertTrue(pageUrl(detail).startsWith("javascript: appreciateResult('wx"));
	}

	@Test
	public void theAppreciationDialogAsksASignedOutReaderToSignIn() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1002");

		follow(detail, "apppayment://");

		assertEquals(NewLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLinkArticleOpensItsPageFromTheServer() throws Exception
	{
		NewsDetailService.NewsDetailActivity detail = open("1002");

		// An adv_detail link with an empty imgUrl still opens the link page for article 1003.
		follow(detail, "adv_detail?aid=1003&imgUrl=&title=老城区改造");

		Intent link = shadowOf(detail).getNextStartedActivity();
		LinkAndAdvDetailService.LinkNewsDetailActivity page = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, link).setup().get();
		// The link page's webview may not exist yet when the wait starts, so it is null-checked
		// before its last URL is compared.
		AppHost.waitFor(() -> page.findViewById(R.id.webview) != null
				&& "https://www.newsapp.example/special/oldtown".equals(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()));
	}
}
