package com.galvovex.zhanjiang.subscribe.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.subscribe.ui.SubDetailActivityK;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubDetailAdapterTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void columnPageShowsSubColumnsThenArticlesAndOpensTheTappedOne() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubDetailActivityK.class).putExtra("cid", "601").putExtra("logourl", "湛江发布");
		SubDetailActivityK page = Robolectric.buildActivity(SubDetailActivityK.class, intent).setup().get();
		RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		AppHost.waitFor(() -> rows.getAdapter() != null);
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 6000);

		java.util.List<Integer> kinds = new java.util.ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
		{
			kinds.add(rows.getAdapter().getItemViewType(i));
		}
		assertEquals(java.util.List.of(16, 1, 2, 13, 1), kinds);
		assertEquals("视频：湛江港30万吨级航道扩建进展", ((SubDetailAdapter.ViewHolderBig) rows.findViewHolderForAdapterPosition(3)).tvNewsItemTitle.getText().toString());
		SubDetailAdapter.ViewHolderNomal row = (SubDetailAdapter.ViewHolderNomal) rows.findViewHolderForAdapterPosition(1);
		assertEquals("湛江市召开2026年冬季安全生产工作会议", row.tvNewsItemTitle.getText().toString());
		NewsViewPagerFragment.shouldRefresh = false;
		row.layNewsNomalContext.performClick();

		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals("com.galvovex.zhanjiang.newsdetail.NewsDetailService$NewsDetailActivity", opened.getComponent().getClassName());
		assertEquals(7001, opened.getIntExtra("news_id", 0));
		assertTrue(NewsViewPagerFragment.shouldRefresh);
	}
}
