/*
 * Opens live article 1005 in LivingListItemDetailActivity against a StubServer and checks the
 * paging and empty state of its event list. Setup starts the server and the app's home screen.
 * events() reaches the stored list for 1005, so a test can grow or empty it while holding the
 * store's lock. eventId maps a data row to its fileID, skipping the list's header views, so row 0
 * is the first event.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.newsdetail.bean.LivingResponse;
import com.galvovex.zhanjiang.newsdetail.fragments.DetailLivingFragment;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivingListTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private JSONArray events()
	{
		return server.store().getJSONObject("livings").getJSONObject("1005").getJSONArray("list");
	}

	/** The live article 1005 as an article row opens it (ArticleLauncher.gotoLiveDetail). */
	private LivingListItemDetailActivity open()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingListItemDetailActivity.class).putExtra("news_id", 1005).putExtra("news_title", "城市马拉松报名开启");
		return Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
	}

	private static int eventId(ListView list, int row)
	{
		// Header rows come before the data in the adapter, so the header count is added to the row
		// index.
		return ((LivingResponse.MainEntity) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getFileID();
	}

	@Test
	public void aFullPageAsksForTheEventsAfterItsLastOne() throws Exception
	{
		synchronized (server.store())
		{
			// This adds ids 50004 to 50023 to the three stored events, 23 in all, and 50023 is the
			// newest.
			for (int i = 4; i <= 23; i++)
				events().add(new JSONObject().fluentPut("fileID", 50000 + i).fluentPut("user", "记者 陈晨").fluentPut("content", "第" + i + "条现场快讯"));
		}
		LivingListItemDetailActivity page = open();
		ListView list = page.findViewById(R.id.see_detail_living_list);
		// A page holds 20 events, newest first, so the first load shows 50023 down to 50004.
		AppHost.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
		assertEquals(50023, eventId(list, 0));
		assertEquals(50004, eventId(list, 19));

		((DetailLivingFragment) page.getSupportFragmentManager().getFragments().get(0)).onGetBottom();
		// After onGetBottom asks for the events after the last one shown, the remaining three,
		// 50003 to 50001, join the first 20.
		AppHost.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 23);
		assertEquals(50001, eventId(list, 22));
	}

	@Test
	public void aLiveWithNoEventsShowsTheRetryRowAndATapReloads() throws Exception
	{
		JSONArray saved;
		synchronized (server.store())
		{
			// The events are copied before being cleared, so the same three can be put back before
			// the retry.
			saved = (JSONArray) events().clone();
			events().clear();
		}
		LivingListItemDetailActivity page = open();
		View retry = page.findViewById(R.id.layout_error);
		// An empty event list shows the error layout and hides the list.
		AppHost.waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.see_detail_living_list).getVisibility());

		synchronized (server.store())
		{
			events().addAll(saved);
		}
		retry.performClick();
		// Advancing the looper clock a second runs any delayed work the tap posted before the wait
		// starts polling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppHost.waitFor(() -> retry.getVisibility() == View.GONE);
		ListView list = page.findViewById(R.id.see_detail_living_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// With only the three restored events, the newest, 50003, comes first.
		assertEquals(50003, eventId(list, 0));
	}
}
