/*
 * A serializable bean for an official account's page header: id, name, avatar, description and
 * follower count, with plain getters and setters.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/** An official account as its page header shows it. */
public class POADetailEntity implements Serializable
{
	private int accountid;
	private String name;
	private String avatar;
	private String description;
	/**
	 * POAView formats this count into the poa_fans string and may hide it.
	 */
	private int fans;

	public int getAccountid() { return accountid; }
	public void setAccountid(int accountid) { this.accountid = accountid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public int getFans() { return fans; }
	public void setFans(int fans) { this.fans = fans; }
}
