/*
 * Checks that the topic screen, opened with a topic id against a local StubServer, shows the
 * topic's lead article as its first row and then one row per column, each column row holding its
 * own nested list of news. Every test builds a fresh server from DEFAULT_DATA and points the
 * shared request client at it before any activity is built. The open helper then waits for the
 * list adapter and forces a layout, so that rows exist as child views the tests can read.
 */
package com.galvovex.zhanjiang.firstissue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		// A new server per test starts again from DEFAULT_DATA, so a store edit such as the
		// article removal below does not carry into the next test.
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The request client is a single shared instance, so it must be pointed at this test's
		// server before the activity makes its first request.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private ListView open(String topicId) throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class).putExtra("specialnodeid", topicId);
		SpecialActivity topic = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
		ListView list = topic.findViewById(R.id.special_activity_lv);
		// The adapter is set only once the topic data has arrived, so waiting for it means the
		// rows are ready to build.
		AppHost.waitFor(() -> list.getAdapter() != null);
		// A ListView creates child views only for rows it lays out; an exact 480 by 4000 measure
		// and layout gives enough room for every row, so getChildAt(0) to getChildAt(2) return
		// real views.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void topicShowsItsLeadArticleThenEachColumnWithItsNews() throws Exception
	{
		ListView list = open("800");

		// Topic 800 gives three rows: the lead row at position 0 and two column rows, read below
		// at positions 1 and 2.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("2026湛江海洋周开幕", text(list.getChildAt(0), R.id.tv1));
		View column = list.getChildAt(1);
		assertEquals("活动动态", text(column, R.id.special_columnitem_TV));
		ListView news = column.findViewById(R.id.special_columnitem_LV);
		assertEquals(2, news.getAdapter().getCount());
		// Rows in a column's nested list are HashMaps, and the news title is read under the key
		// "title".
		assertEquals("海洋科技创新论坛举行", ((java.util.HashMap<?, ?>) news.getAdapter().getItem(0)).get("title"));
		assertEquals("精彩图集", text(list.getChildAt(2), R.id.special_columnitem_TV));
	}

	/** A topic whose lead article the server no longer has still lists its columns. */
	@Test
	public void aTopicWithNoLeadArticleStillListsItsColumns() throws Exception
	{
		// The store is edited under its own lock, the same lock these tests take whenever they
		// read it.
		synchronized (server.store())
		{
			// Removing fileID 8001 from specialArticles takes away topic 800's lead article; the
			// row count below stays 3, so the lead row is still shown and the columns keep their
			// places.
			server.store().getJSONArray("specialArticles").removeIf(row -> "8001".equals(((JSONObject) row).getString("fileID")));
		}
		ListView list = open("800");

		assertEquals(3, list.getAdapter().getCount());
		assertEquals("活动动态", text(list.getChildAt(1), R.id.special_columnitem_TV));
	}

	@Test
	public void aShortAbstractStaysWholeOnTheFirstLine() throws Exception
	{
		View lead = open("810").getChildAt(0);

		assertEquals("今冬供暖安排", text(lead, R.id.special_topItem_Text));
		// Topic 810's abstract is short, so the lead row hides the tv_buttom view and the whole
		// abstract sits in special_topItem_Text.
		assertEquals(View.GONE, lead.findViewById(R.id.tv_buttom).getVisibility());
	}
}
