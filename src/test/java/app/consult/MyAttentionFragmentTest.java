/*
 * Tests of the follow feature against a StubServer, with member 10086 signed in before any screen
 * opens. One test opens the followed-questions page of MyConsultTwoActivity and checks its order
 * and tap target. The other follows a question from its detail page and reads the server store to
 * see that the follow was recorded.
 */
package app.consult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static app.poa.fragment.PoaPlatformTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionFragmentTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		// The account must be in place before any activity is set up, because the screens read the
		// member id when they load.
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private JSONObject consult(int id)
	{
		// A linear scan over the server's stored questions by consultid; it returns null when no
		// question has that id.
		for (Object consult : server.store().getJSONArray("consults"))
		{
			if (((JSONObject) consult).getIntValue("consultid") == id)
				return (JSONObject) consult;
		}
		return null;
	}

	@Test
	public void followedQuestionsListedNewestFirstAndATapOpensTheQuestion() throws Exception
	{
		// An empty ConsultStartDataEntity is enough to fill the startData extra the activity
		// reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyConsultTwoActivity.class).putExtra("startData", new ConsultStartDataEntity());
		MyConsultTwoActivity activity = Robolectric.buildActivity(MyConsultTwoActivity.class, intent).setup().get();
		// Page 1 is the followed-questions page; it is shown first so that its fragment creates
		// its view.
		activity.showPage(1);
		View root = activity.getPage(1).getView();

		ListView list = ((PullToRefreshListView) root.findViewById(R.id.my_question_ptrlv)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			titles.add(((NewBrokeItem) list.getAdapter().getItem(i)).getTitle());
		// The three followed questions are listed newest first, so row 0 is question 504.
		assertEquals(List.of("社保卡补办需要哪些材料", "冬季供暖什么时候开始", "赤坎区老旧小区加装电梯如何申请"), titles);
		// Tapping the first row must open ConsultDetailActivity with consultid 504.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConsultDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(504, opened.getIntExtra("consultid", 0));
	}

	@Test
	public void followingAQuestionFromItsPageAddsTheMemberOnTheServer() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class).putExtra("consultid", 503);
		Activity activity = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
		View follow = activity.findViewById(R.id.consult_follow);
		// The button reads 关注 once question 503 has loaded and the member is not following it.
		// After the tap it reads 取消关注, and the server's followers list for 503 holds 10086.
		waitFor(() -> "关注".equals(((android.widget.TextView) follow).getText().toString()));

		follow.performClick();

		waitFor(() -> "取消关注".equals(((android.widget.TextView) follow).getText().toString()));
		assertTrue(consult(503).getJSONArray("followers").contains("10086"));
	}
}
