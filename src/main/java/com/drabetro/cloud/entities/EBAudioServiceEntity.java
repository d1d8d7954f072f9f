package com.drabetro.cloud.entities;

/** A command to the audio play service (an AudioPlayerType value). */
public class EBAudioServiceEntity
{
	public int cmdType;

	public EBAudioServiceEntity(int cmdType)
	{
		this.cmdType = cmdType;
	}
}
