/*
 * Runs two feed views inside a bare FragmentActivity, with the request singleton pointed at a stub
 * server. The King Kong grid gets three local entries, and taps on them open a column, an article
 * and a menu, each by the entry's type and content. The opened column then loads its news from the
 * stub. The rejection-reason view hides at once when closed, and afterwards the stub's store shows
 * the reason marked as checked.
 */
package com.drabetro.cloud.views;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HorizontalMoreNewsActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.KingKongEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReasonEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.fragments.NewsListFragment2;
import stubserver.StubServer;

import static app.fragments.ChannelFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedComponentViewsTest
{
	private StubServer server;
	private FragmentActivity activity;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// Requests go to the singleton, so it must use the stub's address before any view loads
		// data.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Builds a grid entry marked local, where the type picks what a tap opens and the content
	 * carries its target id.
	 */
	private static KingKongEntity entry(int type, String title, String content)
	{
		KingKongEntity entity = new KingKongEntity();
		entity.setType(type);
		entity.setTitle(title);
		entity.setContent(content);
		entity.setLocal(true);
		return entity;
	}

	@Test
	public void kingKongEntriesOpenAColumnAnArticleAndAMenu() throws Exception
	{
		KingKongPageView grid = new KingKongPageView(activity);
		activity.setContentView(grid);
		// A type 3 entry with menu type app and an app id opens a menu whose id comes from its
		// content, 6.
		KingKongEntity menu = entry(3, "便民服务", "6");
		menu.setMenu_type("app");
		menu.setAppid(10007);
		grid.setData(Arrays.asList(entry(1, "财经", "1301"), entry(2, "供暖通知", "1001"), menu));
		RecyclerView list = grid.findViewById(R.id.recycler_view);
		// Waits until the third holder is bound, so all three entries can be clicked.
		waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);

		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Keeps the column's intent so that the column can be started from it below.
		Intent column = shadowOf(activity).getNextStartedActivity();
		assertEquals(HorizontalMoreNewsActivity.class.getName(), column.getComponent().getClassName());
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		// The type 2 entry with content "1001" opens an article with news_id 1001.
		assertEquals(1001, shadowOf(activity).getNextStartedActivity().getIntExtra("news_id", 0));
		list.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertEquals(6, ((MenuEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("MenuEntity")).getMenuid());

		HorizontalMoreNewsActivity more = Robolectric.buildActivity(HorizontalMoreNewsActivity.class, column).setup().get();
		NewsListFragment2 feed = (NewsListFragment2) more.getSupportFragmentManager().findFragmentById(R.id.more_news_content);
		ListView rows = ((PullToRefreshListView) feed.getView().findViewById(R.id.newslistview)).getRefreshableView();
		// Header views come before the data in the adapter, so they are subtracted from the count,
		// and the first news item is read at the index just after them.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 3);
		assertEquals("一图读懂今年减税降费新政", ((NewItem) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getTitle());
	}

	@Test
	public void closingTheRejectionReasonHidesItAndMarksItChecked() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// Stores a member with an id before the view is built, so the close happens for a
		// logged-in account.
		AccountUtils.setAccountEntity(activity, member);
		ReviewRejectView view = new ReviewRejectView(activity);
		ReasonEntity reason = new ReasonEntity();
		reason.setId("r1");
		reason.setReason("投稿图片不清晰，请重新上传");
		view.setReason(reason);

		view.findViewById(R.id.iv_clear).performClick();
		// The view is hidden synchronously by the click, while the server update comes later.
		assertEquals(View.GONE, view.getVisibility());
		// The stored entry is fetched once and then polled, so the wait passes only when the stub
		// updates that same object in place.
		JSONObject stored = server.store().getJSONArray("reviewReasons").getJSONObject(0);
		waitFor(() -> stored.getBooleanValue("checked"));
	}
}
