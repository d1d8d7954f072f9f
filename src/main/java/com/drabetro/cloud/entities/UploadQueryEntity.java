package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The server's answer about one upload: its state. */
public class UploadQueryEntity implements Serializable
{
	/**
	 * A string state, not a number; compare it with equals.
	 */
	private String state;

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}
}
