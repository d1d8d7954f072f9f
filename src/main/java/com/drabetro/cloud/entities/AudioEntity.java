package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A recorded sound of a tip-off: its file and its length in milliseconds. */
public class AudioEntity implements Serializable
{
	private String path;
	private long duration;

	/**
	 * No setters, so path and duration are fixed once built.
	 */
	public AudioEntity(String path, long duration)
	{
		this.path = path;
		this.duration = duration;
	}

	public String getPath()
	{
		return path;
	}

	public long getDuration()
	{
		return duration;
	}
}
