/*
 * Extends NewItem with what an official-account article adds: the account's name, the publish
 * time, a content type and a flag for the row's bottom part.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

/** One information article of an official account. */
public class POAInfoItemEntity extends NewItem
{
	private String accountname;
	/**
	 * Kept as text; POANewsDetailActivity and POANewsItemBottomView show it unchanged.
	 */
	private String published;
	private int content_type;
	/**
	 * Starts true, so rows show their bottom part unless it is cleared.
	 */
	private boolean isBottomVisible = true;
	/** The search keyword the row highlights, set by the client. */
	public String highlightWord;

	public String getAccountname() { return accountname; }
	public void setAccountname(String accountname) { this.accountname = accountname; }
	public String getPublished() { return published; }
	public void setPublished(String published) { this.published = published; }
	public int getContent_type() { return content_type; }
	public void setContent_type(int content_type) { this.content_type = content_type; }
	public boolean isBottomVisible() { return isBottomVisible; }
	public void setIsBottomVisible(boolean isBottomVisible) { this.isBottomVisible = isBottomVisible; }
}
