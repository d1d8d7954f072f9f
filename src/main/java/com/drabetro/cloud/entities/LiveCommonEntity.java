package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A page of a live item's related content: the rows, whether a next page follows and the total. */
public class LiveCommonEntity implements Serializable
{
	/**
	 * Rows, next-page flag and total all sit in this one object. Null unless set.
	 */
	private NewsItemEntity list;

	public NewsItemEntity getList() { return list; }
	public void setList(NewsItemEntity list) { this.list = list; }
}
