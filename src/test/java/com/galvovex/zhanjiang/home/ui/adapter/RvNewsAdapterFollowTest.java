/*
 * Drives RvNewsAdapter in a Robolectric activity against a StubServer. Setup starts the server,
 * points the shared CTMediaCloudRequest at it, signs member 10087 in and builds two recommended
 * columns, 602 and 604. The show helper lays the list out with column 603 in the first row and the
 * recommendations below it. The tests then tap follow buttons and read either the server's stored
 * subFollows for 10087 or the intent the tap started. The flag passed to the adapter decides
 * whether the column button follows the column or opens SubMoreActivity.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.subscribe.ui.SubMoreActivity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RvNewsAdapterFollowTest
{
	private StubServer server;
	private Activity activity;
	/**
	 * Shared with the adapter, so each bean's subscribed flag can be checked after a tap; it is
	 * filled in id order, so index 1 is column 604.
	 */
	private final List<RecSubColumn.RecSubsBean> recommended = new ArrayList<>();

	@Before
	public void signIn() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The request singleton outlives each test, so it is pointed at this test's server before
		// any view sends a request.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountEntity member = new AccountEntity();
		member.setMemberid("10087");
		AccountUtils.setAccountEntity(activity, member);
		for (int id : new int[] { 602, 604 })
		{
			RecSubColumn.RecSubsBean bean = new RecSubColumn.RecSubsBean();
			bean.setColumnID(id);
			bean.setColumnName(id == 602 ? "湛江交警" : "湛江教育");
			recommended.add(bean);
		}
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private RecyclerView show(boolean subscribeOnClick)
	{
		// The column button drops a tap within half a second of the last one (ClickGuard is static).
		ClickGuard.isFastClick();
		// Advancing the main looper clock by a second moves past that half-second window, so the
		// first tap in each test is not dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Column column = new Column();
		column.columnId = 603;
		column.columnName = "湛江文旅";
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		activity.setContentView(list);
		list.setAdapter(new RvNewsAdapter(activity, column, recommended, subscribeOnClick));
		// An exact 480x800 measure and layout make the RecyclerView create its row views, so
		// getChildAt finds them without a real frame.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private JSONArray followed()
	{
		JSONArray ids = server.store().getJSONObject("subFollows").getJSONArray("10087");
		// The member has no entry before the first follow, so an empty array is returned instead
		// of null and contains simply answers false.
		return ids == null ? new JSONArray() : ids;
	}

	@Test
	public void homeBlockFollowsTheColumnAndATappedRecommendation() throws Exception
	{
		RecyclerView list = show(true);
		list.getChildAt(0).findViewById(R.id.sub_col_item_dy_iv).performClick();
		// The follow request completes asynchronously, so the test polls the server store until
		// 603 appears rather than checking at once.
		AppHost.waitFor(() -> followed().contains(603));

		// Row 2 is the second recommendation, 604, because row 0 holds the column itself and row 1
		// holds 602.
		TextView second = list.getChildAt(2).findViewById(R.id.sub_col_item_dy_iv);
		second.performClick();
		AppHost.waitFor(() -> "已订阅".equals(second.getText().toString()));
		assertTrue(followed().contains(604));
		assertTrue(recommended.get(1).isIsSubscribed());
		// Row 1 (602) was not tapped and keeps its unfollowed label, so a tap changes only its own
		// row.
		assertEquals("+订阅", ((TextView) list.getChildAt(1).findViewById(R.id.sub_col_item_dy_iv)).getText().toString());
	}

	@Test
	public void columnButtonOpensTheSectionsColumnsWhenItDoesNotFollow() throws Exception
	{
		show(false).getChildAt(0).findViewById(R.id.sub_col_item_dy_iv).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubMoreActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("603", opened.getStringExtra("cid"));

		// The cid is replaced with 500 before SubMoreActivity is built, so the columns load for
		// that section; the wait expects four of them.
		opened.putExtra("cid", "500");
		SubMoreActivity more = Robolectric.buildActivity(SubMoreActivity.class, opened).setup().get();
		RecyclerView columns = more.findViewById(R.id.sub_more_columns);
		AppHost.waitFor(() -> columns.getAdapter().getItemCount() == 4);
	}
}
