/*
 * Checks that UserCenterAdapter renders one ListView row per UserCenterMenuItem and puts each
 * item's title in the row's middle TextView.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.zhanjiang.home.ui.UserCenterMenuItem;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserCenterAdapterTest
{
	@Test
	public void menuListShowsEachItem()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<UserCenterMenuItem> items = new ArrayList<>();
		// The first title is read from a string resource, so the assertion below also checks that
		// the resource reads 我的活动.
		items.add(new UserCenterMenuItem(R.drawable.red_dot, activity.getString(R.string.navigation_left_active)));
		items.add(new UserCenterMenuItem(R.drawable.red_dot, "我的收藏"));
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(new UserCenterAdapter(activity, activity, items));
		// The fixed measure and layout make the ListView attach and bind its row views, so
		// getChildCount and getChildAt see both rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("我的活动", ((TextView) first.findViewById(R.id.user_center_item_middle_tv)).getText().toString());
		assertEquals("我的收藏", ((TextView) list.getChildAt(1).findViewById(R.id.user_center_item_middle_tv)).getText().toString());
	}
}
