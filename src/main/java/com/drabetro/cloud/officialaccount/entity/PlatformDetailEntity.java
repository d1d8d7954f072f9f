/*
 * A serializable bean for a public platform account in a list, holding its id, name, description
 * and follow flag, filled by setters and read by getters.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/** A public platform account as a list shows it; issubscribed 1 when the member follows it. */
public class PlatformDetailEntity implements Serializable
{
	private int accountId;
	private String name;
	private String description;
	/**
	 * Held as an int, so callers test it against 1 rather than read it as a boolean.
	 */
	private int issubscribed;

	public int getAccountId() { return accountId; }
	public void setAccountId(int accountId) { this.accountId = accountId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public int getIssubscribed() { return issubscribed; }
	public void setIssubscribed(int issubscribed) { this.issubscribed = issubscribed; }
}
