/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtils
{
	private static final LocationUtils instance = new LocationUtils();

	private LocationManager manager;
	private LocationListener listener;

	public static LocationUtils getInstance()
	{
		return instance;
	}

	/** Stops the location updates under way, if any. */
	public void removeUpdates()
	{
		if (manager != null && listener != null)
			manager.removeUpdates(listener);
		listener = null;
	}
}
