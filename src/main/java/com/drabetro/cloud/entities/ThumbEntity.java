package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The address of an avatar the server has stored. */
public class ThumbEntity implements Serializable
{
	private String thumb;

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}
}
