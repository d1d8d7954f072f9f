package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/** A command to the audio play service. */
public class EBAudioServiceEntity
{
	public AudioPlayerType cmdType;

	public EBAudioServiceEntity(AudioPlayerType cmdType)
	{
		this.cmdType = cmdType;
	}
}
