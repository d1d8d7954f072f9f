package com.drabetro.cloud.entities;

import app.db.base.Table;

/** A read record of the table newsReadedTable: the content id read. */
@Table("newsReadedTable")
public class NewReadedItem
{
	/**
	 * Set by neither constructor, so it is 0 until set.
	 */
	private int readid;
	private String contentid;
	private int readed;

	/**
	 * Declared explicitly because the other constructor removes Java's implicit no-argument one.
	 */
	public NewReadedItem()
	{
	}

	public NewReadedItem(String contentid, int readed)
	{
		this.contentid = contentid;
		this.readed = readed;
	}

	public String getContentid() { return contentid; }
	public int getReaded() { return readed; }
}
