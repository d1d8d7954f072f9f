/*
 * Checks that the local news channel first follows the device location and then a city chosen in
 * the picker. Setup grants fine location before the app starts. The test waits until the fragment
 * has registered a location listener, simulates a fix, and checks the news, city and temperature.
 * It then runs ChangeLocalCityActivity from the started-for-result intent and hands its result
 * back to home by hand.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabetro.cloud.activities.ChangeLocalCityActivity;
import com.drabetro.cloud.adapters.FiveNewsAdapter;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppHost;
import stubserver.StubServer;

import static app.fragments.ChannelFeedTest.fragments;
import static app.fragments.ChannelFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFeedTest
{
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// Granted before the app starts, so the fragment is allowed to request location updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private static String cityShown(FiveLocalNewsFragment feed)
	{
		return ((TextView) feed.getView().findViewById(R.id.btn_city)).getText().toString();
	}

	@Test
	public void localChannelShowsTheNearestCityThenTheChosenOne() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		// The fragments helper from ChannelFeedTest returns the matching fragments of home; the
		// first one is the local feed.
		FiveLocalNewsFragment feed = fragments((FragmentActivity) home, FiveLocalNewsFragment.class).get(0);
		FiveNewsAdapter adapter = (FiveNewsAdapter) feed.listView.getRefreshableView().getAdapter();

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(110.40);
		here.setLatitude(21.20);
		// The fix is stamped with the current time so that it counts as a fresh reading.
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		// simulateLocation only reaches listeners that are already registered, so a fix sent
		// earlier would be lost.
		waitFor(() -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
		shadowOf(locations).simulateLocation(here);
		waitFor(() -> adapter.getDataCount() == 2);
		assertEquals("霞山区启动背街小巷改造", adapter.getItem(0).getTitle());
		assertEquals("湛江市", cityShown(feed));
		assertEquals("24℃", ((TextView) feed.getView().findViewById(R.id.degrees)).getText().toString());

		feed.getView().findViewById(R.id.city_switch_layout).performClick();
		// The city switch starts the picker for a result; this request carries the intent that
		// receiveResult needs later.
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ChangeLocalCityActivity.class.getName(), request.intent.getComponent().getClassName());
		ChangeLocalCityActivity picker = Robolectric.buildActivity(ChangeLocalCityActivity.class, request.intent).setup().get();
		ListView cities = (ListView) shadowOf(picker).getContentView();
		waitFor(() -> cities.getAdapter().getCount() == 2);
		// Position 1 selects the second of the two cities; the view argument may be null here.
		cities.performItemClick(null, 1, 1);
		// Robolectric has no real activity stack, so the picker's result code and intent are fed
		// back to home here.
		shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// Both conditions are waited for: the city label alone could change before the list
		// reloads for that city.
		waitFor(() -> "茂名市".equals(cityShown(feed)) && adapter.getDataCount() == 2);
		assertEquals("茂名荔枝产业园开园", adapter.getItem(0).getTitle());
	}
}
