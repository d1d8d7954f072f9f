/*
 * A bean for a section header row of the search results: the section name plus two flags for
 * whether its top and bottom parts show.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

/** A section header row of the search result list. */
public class CategoryEntity
{
	private String name;
	private boolean isTopVisible;
	private boolean isBottomVisible;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	/**
	 * The isIs prefix comes from pairing the "is" getter style with fields whose names already
	 * start with "is".
	 */
	public boolean isIsTopVisible() { return isTopVisible; }
	public void setIsTopVisible(boolean isTopVisible) { this.isTopVisible = isTopVisible; }
	public boolean isIsBottomVisible() { return isBottomVisible; }
	public void setIsBottomVisible(boolean isBottomVisible) { this.isBottomVisible = isBottomVisible; }
}
