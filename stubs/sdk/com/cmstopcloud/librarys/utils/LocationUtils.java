/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

public class LocationUtils
{
	private static final LocationUtils instance = new LocationUtils();

	public static LocationUtils getInstance()
	{
		return instance;
	}

	/**
	 * Stops the location updates under way. No caller in the build requests updates yet, so there
	 * is none to stop; the member that requests them joins with its callers.
	 */
	public void removeUpdates()
	{
	}

	/**
	 * The areas (province, city) of the device's last location, which detail requests carry.
	 * Nothing locates the device here, so there is no area.
	 */
	public String getAreas()
	{
		return "";
	}
}
