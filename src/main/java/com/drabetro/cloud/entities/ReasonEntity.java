package com.drabetro.cloud.entities;

import java.io.Serializable;

/** Why a member's submission was rejected in review. */
public class ReasonEntity implements Serializable
{
	/**
	 * The id is a string here, not an int as in most entities.
	 */
	private String id;
	private String reason;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
}
