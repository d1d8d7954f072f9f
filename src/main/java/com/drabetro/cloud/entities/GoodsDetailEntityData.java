package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The member's credits as the server answers them (a number in text). */
public class GoodsDetailEntityData implements Serializable
{
	/**
	 * Kept as text, so it must be parsed before any arithmetic.
	 */
	private String credits;

	public String getCredits()
	{
		return credits;
	}

	public void setCredits(String credits)
	{
		this.credits = credits;
	}
}
