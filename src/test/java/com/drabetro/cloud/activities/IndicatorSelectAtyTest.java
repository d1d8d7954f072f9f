/*
 * Drives the channel picker from a running home screen against a stub server. It adds one channel,
 * removes one and moves another, then checks that the home's channel strip and a fresh start both
 * show the new order. The picker is built from the intent that the home's drag view started, so
 * the home has to be started first.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndicatorSelectAtyTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// Location permission is granted before the home starts, since the home comes up as part
		// of the test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void addedRemovedAndMovedChannelsShowInTheStripAndAtTheNextStart() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		home.findViewById(R.id.mfragedragview_layout).performClick();
		// The click only records a start request; Robolectric builds the picker from that recorded
		// intent.
		Activity picker = Robolectric.buildActivity(IndicatorSelectAty.class, shadowOf(home).getNextStartedActivity()).setup().get();

		find(picker.getWindow().getDecorView(), "+ 办事指南").performClick();
		// Each channel's label sits in a row with its buttons: child 2 of the 本地 row removes it
		// and child 1 of the 办事指南 row moves it, as the expected list lacks 本地 and puts 办事指南 before
		// 体育.
		row(picker, "本地").getChildAt(2).performClick();
		row(picker, "办事指南").getChildAt(1).performClick();

		List<String> expected = Arrays.asList("要闻", "财经", "办事指南", "体育");
		AppHost.waitFor(() -> expected.equals(AppHost.channelTitles(home)));
		// A second start from the same server shows the same titles, so the change is stored and
		// not only held in the open home.
		assertEquals(expected, AppHost.channelTitles(AppHost.startToHome(server.baseUrl())));
	}

	private static ViewGroup row(Activity picker, String name)
	{
		return (ViewGroup) find(picker.getWindow().getDecorView(), name).getParent();
	}

	/**
	 * Searches depth first and returns the first TextView whose text matches exactly, or null. row
	 * then calls getParent on the result, so a missing label ends in a NullPointerException.
	 */
	private static View find(View view, String text)
	{
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		// The instanceof check in the loop condition means a leaf view is never cast to ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
