/*
 * Keeps one collected article's fields as a plain mutable bean marked with @Table("collects"). The
 * class does no checks, so strings stay null and numbers stay 0 until a setter runs.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

import app.db.base.Table;

/** An article collected on this device, kept in the collects table until it reaches the server. */
@Table("collects")
public class CollectData implements Serializable
{
	/**
	 * No getter or setter for collectid is shown here, so it holds 0 unless something outside
	 * these accessors assigns it.
	 */
	private int collectid;
	private String contentid;
	/**
	 * appid starts at 0 when never set, and the class cannot tell that apart from a real 0.
	 */
	private int appid;
	private String title;
	private String summary;
	private String thumb;
	private String siteid;
	private String sharesiteid;

	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getSiteid() { return siteid; }
	public void setSiteid(String siteid) { this.siteid = siteid; }
	public String getSharesiteid() { return sharesiteid; }
	public void setSharesiteid(String sharesiteid) { this.sharesiteid = sharesiteid; }
}
