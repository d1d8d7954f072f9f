/*
 * Searches columns in SearchSubActivityK for member 10086 against a StubServer. Setup signs the
 * member in, points the request client at the server and opens the screen with cid 500. Teardown
 * takes the activity through pause, stop and destroy before stopping the server. search types a
 * keyword and taps the search icon, and row lays the list out and returns the row with the given
 * name, failing the test if there is none. One test follows a found column; the other expects the
 * empty view for a keyword with no match.
 */
package com.galvovex.zhanjiang.subscribe.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchSubActivityKTest
{
	private StubServer server;
	/**
	 * Kept so teardown can drive the activity through its later lifecycle steps.
	 */
	private ActivityController<SearchSubActivityK> controller;
	private SearchSubActivityK screen;

	@Before
	public void openSearchAsMember() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSubActivityK.class).putExtra("cid", "500");
		controller = Robolectric.buildActivity(SearchSubActivityK.class, intent).setup();
		screen = controller.get();
	}

	@After
	public void stopServer()
	{
		controller.pause().stop().destroy();
		server.stop();
	}

	private void search(String keyword)
	{
		((EditText) screen.findViewById(R.id.sub_more_search_tv)).setText(keyword);
		screen.findViewById(R.id.sub_more_search_iv).performClick();
	}

	private View row(ListView list, String name)
	{
		// Layout is redone on each call, so the row views match the adapter's current data after a
		// search or follow.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			// Rows without a name view are skipped rather than failing the cast.
			if (row.findViewById(R.id.search_sub_item_name) != null && name.equals(((TextView) row.findViewById(R.id.search_sub_item_name)).getText().toString()))
				return row;
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void searchByKeywordThenFollowOneColumn() throws Exception
	{
		ListView list = screen.findViewById(R.id.sub_more_lv);
		search("湛江");
		AppHost.waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Four columns in the server data match 湛江.
		assertEquals(4, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// 10086 already follows 湛江发布 in the server data, so its row starts as followed.
		assertEquals("已订阅", ((TextView) row(list, "湛江发布").findViewById(R.id.search_sub_item_dy)).getText().toString());

		row(list, "湛江交警").findViewById(R.id.search_sub_item_dy).performClick();
		// row is called again inside the wait, so each poll finds the current view for 湛江交警 after
		// the list redraws.
		AppHost.waitFor(() -> "已订阅".equals(((TextView) row(list, "湛江交警").findViewById(R.id.search_sub_item_dy)).getText().toString()));
		// 602 is 湛江交警's column id in the stored data.
		assertTrue(server.store().getJSONObject("subFollows").getJSONArray("10086").contains(602));
	}

	@Test
	public void keywordWithoutMatchShowsTheEmptyView() throws Exception
	{
		search("广州");
		View empty = screen.findViewById(R.id.layout_error);
		AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// While the empty view is shown, the result list is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.sub_more_lv).getVisibility());
	}
}
