package com.drabetro.cloud.entities;

import java.io.Serializable;

/** One article row of a news list. */
public class NewItem implements Serializable
{
	private String title;
	/** The top-level menu the item was opened from. */
	private int rootMenuId;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getRootMenuId() { return rootMenuId; }
	public void setRootMenuId(int rootMenuId) { this.rootMenuId = rootMenuId; }
}
