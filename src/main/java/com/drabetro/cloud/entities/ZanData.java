/*
 * Holds one liked article as a row for the zans table, identified by its content id, url and site.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

import app.db.base.Table;

/** An article liked on this device (zans table). */
@Table("zans")
public class ZanData implements Serializable
{
	private int zanid;
	private String contentid;
	private String url;
	private String siteid;

	public ZanData()
	{
	}

	/**
	 * Leaves zanid at 0.
	 */
	public ZanData(String contentid, String url, String siteid)
	{
		this.contentid = contentid;
		this.url = url;
		this.siteid = siteid;
	}
}
