package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/** A state the audio play service reports to the lists showing its rows. */
public class EBAudioUIEntity
{
	public AudioPlayerType cmdType;

	public EBAudioUIEntity(AudioPlayerType cmdType)
	{
		this.cmdType = cmdType;
	}
}
