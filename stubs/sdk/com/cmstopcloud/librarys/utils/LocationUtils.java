/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers. Location comes from the
 * platform's LocationManager (network and GPS providers).
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationUtils
{
	private static final LocationUtils instance = new LocationUtils();

	private LocationManager manager;
	private LocationListener listener;

	public static LocationUtils getInstance()
	{
		return instance;
	}

	/**
	 * Asks every enabled provider for updates to listener (on the main thread); without the
	 * location permission nothing is asked and the listener hears nothing.
	 */
	public void requestLocationUpdates(Context context, LocationListener listener)
	{
		removeUpdates();
		this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		this.listener = listener;
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER })
		{
			try
			{
				if (manager.isProviderEnabled(provider))
					manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
			}
			catch (SecurityException | IllegalArgumentException e)
			{
				// no permission or no such provider: that provider gives no updates
			}
		}
	}

	/** Stops the location updates under way. */
	public void removeUpdates()
	{
		if (manager != null && listener != null)
			manager.removeUpdates(listener);
		listener = null;
	}

	/**
	 * The areas (province, city) of the device's last location, which detail requests carry.
	 * Nothing locates the device here, so there is no area.
	 */
	public String getAreas()
	{
		return "";
	}

	/** The device's last known place from the providers asked for updates; null when none is known. */
	public Location getLocation()
	{
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER })
		{
			try
			{
				Location last = manager == null ? null : manager.getLastKnownLocation(provider);
				if (last != null)
					return last;
			}
			catch (SecurityException | IllegalArgumentException e)
			{
				// no permission or no such provider: nothing known from it
			}
		}
		return null;
	}
}
