/*
 * A serializable bean for an official account found by search. It holds the account's id, name,
 * avatar and description. It also holds two display fields that are not part of the account: a
 * flag for the row's bottom part and the keyword to highlight.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/** An official account found by a search. */
public class POAAccountEntity implements Serializable
{
	private int accountid;
	private String name;
	private String avatar;
	private String description;
	/**
	 * Starts true, so a row shows its bottom part unless something clears the flag.
	 */
	private boolean isBottomVisible = true;
	/**
	 * Holds the search keyword for the row, kept apart from the account's own data.
	 */
	private String highlightWord;

	public int getAccountid() { return accountid; }
	public void setAccountid(int accountid) { this.accountid = accountid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public boolean isBottomVisible() { return isBottomVisible; }
	public void setIsBottomVisible(boolean isBottomVisible) { this.isBottomVisible = isBottomVisible; }
	public String getHighlightWord() { return highlightWord; }
	public void setHighlightWord(String highlightWord) { this.highlightWord = highlightWord; }
}
