package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/** One information article of an official account. */
public class POAInfoItemEntity implements Serializable
{
	private String contentid;
	private String title;
	private String thumb;
	private float thumb_ratio;
	private String accountname;
	private String published;
	private int content_type;
	private String pageSource;
	private boolean isBottomVisible = true;
	/** The search keyword the row highlights, set by the client. */
	public String highlightWord;

	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public float getThumb_ratio() { return thumb_ratio; }
	public void setThumb_ratio(float thumb_ratio) { this.thumb_ratio = thumb_ratio; }
	public String getAccountname() { return accountname; }
	public void setAccountname(String accountname) { this.accountname = accountname; }
	public String getPublished() { return published; }
	public void setPublished(String published) { this.published = published; }
	public int getContent_type() { return content_type; }
	public void setContent_type(int content_type) { this.content_type = content_type; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
	public boolean isBottomVisible() { return isBottomVisible; }
	public void setIsBottomVisible(boolean isBottomVisible) { this.isBottomVisible = isBottomVisible; }
}
