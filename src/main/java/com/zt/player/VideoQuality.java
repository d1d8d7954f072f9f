package com.zt.player;

import java.io.Serializable;

/** One quality of a video source: its name (e.g. 标清) and address. */
public class VideoQuality implements Serializable
{
	/**
	 * Both fields are null until set. They are Strings, so the class stays serializable.
	 */
	private String name;
	private String url;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
