/*
 * Tests the TV and radio channel lists and the programme schedule, each loaded from the stub
 * server. Setup also points the shared CTMediaCloudRequest instance at the stub. host() puts a
 * fragment into a bare activity, and listOf lets the pull-to-refresh container's delayed first
 * refresh begin before the inner list is fetched. The first test hosts the channel fragment alone.
 * The second reaches the same list through the home's Find option 7, books a programme and checks
 * the AlarmManager's scheduled alarms.
 */
package app.fragments;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.activities.TvBroadcastDetailActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.views.OptionView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TvBroadcastTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The request object is a singleton, so its base address is set again for each test's
		// server.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * commitNow runs the transaction at once, so the fragment's views exist when the activity is
	 * returned.
	 */
	private static FragmentActivity host(Fragment fragment)
	{
		FragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity;
	}

	/** The list inside a pull-to-refresh container, once the container's first (delayed) refresh has started. */
	private static ListView listOf(android.app.Activity activity, int id)
	{
		// idleFor moves the main looper's clock forward by 100 ms and runs every task posted to
		// fall due in that time, including the container's delayed refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	@Test
	public void channelListSwitchesToRadioAndAChannelOpensTodaysSchedule() throws Exception
	{
		FragmentActivity activity = host(new TvBroadcastFragment());
		ListView list = listOf(activity, R.id.tv_refresh_list);
		// The TV tab shows two channels from the default data.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(activity.findViewById(R.id.tv_broadcast_tab).isShown());

		activity.findViewById(R.id.broadcast_btn).performClick();
		// The radio button leaves one channel, checked right after the click without waiting.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// The channel row hands its entity to the detail screen as the "itemEntity" extra.
		assertEquals("交通广播", ((TvBroadcastItemEntity) opened.getSerializableExtra("itemEntity")).getName());

		TvBroadcastDetailActivity detail = Robolectric.buildActivity(TvBroadcastDetailActivity.class, opened).setup().get();
		ListView programs = listOf(detail, R.id.program_refresh_listview);
		// The radio channel's schedule for today has three programmes; the adapter may not exist
		// yet, hence the null check.
		AppHost.waitFor(() -> programs.getAdapter() != null && programs.getAdapter().getCount() == 3);
	}

	@Test
	public void remindMeFromTheTvMenuSetsTheAlarmAtTheProgrammeStartAndATapAgainCancelsIt() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		((OptionView) home.findViewById(R.id.find_optionview)).getChildAt(7).performClick();
		ServerActivity page = Robolectric.buildActivity(ServerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The Find option opens the same channel list inside a ServerActivity.
		ListView channels = listOf(page, R.id.tv_refresh_list);
		AppHost.waitFor(() -> channels.getAdapter().getCount() == 2);
		channels.performItemClick(null, 0, 0);
		TvBroadcastDetailActivity detail = Robolectric.buildActivity(TvBroadcastDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		ListView programs = listOf(detail, R.id.program_refresh_listview);
		// The first TV channel's schedule has six programmes.
		AppHost.waitFor(() -> programs.getAdapter() != null && programs.getAdapter().getCount() == 6);
		// Without measure and layout the ListView has no child rows; a height of 1920 is enough
		// for all six, so getChildAt(5) finds the last one.
		programs.measure(0, 0);
		programs.layout(0, 0, 1080, 1920);

		// the last programme (22:00) is still to come at the test clock's time of day in any zone
		TextView reserve = programs.getChildAt(5).findViewById(R.id.tv_program_action);
		// "预约" is the booking label shown before a programme is booked.
		assertEquals("预约", reserve.getText().toString());
		reserve.performClick();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
		long start = ((TvLivesDetailEntity.ContentItem) programs.getAdapter().getItem(5)).getStarttime();
		// starttime is in seconds and the alarm is set in milliseconds, so a start of 3600 must
		// give a trigger at 3600000.
		assertEquals(start * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());

		// A second tap cancels the booking: the label returns to "预约" and no alarm remains.
		reserve.performClick();
		assertEquals("预约", reserve.getText().toString());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
