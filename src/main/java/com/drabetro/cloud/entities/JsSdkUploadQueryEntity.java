package com.drabetro.cloud.entities;

/** An upload's state as the page is told it. */
public class JsSdkUploadQueryEntity
{
	/**
	 * The upload's id, as text. Both fields are null unless set.
	 */
	private String id;
	private String status;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
