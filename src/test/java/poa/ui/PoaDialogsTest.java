/*
 * Drives the official account's popups in PoaDialogs under Robolectric, against a running
 * StubServer and the app's home activity. Each test opens a dialog through a static PoaDialogs
 * method, finds it with ShadowDialog.getLatestDialog, clicks its views and checks what the
 * listener received. That lookup returns the dialog opened last, so a popup is reopened before any
 * lookup that must reach it.
 */
package poa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PoaDialogsTest
{
	private StubServer server;
	private Activity home;

	@Before
	public void start() throws Exception
	{
		// The server has to be running before the app starts, because the home activity is
		// launched with the server's base URL.
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		home = AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** The official account's more popup: share opens the share sheet itself; suggest reaches the listener as 1. */
	@Test
	public void theMorePopupSharesItselfAndReportsSuggest()
	{
		NewsDetailEntity entity = new NewsDetailEntity();
		entity.setTitle("市政务服务中心");
		entity.setShare_url("https://m.news-daily.example/poa/2001.html");
		entity.appId = 1;
		List<Integer> options = new ArrayList<>();
		View anchor = home.findViewById(android.R.id.content);

		// options::add records each option the popup reports, so the final list shows which clicks
		// reached the listener.
		PoaDialogs.showMoreDialog(home, anchor, entity, options::add);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_layout).performClick();
		// After the share click, the latest dialog is the share sheet, not the popup.
		GridView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
		assertEquals(8, ((ShareModuleEntity) sheet.getAdapter().getItem(5)).type);

		// Opened again so that getLatestDialog returns the popup rather than the share sheet.
		PoaDialogs.showMoreDialog(home, anchor, entity, options::add);
		ShadowDialog.getLatestDialog().findViewById(R.id.suggest_layout).performClick();
		// A single 1 shows that the share click reported nothing to the listener.
		assertEquals(Arrays.asList(1), options);
	}

	/** In the ranking the department tapped is marked selected before the listener hears of it; a rating reports its stars. */
	@Test
	public void aRankedDepartmentIsSelectedBeforeTheListenerAndARatingReportsItsStars()
	{
		ConsultDepartmentEntity first = new ConsultDepartmentEntity(), second = new ConsultDepartmentEntity();
		first.setName("市人社局");
		second.setName("市住建局");
		List<Boolean> selectedWhenHeard = new ArrayList<>();
		// The listener adds true only if the tap is at position 1 and the second department
		// already reads as selected when the listener runs.
		PoaDialogs.showRankDialog(home, home.findViewById(android.R.id.content), new ArrayList<>(Arrays.asList(first, second)),
				(parent, view, position, id) -> selectedWhenHeard.add(position == 1 && second.isSelected()));
		Dialog rank = ShadowDialog.getLatestDialog();
		RecyclerView list = rank.findViewById(R.id.recycler_view);
		// The RecyclerView creates no child rows until it is measured and laid out. A 600 by 600
		// pixel box is meant to hold both rows, so that getChildAt(1) is the second department.
		list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 600, 600);
		list.getChildAt(1).performClick();
		assertEquals(Arrays.asList(true), selectedWhenHeard);

		List<Integer> stars = new ArrayList<>();
		PoaDialogs.showEvaluationDialog(home, null, stars::add);
		Dialog rating = ShadowDialog.getLatestDialog();
		((android.view.ViewGroup) rating.findViewById(R.id.poa_star_view)).getChildAt(3).performClick();
		rating.findViewById(R.id.certain).performClick();
		// Child 3 is the fourth star, so confirming reports 4, and the same confirm click also
		// closes the dialog.
		assertEquals(Arrays.asList(4), stars);
		assertTrue(!rating.isShowing());
	}
}
