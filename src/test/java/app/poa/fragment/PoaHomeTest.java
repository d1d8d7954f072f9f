/*
 * Checks the POA home and its search against a StubServer. The server's address is handed to
 * CTMediaCloudRequest, and member 10086 is set as signed in before each test. The home's pages are
 * reached through getPage and showPage, and search runs through SearchConsultActivity and its
 * result fragment. waitFor and texts are borrowed from PoaPlatformTest. The tests cover the
 * consultation list and its slide, opening an article from the information list, pulling again
 * after a failed refresh, grouped search results with the kept keyword, and refusing an empty
 * keyword.
 */
package app.poa.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.consult.activity.SearchConsultActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHomeActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POANewsDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static app.poa.fragment.PoaPlatformTest.texts;
import static app.poa.fragment.PoaPlatformTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoaHomeTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// No home is started through AppHost here, so the request singleton is pointed at this
		// server directly.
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

	@Test
	public void consultationsListTheAccountsQuestionsUnderTheirFlashSlide() throws Exception
	{
		POAHomeActivity home = Robolectric.buildActivity(POAHomeActivity.class).setup().get();
		// Page 0 is the consultation list, which loads as the activity is set up, so the test only
		// has to wait.
		PoaConsultListFragment list = (PoaConsultListFragment) home.getPage(0);

		waitFor(() -> list.adapter.getDataListSize() == 3);
		List<String> titles = new ArrayList<>();
		for (ConsultNewsItem item : list.adapter.getDataList())
			titles.add(item.getTitle());
		// The titles keep the server's order, and the slide holds only the first of them.
		assertEquals(List.of("社保卡补办需要哪些材料", "冬季供暖什么时候开始", "灵活就业人员如何缴纳社保"), titles);
		assertEquals(1, list.slideNewsView.getSlideEntity().getLists().size());
		assertEquals("社保卡补办需要哪些材料", list.slideNewsView.getSlideEntity().getLists().get(0).getTitle());
	}

	@Test
	public void informationListOpensAnArticle() throws Exception
	{
		POAHomeActivity home = Robolectric.buildActivity(POAHomeActivity.class).setup().get();
		home.showPage(1);
		PoaInfoListFragment list = (PoaInfoListFragment) home.getPage(1);

		waitFor(() -> list.adapter.getDataListSize() == 3);
		assertEquals("2026年度社保缴费基数调整通知", list.adapter.getItem(0).getTitle());
		// Clicking position 0 opens the first article. Its content id travels as the string extra
		// contentid, with the value 9001.
		list.onItemClick(0, list.getView());
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(POANewsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("9001", opened.getStringExtra("contentid"));
	}

	@Test
	public void aFailedRefreshOfTheInformationListCanBePulledAgain() throws Exception
	{
		POAHomeActivity home = Robolectric.buildActivity(POAHomeActivity.class).setup().get();
		home.showPage(1);
		PoaInfoListFragment list = (PoaInfoListFragment) home.getPage(1);
		waitFor(() -> list.adapter.getDataListSize() == 3 && !list.loadingView.isLoading());
		// Counts how often the information list is requested once the handler below makes every
		// request fail with 5000.
		AtomicInteger asked = new AtomicInteger();
		server.on("requestPOAInfoList", params -> {
			asked.incrementAndGet();
			throw new IllegalArgumentException("5000");
		});

		list.listView.doPullRefreshing(true, 0);
		// After the failed refresh the loading view is visible. A second pull must still reach the
		// server, so two requests show that the list can be pulled again.
		waitFor(() -> list.loadingView.getVisibility() == View.VISIBLE);
		list.listView.doPullRefreshing(true, 0);
		waitFor(() -> asked.get() == 2);
	}

	@Test
	public void searchShowsAccountsQuestionsAndInformationAndKeepsTheKeyword() throws Exception
	{
		SearchConsultActivity search = Robolectric.buildActivity(SearchConsultActivity.class).setup().get();
		View root = search.getWindow().getDecorView();
		((EditText) search.findViewById(R.id.search_keyword)).setText("社保");
		search.findViewById(R.id.search_submit).performClick();

		SearchResultFragment result = (SearchResultFragment) search.getSupportFragmentManager().findFragmentById(R.id.search_result);
		waitFor(() -> result.adapter.getDataListSize() > 0);
		List<String> rows = new ArrayList<>();
		for (POASearchResultItemEntity row : result.adapter.getDataList())
			rows.add(row.getCategory() != null ? "#" + row.getCategory().getName() : row.getAccount() != null ? row.getAccount().getName()
					: row.getConsult() != null ? row.getConsult().getTitle() : row.getInfo().getTitle());
		assertEquals(List.of("#政务号", "市人社局", "#问政", "社保卡补办需要哪些材料", "灵活就业人员如何缴纳社保", "#资讯", "2026年度社保缴费基数调整通知"), rows);

		// A fresh search screen reads the kept history, so the keyword submitted above is its only
		// entry, and the clear button empties it.
		SearchConsultActivity again = Robolectric.buildActivity(SearchConsultActivity.class).setup().get();
		View history = again.getWindow().getDecorView();
		waitFor(() -> !texts(history, R.id.search_history_text).isEmpty());
		assertEquals(List.of("社保"), texts(history, R.id.search_history_text));
		again.findViewById(R.id.search_history_clear).performClick();
		waitFor(() -> texts(history, R.id.search_history_text).isEmpty());
	}

	@Test
	public void anEmptyKeywordIsRefusedAndNotKept() throws Exception
	{
		SearchConsultActivity search = Robolectric.buildActivity(SearchConsultActivity.class).setup().get();
		// The history is captured before submitting, so the comparison holds whatever earlier
		// tests kept.
		List<String> before = texts(search.getWindow().getDecorView(), R.id.search_history_text);
		search.findViewById(R.id.search_submit).performClick();

		// Submitting with an empty field shows a toast asking for a keyword, and the history must
		// be unchanged afterwards.
		waitFor(() -> "请输入搜索关键词".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, texts(search.getWindow().getDecorView(), R.id.search_history_text));
	}
}
