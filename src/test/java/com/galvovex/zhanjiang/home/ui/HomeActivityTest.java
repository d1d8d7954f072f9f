package com.galvovex.zhanjiang.home.ui;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsListFragment;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		AudioService audio = Robolectric.buildService(AudioService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), audio.onBind(null));
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private static List<String> texts(ViewGroup group)
	{
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++)
		{
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	private static List<String> tabs(HomeActivity home)
	{
		return texts((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_tab_slide)).getChildAt(0));
	}

	private static HomeActivity start(int tabCount) throws Exception
	{
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppHost.waitFor(() -> tabs(home).size() == tabCount);
		return home;
	}

	@Test
	public void homeTabShowsItsSubColumnsWithTheLocalChildAndTheFirstOnesNews() throws Exception
	{
		HomeActivity home = start(4);

		assertEquals(List.of("首页", "湛江"), texts((ViewGroup) home.findViewById(R.id.home_tabs)));
		assertEquals(List.of("要闻", "赤坎", "视频", "湛江文旅"), tabs(home));
		NewsViewPagerFragment pager = (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		NewsListFragment news = (NewsListFragment) pager.getCurrentFragment();
		AppHost.waitFor(() -> news.dataList.size() == 3);
		assertEquals("湛江至海口高铁站房主体结构封顶", news.dataList.get(0).get("title"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_column_edit).getVisibility());
	}
}
