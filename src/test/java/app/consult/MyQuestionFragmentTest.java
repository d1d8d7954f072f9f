/*
 * Tests of rating an answered question from the member's own question list, with member 10086
 * signed in and a StubServer behind the app. openRating opens MyConsultTwoActivity, waits for the
 * three rows, taps rate on the newest row and checks that the rating panel is visible. Each test
 * then picks options on the panel's scales, confirms, and reads the stored question back from the
 * server.
 */
package app.consult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static app.poa.fragment.PoaPlatformTest.waitFor;
import static app.poa.fragment.PoaPlatformTest.withText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionFragmentTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private JSONObject consult(int id)
	{
		for (Object consult : server.store().getJSONArray("consults"))
		{
			if (((JSONObject) consult).getIntValue("consultid") == id)
				return (JSONObject) consult;
		}
		return null;
	}

	private View openRating() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyConsultTwoActivity.class).putExtra("startData", new ConsultStartDataEntity());
		Activity activity = Robolectric.buildActivity(MyConsultTwoActivity.class, intent).setup().get();
		View root = activity.getWindow().getDecorView();
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.my_question_ptrlv)).getRefreshableView();
		// The row views must be laid out, not just counted by the adapter, before a child view can
		// be looked up and clicked.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() > 0);
		// the newest question, 504, is answered and not rated yet
		list.getChildAt(0).findViewById(R.id.consult_item_rate).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.assetment_dialog_rl).getVisibility());
		return root;
	}

	@Test
	public void ratingAnAnsweredQuestionStoresTheRatingOnTheServer() throws Exception
	{
		View root = openRating();
		// One pick on each of the three scales. Confirming stores satisfaction 3, solve 2 and
		// attitude 1 on question 504.
		root.findViewById(R.id.satisfied_consult).performClick();
		root.findViewById(R.id.common_consult_2).performClick();
		root.findViewById(R.id.dissatisfied_consult_3).performClick();
		root.findViewById(R.id.confirm).performClick();

		// The rating is posted asynchronously, so the test polls the store until it changes.
		waitFor(() -> consult(504).getIntValue("satisfaction") == 3);
		assertEquals(2, consult(504).getIntValue("solve"));
		assertEquals(1, consult(504).getIntValue("attitude"));
		// When the post succeeds, the row shows 已评价 and the rating panel is hidden.
		waitFor(() -> withText(root, "已评价") != null);
		assertEquals(View.GONE, root.findViewById(R.id.assetment_dialog_rl).getVisibility());
	}

	@Test
	public void ratingIsRefusedUntilEveryScaleIsChosen() throws Exception
	{
		View root = openRating();
		// Only one scale is picked. Confirming shows a toast asking whether the problem was
		// solved, and the server's satisfaction stays at 0.
		root.findViewById(R.id.satisfied_consult_3).performClick();
		root.findViewById(R.id.confirm).performClick();

		assertEquals("请评价问题是否解决", ShadowToast.getTextOfLatestToast());
		assertEquals(0, consult(504).getIntValue("satisfaction"));
	}
}
