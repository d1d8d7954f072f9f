/*
 * These Robolectric tests cover the subscription column detail page, with the request client
 * pointed at a stub server. openColumn opens the page for column 601 as a service link would, then
 * waits until its list has an adapter and more than one laid-out row. Helpers find that list as
 * the root of the content view, find the one view showing a given text, and touch a view's centre
 * through the window so the touch is routed by layout. The tests check the row types, opening and
 * read marking of the last article, and opening a sub-column.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.common.ReadRecordManager;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.subscribe.ui.SubDetailActivityK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubDetailAdapterTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** The column's page as the detail's openSubColumnDetail link opens it, laid out in its window. */
	private SubDetailActivityK openColumn() throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubDetailActivityK.class).putExtra("click_from", "service_h5").putExtra("cid", "601").putExtra("logourl", "");
		SubDetailActivityK page = Robolectric.buildActivity(SubDetailActivityK.class, intent).setup().get();
		// More than one child means rows beyond the first are laid out, so the server's data has
		// arrived.
		AppHost.waitFor(() -> rows(page).getAdapter() != null && rows(page).getChildCount() > 1);
		return page;
	}

	private static RecyclerView rows(Activity page)
	{
		// The helper relies on the list being the root view of the activity's layout.
		return (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The shown view with this text. */
	private static View shown(Activity page, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The test fails unless exactly one view shows this text.
		assertEquals(1, found.size());
		return found.get(0);
	}

	/** A finger down and up at the view's centre, through the window. */
	private static void touchCentre(Activity page, View view)
	{
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre is the view's window position plus half its size. For example, a view at (0,
		// 300) that is 720 by 200 is touched at (360, 400).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling the main looper runs the click work that the touch posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void everyArticleShowsUnderTheGridAndATouchOnTheLastOpensIt() throws Exception
	{
		SubDetailActivityK page = openColumn();
		RecyclerView rows = rows(page);
		ArrayList<Integer> kinds = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
		{
			kinds.add(rows.getAdapter().getItemViewType(i));
		}
		// The adapter must report these seven row types in this order.
		assertEquals(java.util.List.of(16, 1, 2, 13, 1, 8, 1), kinds);
		// The last row may not be laid out yet, so the list is scrolled to it and the looper is
		// idled.
		rows.scrollToPosition(kinds.size() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The static flag is cleared first, so the later check proves that the touch set it.
		NewsViewPagerFragment.shouldRefresh = false;
		// The whole row holding the title is touched, not only the title view.
		touchCentre(page, rows.findContainingItemView(shown(page, "湛江市冬季无偿献血活动启动")));

		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals("com.galvovex.zhanjiang.newsdetail.NewsDetailService$NewsDetailActivity", opened.getComponent().getClassName());
		assertEquals(7006, opened.getIntExtra("news_id", 0));
		assertTrue(NewsViewPagerFragment.shouldRefresh);
	}

	@Test
	public void anArticleOpenedBeforeShowsAsRead() throws Exception
	{
		// Article 7006 is marked as read before the page opens.
		ReadRecordManager.markRead(RuntimeEnvironment.getApplication(), 7006);
		SubDetailActivityK page = openColumn();
		rows(page).scrollToPosition(rows(page).getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();

		TextView title = (TextView) shown(page, "湛江市冬季无偿献血活动启动");
		// A read article's title is drawn in the dark gray colour resource.
		assertEquals(page.getResources().getColor(R.color.dark_gray), title.getCurrentTextColor());
	}

	@Test
	public void touchOnASubColumnOpensItsPage() throws Exception
	{
		SubDetailActivityK page = openColumn();
		// Touching the sub-column title opens another column page for cid 611.
		touchCentre(page, shown(page, "政务公开"));

		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(SubDetailActivityK.class.getName(), opened.getComponent().getClassName());
		assertEquals("611", opened.getStringExtra("cid"));
	}
}
