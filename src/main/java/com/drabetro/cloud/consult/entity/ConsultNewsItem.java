/*
 * A list row for a consult question: the fields of NewItem plus the question's id, status, text,
 * publish time and where it was asked, with two client-side fields that shape how the row is
 * drawn.
 */
package com.drabetro.cloud.consult.entity;

import com.drabetro.cloud.entities.NewItem;

/** One consult question in a list. */
public class ConsultNewsItem extends NewItem
{
	private int consultid;
	private String icon;
	private String published;
	private int status;
	private String content;
	private String areaname;
	private String accountname;
	private int politics_type;
	/**
	 * Starts true, so a row shows its bottom part unless setIsBottomVisible(false) is called.
	 */
	private boolean isBottomVisible = true;
	/** The search keyword the row highlights, set by the client. */
	public String highlightWord;

	public int getConsultid() { return consultid; }
	public void setConsultid(int consultid) { this.consultid = consultid; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getPublished() { return published; }
	public void setPublished(String published) { this.published = published; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getAreaname() { return areaname; }
	public void setAreaname(String areaname) { this.areaname = areaname; }
	public String getAccountname() { return accountname; }
	public void setAccountname(String accountname) { this.accountname = accountname; }
	public int getPolitics_type() { return politics_type; }
	public void setPolitics_type(int politics_type) { this.politics_type = politics_type; }
	public boolean isBottomVisible() { return isBottomVisible; }
	public void setIsBottomVisible(boolean isBottomVisible) { this.isBottomVisible = isBottomVisible; }
}
