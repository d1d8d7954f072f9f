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
	private String contentid;
	private String siteid;
	private String thumb;
	private String summary;

	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public String getSiteid() { return siteid; }
	public void setSiteid(String siteid) { this.siteid = siteid; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
}
