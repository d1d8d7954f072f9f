/*
 * Opens MyPoliticalListActivity in my-questions mode against a StubServer and checks its paging
 * and its response when signed out. rows counts the data rows by taking header and footer views
 * off the ListView's count. open builds the activity with isMyPolitical set and returns its list.
 * The account is set or cleared in the application before open is called.
 */
package com.galvovex.zhanjiang.political.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPoliticalListActivityTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// Points the shared request singleton at this test's server before any screen sends a
		// request.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private static int rows(ListView list)
	{
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private ListView open()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class).putExtra("isMyPolitical", true);
		return Robolectric.buildActivity(MyPoliticalListActivity.class, intent).setup().get().findViewById(R.id.ask_political_listview);
	}

	@Test
	public void myQuestionsComeAPageAtATimeNewestFirst() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
		ListView list = open();
		AppHost.waitFor(() -> rows(list) > 0);
		assertEquals(10, rows(list));
		// Position 1 is the first data row, after one header, and 7015 is the newest of 10086's
		// questions.
		assertEquals(7015, ((PoliticalListchildBean) list.getItemAtPosition(1)).getFileID());
		// the reader scrolls to the bottom of the first page
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		// A 100000-pixel height lays out every row of the first page, so the last item counts as
		// visible.
		list.layout(0, 0, 1080, 100000);
		// The list's scroll listener is read from AbsListView's private mOnScrollListener field
		// and given an idle state, as a finished scroll would.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.waitFor(() -> rows(list) > 10);
		// 12 of the questions are 10086's: the second page holds the oldest two, none of another member's
		assertEquals(12, rows(list));
		// Position 12 is the last of the twelve rows after the header, and 7001 is the oldest
		// question.
		assertEquals(7001, ((PoliticalListchildBean) list.getItemAtPosition(12)).getFileID());
	}

	@Test
	public void signedOutTheServerAsksToSignIn() throws Exception
	{
		AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
		ListView list = open();
		AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
		// The server's sign-in message appears as a toast, and no rows are added.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list));
	}
}
