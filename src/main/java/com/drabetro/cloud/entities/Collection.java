package com.drabetro.cloud.entities;

import java.io.Serializable;

/** Whether an article is among the collections on the server. */
public class Collection implements Serializable
{
	private boolean collected;

	public boolean isCollected() { return collected; }
	public void setCollected(boolean collected) { this.collected = collected; }
}
