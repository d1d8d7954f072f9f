package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The newest version of the app: its number, the oldest one still allowed, the APK and its notes. */
public class UpdateAppEntity implements Serializable
{
	/** The newest version, "5.4.0". */
	private String appversion;
	/** Versions below this one must update. */
	private String minversion;
	/** 1: the update can't be put off. */
	private int force;
	/** What the new version brings. */
	private String summary;
	/** The APK's address. */
	private String download;

	/**
	 * Versions are strings: compare them part by part as numbers, since as plain strings "5.10.0"
	 * sorts before "5.9.0".
	 */
	public String getAppversion() { return appversion; }
	public void setAppversion(String appversion) { this.appversion = appversion; }
	public String getMinversion() { return minversion; }
	public void setMinversion(String minversion) { this.minversion = minversion; }
	public int getForce() { return force; }
	public void setForce(int force) { this.force = force; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getDownload() { return download; }
	public void setDownload(String download) { this.download = download; }
}
