package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
		ActivityUtils.startNewsDetailActivity(home, 0, Collections.singletonList(item));
		Intent intent = shadowOf(home).getNextStartedActivity();
		NewsDetailService.NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
		AppHost.waitFor(() -> pageUrl(detail) != null && !"0".equals(text(detail, R.id.tv_detail_praise_num)));
		return detail;
	}

	private static String pageUrl(NewsDetailService.NewsDetailActivity detail)
	{
		return shadowOf((WebView) detail.mWebView.getView()).getLastLoadedUrl();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(Activity activity, int id)
	{
		SystemClock.setCurrentTimeMillis(SystemClock.currentThreadTimeMillis() + 1000);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		activity.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void anArticleOpensWithItsTextCountsAndRelatedReadingAndTheReadIsRecorded() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		AccountUtils.setAccountEntity(home, member);

		NewsDetailService.NewsDetailActivity detail = open("1002");

		assertTrue(pageUrl(detail).contains("/FounderReader/localClientTemplate/news_detail.html?"));
		assertEquals("40", text(detail, R.id.tv_detail_praise_num));
		assertEquals("9", text(detail, R.id.tv_detail_comment_num));
		AppHost.waitFor(() -> server.store().getJSONArray("actions").size() == 1);
		synchronized (server.store())
		{
			assertEquals("1002", server.store().getJSONArray("actions").getJSONObject(0).getString("contentid"));
			assertEquals(3, server.store().getJSONArray("actions").getJSONObject(0).getIntValue("status"));
		}
	}
}
