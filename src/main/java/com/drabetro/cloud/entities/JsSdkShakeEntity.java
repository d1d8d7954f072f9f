package com.drabetro.cloud.entities;

/** A shake as the page is told it: "start", then "stop". */
public class JsSdkShakeEntity
{
	/**
	 * Free text, so a value other than "start" or "stop" is not refused here.
	 */
	private String status;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
