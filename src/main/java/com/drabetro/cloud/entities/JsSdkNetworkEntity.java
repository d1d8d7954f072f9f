package com.drabetro.cloud.entities;

/** The network as the page is told it: connected (state) and of which type. */
public class JsSdkNetworkEntity
{
	/**
	 * False until set. The type stays null unless given.
	 */
	private boolean state;
	private String type;

	public boolean isState()
	{
		return state;
	}

	public void setState(boolean state)
	{
		this.state = state;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
