package com.drabetro.common;

/** Asks every player on the event bus to play (status 1), pause (2) or stop (3). */
public class EBVideoPlayStatusEntity
{
	public int status;

	/**
	 * Any int is accepted; only 1, 2 and 3 carry a meaning.
	 */
	public EBVideoPlayStatusEntity(int status)
	{
		this.status = status;
	}
}
