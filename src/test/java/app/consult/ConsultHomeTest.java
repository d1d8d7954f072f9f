/*
 * End-to-end tests of the consult (question) section against a local StubServer. Before each test
 * the server is started and CTMediaCloudRequest is pointed at its base URL, so every request the
 * app makes reaches the server's in-memory store. openHome launches the home, selects the Find tab
 * and taps the consult menu option. It then builds the ServerActivity by hand from the intent that
 * tap started, because Robolectric only records started activities. Tests edit server.store()
 * before or between openings to steer what the app receives, then read the store back to check
 * what the app sent.
 */
package app.consult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.OptionView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import eventbus.EventBusHelper;
import stubserver.AppHost;
import stubserver.StubServer;

import static app.poa.fragment.PoaPlatformTest.texts;
import static app.poa.fragment.PoaPlatformTest.waitFor;
import static app.poa.fragment.PoaPlatformTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultHomeTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// This must run before any screen loads, or the first requests would go to the app's usual
		// base URL instead of the stub server.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** The consult menu's page, opened from the home's Find tab. */
	private Activity openHome() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		// Tab index 2 is the Find tab. Child 8 of its option view is the consult menu entry.
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(8).performClick();
		return Robolectric.buildActivity(ServerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static ViewPager pager(Activity home) throws Exception
	{
		View root = home.getWindow().getDecorView();
		// The pager and its adapter appear only after the section's data arrives from the server,
		// so this polls until both exist.
		waitFor(() -> root.findViewById(R.id.consult_pager) != null && ((ViewPager) root.findViewById(R.id.consult_pager)).getAdapter() != null);
		return root.findViewById(R.id.consult_pager);
	}

	@Test
	@Config(qualifiers = "h640dp") // room for rows below the slide, under the menu page's title bar
	public void homeShowsTheFixedTabsTheRankAndTheServerAreasAndTheNewestQuestions() throws Exception
	{
		Activity home = openHome();
		ViewPager pager = pager(home);
		View root = home.getWindow().getDecorView();

		// There are six pages: the two fixed tabs (newest and forced question), the rank tab, then
		// one tab per server area.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(List.of("最新", "强制提问", "排行榜", "市直部门", "赤坎区", "霞山区"),
				List.of(pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2),
						pager.getAdapter().getPageTitle(3), pager.getAdapter().getPageTitle(4), pager.getAdapter().getPageTitle(5)).stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
		// This waits until at least two question rows are bound, then checks that the first row is
		// the newest question in the stub data.
		waitFor(() -> texts(root, R.id.consult_item_title).size() >= 2);
		assertEquals("小区路灯损坏多日无人维修", texts(root, R.id.consult_item_title).get(0));
	}

	@Test
	public void rankTabStaysOutWhenTheSettingsSayNotToShowIt() throws Exception
	{
		// The flag is changed before the section opens. The rank tab drops out, the count goes
		// from 6 to 5, and the first area tab moves from index 3 to index 2.
		server.store().getJSONObject("consultSetting").put("display_ranklist", 0);

		ViewPager pager = pager(openHome());

		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("市直部门", pager.getAdapter().getPageTitle(2).toString());
	}

	@Test
	public void askingFirstSignsInThenOpensTheEditorWhoseQuestionReachesTheServer() throws Exception
	{
		Activity home = openHome();
		pager(home);
		View root = home.getWindow().getDecorView();
		waitFor(() -> root.findViewById(R.id.ask_questions_rl) != null && root.findViewById(R.id.ask_questions_rl).isShown());

		// A signed-out member who taps ask gets a dialog. Its 登录 button must start
		// NewLoginActivity tagged with the ADDCONSULT login type.
		root.findViewById(R.id.ask_questions_rl).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		withText(dialog.getWindow().getDecorView(), "登录").performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(LoginType.ADDCONSULT, login.getSerializableExtra(NewLoginActivity.LOGIN_TYPE));

		// This acts out a finished sign-in: it stores the account and then posts the login event.
		// The home reacts by opening the editor with isConsult set.
		AccountEntity member = new AccountEntity();
		member.setMemberid("10087");
		AccountUtils.setAccountEntity(home, member);
		EventBusHelper.getInstance().post(new LoginAccountEntity(LoginType.ADDCONSULT, true));
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(ConsultEditTabActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("isConsult", false));

		ConsultEditTabActivity edit = Robolectric.buildActivity(ConsultEditTabActivity.class, editor).setup().get();
		((android.widget.EditText) edit.findViewById(R.id.consult_edit_title)).setText("海滨公园何时开放夜间照明");
		((android.widget.EditText) edit.findViewById(R.id.consult_edit_content)).setText("希望延长公园夜间照明时间。");
		// Submitting finishes the editor once the post succeeds. The newest entry in the server's
		// consults list then holds the title, the signed-in member id and status 0.
		edit.findViewById(R.id.consult_edit_submit).performClick();
		waitFor(edit::isFinishing);
		JSONObject asked = server.store().getJSONArray("consults").getJSONObject(server.store().getJSONArray("consults").size() - 1);
		assertEquals("海滨公园何时开放夜间照明", asked.getString("title"));
		assertEquals("10087", asked.getString("memberid"));
		assertEquals(0, asked.getIntValue("status"));
	}

	@Test
	public void anAreaListLoadsPageByPageUntilTheLastPage() throws Exception
	{
		// This adds 16 questions to area 1 before the section opens. The first page binds 15 of
		// them plus the header row, and a pull-up fills the list to 19 questions.
		for (int i = 0; i < 16; i++)
			server.store().getJSONArray("consults").add(new JSONObject().fluentPut("consultid", 600 + i).fluentPut("areaid", 1)
					.fluentPut("accountid", 0).fluentPut("memberid", "10087").fluentPut("title", "市政设施报修 " + i)
					.fluentPut("published", "2026-11-" + (10 + i) + " 09:00").fluentPut("status", 0).fluentPut("followers", new JSONArray()));
		ViewPager pager = pager(openHome());
		// For a page that already exists, instantiateItem returns the fragment the pager created;
		// page 0 is the newest list.
		Fragment newest = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		RecyclerView list = ((PullToRefreshRecyclerView) newest.getView().findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
		// one header row (the slide) above the questions
		waitFor(() -> list.getAdapter().getItemCount() == 1 + 15);

		((ConsultAreaListFragment) newest).onPullUpToRefresh(null);

		waitFor(() -> list.getAdapter().getItemCount() == 1 + 19);
	}

	@Test
	public void startDataIsLoadedOnceAndKeptForLaterOpenings() throws Exception
	{
		Activity first = openHome();
		pager(first);
		// The server's start data changes only after the first opening has loaded it. A second
		// ServerActivity built from the same intent still shows the forced-question tab, so the
		// start data was kept and not fetched again.
		server.store().getJSONObject("consultStart").put("is_force", false);

		ViewPager pager = pager(Robolectric.buildActivity(ServerActivity.class, first.getIntent()).setup().get());

		assertEquals("强制提问", pager.getAdapter().getPageTitle(1).toString());
	}
}
