/*
 * A Serializable bean for one channel. It keeps its id, name, thumbnail, control flag and address,
 * stream qualities and access type in private fields. Each field has a plain getter and setter,
 * with no checks.
 */
package com.drabetro.cloud.entities;

import com.zt.player.VideoQuality;

import java.io.Serializable;
import java.util.List;

/** A TV or radio channel: its stream qualities, or one control address when the stream is controlled. */
public class TvBroadcastItemEntity implements Serializable
{
	private int id;
	private String name;
	private String thumb;
	/**
	 * When true, control_url is the one address in place of the video list, as the class note
	 * describes.
	 */
	private boolean controled;
	private String control_url;
	/**
	 * Quality entries from the player library; null until set.
	 */
	private List<VideoQuality> video;
	/** 4: live only, no programme replay. */
	private int access_type;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}

	public boolean isControled()
	{
		return controled;
	}

	public void setControled(boolean controled)
	{
		this.controled = controled;
	}

	public String getControl_url()
	{
		return control_url;
	}

	public void setControl_url(String control_url)
	{
		this.control_url = control_url;
	}

	public List<VideoQuality> getVideo()
	{
		return video;
	}

	public void setVideo(List<VideoQuality> video)
	{
		this.video = video;
	}

	public int getAccess_type()
	{
		return access_type;
	}

	public void setAccess_type(int access_type)
	{
		this.access_type = access_type;
	}
}
