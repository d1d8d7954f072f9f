/*
 * Sends two login error codes to RemoteLoginBroadcastReceiver and checks that only 40101 starts
 * the home in a cleared new task and posts exactly one clear-login event, while 40100 does
 * neither.
 */
package com.drabetro.cloud.receiver;

import android.app.Application;
import android.content.Intent;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.entities.ClearLoginInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoginBroadcastReceiverTest
{
	/**
	 * Collects every ClearLoginInfoEntity that the bus delivers to onClear, which is registered by
	 * its name below.
	 */
	public final List<ClearLoginInfoEntity> cleared = new ArrayList<>();

	public void onClear(ClearLoginInfoEntity event)
	{
		cleared.add(event);
	}

	@Test
	public void onlyExpiredSessionClearsLoginAndRestartsHomeAlone()
	{
		Application app = RuntimeEnvironment.getApplication();
		EventBusHelper.getInstance().register(this, "onClear", ClearLoginInfoEntity.class);
		try
		{
			new RemoteLoginBroadcastReceiver().onReceive(app, new Intent().putExtra("errorCode", 40100));
			assertNull(shadowOf(app).getNextStartedActivity());
			assertEquals(0, cleared.size());

			new RemoteLoginBroadcastReceiver().onReceive(app, new Intent().putExtra("errorCode", 40101));
			Intent home = shadowOf(app).getNextStartedActivity();
			assertEquals(HomeAppFiveActivity.class.getName(), home.getComponent().getClassName());
			// The flags must equal exactly these two, so the home replaces the whole task and
			// carries no other flags.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
			assertEquals(1, cleared.size());
		}
		finally
		{
			// Unregisters in finally so that a failed assertion doesn't leave this test instance
			// on the shared bus.
			EventBusHelper.getInstance().unregister(this);
		}
	}
}
