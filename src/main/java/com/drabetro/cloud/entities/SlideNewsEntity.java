package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The slide (carousel) rows shown over a news list. */
public class SlideNewsEntity implements Serializable
{
	/**
	 * Wrapped in its own class, so a page holds all its slides as one field.
	 */
	private List<NewItem> lists;

	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
}
