/*
 * Tests SubAdapter's follow button on a list of two recommended columns, 602 and 603, with a
 * StubServer keeping each member's follows under subFollows. Setup builds the list in a plain
 * activity and lays it out, so followButton can reach each row's button. followedBy reads a
 * member's stored ids and gives an empty array when there is no entry. One test signs 10087 in and
 * toggles row 1 twice; the other stays signed out and expects the sign-in screen with nothing
 * sent.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeFollowTest
{
	private StubServer server;
	private Activity activity;
	/**
	 * Passed to the adapter, which updates each bean's subscribed flag, so the test checks the
	 * flags here.
	 */
	private List<RecSubColumn.RecSubsBean> columns = new ArrayList<>();
	private RecyclerView list;

	@Before
	public void showRecommendedColumns() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		columns.add(column(602, "湛江交警"));
		columns.add(column(603, "湛江文旅"));
		list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		activity.setContentView(list);
		list.setAdapter(new SubAdapter(activity, columns));
		// One layout pass creates both rows before any test reads them.
		layout();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private static RecSubColumn.RecSubsBean column(int id, String name)
	{
		RecSubColumn.RecSubsBean bean = new RecSubColumn.RecSubsBean();
		bean.setColumnID(id);
		bean.setColumnName(name);
		return bean;
	}

	private void layout()
	{
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private TextView followButton(int row)
	{
		return list.getChildAt(row).findViewById(R.id.sub_col_item_dy_iv);
	}

	private JSONArray followedBy(String memberId)
	{
		JSONArray followed = server.store().getJSONObject("subFollows").getJSONArray(memberId);
		// A member has no entry until they follow something, so an empty array is returned instead
		// of null.
		return followed == null ? new JSONArray() : followed;
	}

	@Test
	public void followAndUnfollowFromTheTappedRowKeepsTheStateOnTheServer() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10087");
		// The account is set only in this test, so the other test runs signed out.
		AccountUtils.setAccountEntity(activity, member);
		TextView button = followButton(1);
		assertEquals("+订阅", button.getText().toString());

		button.performClick();
		AppHost.waitFor(() -> "已订阅".equals(button.getText().toString()));
		// The server now holds 603 for 10087, and only the tapped bean's flag has changed.
		assertTrue(followedBy("10087").contains(603));
		assertTrue(columns.get(1).isIsSubscribed());
		assertFalse(columns.get(0).isIsSubscribed());
		assertEquals("+订阅", followButton(0).getText().toString());

		// A second tap on the same button unfollows: the label, the server entry and the flag all
		// go back.
		button.performClick();
		AppHost.waitFor(() -> "+订阅".equals(button.getText().toString()));
		assertFalse(followedBy("10087").contains(603));
		assertFalse(columns.get(1).isIsSubscribed());
	}

	@Test
	public void signedOutTapOpensSignInAndSendsNothing() throws Exception
	{
		followButton(0).performClick();

		assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Sleeping and then idling gives any request the tap might have started time to reach the
		// server and run its callback, so the checks below would see it.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, followedBy("10087").size());
		assertEquals("+订阅", followButton(0).getText().toString());
		// Only the one sign-in intent was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
