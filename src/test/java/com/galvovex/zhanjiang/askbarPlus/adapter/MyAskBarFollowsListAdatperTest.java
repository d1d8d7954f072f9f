/*
 * Binds three followed ask bars whose begin and end times are set relative to now, one not yet
 * started, one running and one ended. For each it checks the status and countdown text, plus the
 * follow label, and that tapping a row opens the bar's detail page with its id and title.
 */
package com.galvovex.zhanjiang.askbarPlus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.askbarPlus.bean.MyAskBarFollowsBean;
import com.galvovex.zhanjiang.askbarPlus.ui.AskBarPlusDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAskBarFollowsListAdatperTest
{
	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600 * 1000L;

	/**
	 * Times are written to the second in the format the bean uses, as now plus the given offsets,
	 * and every bar is marked followed.
	 */
	private static MyAskBarFollowsBean.ListEntity bar(int aid, String title, long beginFromNow, long endFromNow)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		MyAskBarFollowsBean.ListEntity bar = new MyAskBarFollowsBean.ListEntity();
		bar.setAid(aid);
		bar.setTitle(title);
		bar.setAuthorName("市交通运输局");
		bar.setBeginTime(format.format(new Date(System.currentTimeMillis() + beginFromNow)));
		bar.setEndTime(format.format(new Date(System.currentTimeMillis() + endFromNow)));
		bar.setIsFollow(1);
		return bar;
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachFollowedBarShowsWhereItStandsAndATapOpensIt()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<MyAskBarFollowsBean.ListEntity> bars = new ArrayList<>();
		// Starts in 2 days, 3 hours and 30 seconds; the 30 seconds absorb the milliseconds the
		// format drops and the time spent before binding, so the countdown reads 2天3小时0分.
		bars.add(bar(31, "公交线路调整问吧", 2 * 24 * HOUR + 3 * HOUR + 30000, 4 * 24 * HOUR));
		// Began an hour ago and ends in 5 hours and 30 seconds, so it is running and the time to
		// its end reads 5小时0分.
		bars.add(bar(32, "春运出行问吧", -HOUR, 5 * HOUR + 30000));
		// Both times are in the past, so the bar is over and its countdown is hidden but keeps its
		// space.
		bars.add(bar(33, "共享单车问吧", -3 * HOUR, -HOUR));
		MyAskBarFollowsListAdatper adapter = new MyAskBarFollowsListAdatper(activity, bars);
		FrameLayout parent = new FrameLayout(activity);

		View coming = adapter.getView(0, null, parent);
		assertEquals("未开始", text(coming, R.id.tv_askbar_status));
		assertEquals("距开始2天3小时0分", text(coming, R.id.tv_askbar_time));
		View open = adapter.getView(1, null, parent);
		assertEquals("进行中", text(open, R.id.tv_askbar_status));
		assertEquals("距结束5小时0分", text(open, R.id.tv_askbar_time));
		View over = adapter.getView(2, null, parent);
		assertEquals("已结束", text(over, R.id.tv_askbar_status));
		assertEquals(View.INVISIBLE, over.findViewById(R.id.tv_askbar_time).getVisibility());
		// isFollow 1 shows the followed label.
		assertEquals("已关注", text(over, R.id.tv_askbar_ask_follow));

		open.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(AskBarPlusDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The tapped bar's aid, 32, becomes news_id, and its title becomes news_title.
		assertEquals(32, opened.getIntExtra("news_id", 0));
		assertEquals("春运出行问吧", opened.getStringExtra("news_title"));
	}
}
