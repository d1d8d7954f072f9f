package app.fragments;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.TvBroadcastDetailActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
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
import java.util.Calendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private static FragmentActivity host(Fragment fragment)
	{
		FragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity;
	}

	/** The list inside a pull-to-refresh container, once the container's first (delayed) refresh has started. */
	private static ListView listOf(android.app.Activity activity, int id)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	@Test
	public void channelListSwitchesToRadioAndAChannelOpensTodaysSchedule() throws Exception
	{
		FragmentActivity activity = host(new TvBroadcastFragment());
		ListView list = listOf(activity, R.id.tv_refresh_list);
		AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(activity.findViewById(R.id.tv_broadcast_tab).isShown());

		activity.findViewById(R.id.broadcast_btn).performClick();
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("交通广播", ((TvBroadcastItemEntity) opened.getSerializableExtra("itemEntity")).getName());

		TvBroadcastDetailActivity detail = Robolectric.buildActivity(TvBroadcastDetailActivity.class, opened).setup().get();
		ListView programs = listOf(detail, R.id.program_refresh_listview);
		AppHost.waitFor(() -> programs.getAdapter() != null && programs.getAdapter().getCount() == 3);
	}

	@Test
	public void remindMeSetsTheAlarmAtTheProgrammeStartAndATapAgainCancelsIt() throws Exception
	{
		TvBroadcastItemEntity channel = new TvBroadcastItemEntity();
		channel.setId(1);
		channel.setName("综合频道");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Bundle args = new Bundle();
		args.putSerializable("dateEntity", new TvBroadcastDateEntity(null, tomorrow));
		args.putSerializable("itemEntity", channel);
		TvBroadcastProgramFragment fragment = new TvBroadcastProgramFragment();
		fragment.setArguments(args);
		FragmentActivity activity = host(fragment);
		ListView programs = listOf(activity, R.id.program_refresh_listview);
		AppHost.waitFor(() -> programs.getAdapter() != null && programs.getAdapter().getCount() == 6);
		programs.measure(0, 0);
		programs.layout(0, 0, 1080, 1920);

		TextView reserve = programs.getChildAt(0).findViewById(R.id.tv_program_action);
		assertEquals("预约", reserve.getText().toString());
		reserve.performClick();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		tomorrow.set(Calendar.HOUR_OF_DAY, 6);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());

		assertEquals(TvLivesDetailEntity.TvLivesProgramStatus.RESERVED,
				((TvLivesDetailEntity.ContentItem) programs.getAdapter().getItem(0)).getProgramStatus());
		reserve.performClick();
		assertNull(alarms.getNextScheduledAlarm());
	}
}
