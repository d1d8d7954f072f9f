/*
 * Drives SearchPoliticalActivity under Robolectric against a StubServer that serves its default
 * data. The tests check which search results are listed and how a new search treats rows already
 * shown. Each test builds the activity, types a keyword and starts a search by button or keyboard.
 * It then polls with AppHost.waitFor until the list or a toast shows the server's answer. Row
 * counts always subtract the list's header and footer views, so only result rows are counted.
 */
package com.galvovex.zhanjiang.political.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchPoliticalActivityTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The shared request client must point at this test's server before any activity is built,
		// or the searches would not reach the stub data.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	@Test
	public void searchShowsTheAnsweredQuestionsThatHoldTheKeyword() throws Exception
	{
		SearchPoliticalActivity activity = Robolectric.buildActivity(SearchPoliticalActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_search_keyword)).setText("海滨");
		activity.findViewById(R.id.bt_search_searchbt).performClick();
		ListView list = activity.findViewById(R.id.lv_search_searchresult);
		// A toast also ends the wait, so a failed search fails on the assertion below instead of
		// polling on. A count above two means a result row has joined the header and footer.
		AppHost.waitFor(() -> list.getCount() > 2 || ShadowToast.getLatestToast() != null);
		// 海滨 matches 7001 (answered), 7005 (not passed) and 7007 (submitted): only the answered one is listed
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Position 1 is the first result only while exactly one header view sits at position 0.
		PoliticalListchildBean row = (PoliticalListchildBean) list.getAdapter().getItem(1);
		assertEquals(7001, row.getFileID());
		assertEquals(TextView.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
	}

	@Test
	public void anEmptyKeywordIsRefusedWithTheServersMessage() throws Exception
	{
		SearchPoliticalActivity activity = Robolectric.buildActivity(SearchPoliticalActivity.class).setup().get();
		// Nothing is typed before the click, so the search goes out with an empty keyword.
		activity.findViewById(R.id.bt_search_searchbt).performClick();
		AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aKeyboardSearchAfterLoadingMoreReplacesTheRows() throws Exception
	{
		SearchPoliticalActivity activity = Robolectric.buildActivity(SearchPoliticalActivity.class).setup().get();
		EditText keyword = activity.findViewById(R.id.et_search_keyword);
		keyword.setText("赤坎区");
		activity.findViewById(R.id.bt_search_searchbt).performClick();
		ListView list = activity.findViewById(R.id.lv_search_searchresult);
		// 赤坎区 lists the two handled questions 7006 and 7002; the next page is empty
		AppHost.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		// load more: its (empty) answer has come when the loading mask is gone again
		activity.onMyGetBootom();
		// The empty next page adds no rows, so the mask turning GONE again is the only sign that
		// the load-more answer was handled.
		AppHost.waitFor(() -> activity.findViewById(R.id.ll_search_loading_mask).getVisibility() == View.GONE);
		keyword.setText("海滨");
		// Passing IME_ACTION_SEARCH to the field takes the keyboard path instead of the button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The index getCount() - 1 - footers is the last result row. Waiting until that row is
		// 7001 and then finding one row shows the two 赤坎区 rows were replaced, not appended to.
		AppHost.waitFor(() -> ((PoliticalListchildBean) list.getAdapter().getItem(list.getCount() - 1 - list.getFooterViewsCount())).getFileID() == 7001);
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
