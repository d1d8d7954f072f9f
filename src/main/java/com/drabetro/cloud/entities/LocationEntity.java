/*
 * Holds an area name with its weather text, degrees and picture address, all as strings, so a
 * temperature is kept exactly as set and never parsed here.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The place a local feed is for, with its weather. */
public class LocationEntity implements Serializable
{
	private String areaname;
	private String weather;
	/**
	 * degrees is a String, so any unit or sign in it is stored exactly as given.
	 */
	private String degrees;
	private String thumb;

	public String getAreaname() { return areaname; }
	public void setAreaname(String areaname) { this.areaname = areaname; }
	public String getWeather() { return weather; }
	public void setWeather(String weather) { this.weather = weather; }
	public String getDegrees() { return degrees; }
	public void setDegrees(String degrees) { this.degrees = degrees; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
}
