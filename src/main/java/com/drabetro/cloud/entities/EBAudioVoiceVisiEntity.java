package com.drabetro.cloud.entities;

/** The audio / voice-read control's state: 1 hidden, 2 shown, 3 playing, 4 paused, for newItem. */
public class EBAudioVoiceVisiEntity
{
	public int status;
	public NewItem newItem;

	public EBAudioVoiceVisiEntity(int status, NewItem newItem)
	{
		this.status = status;
		this.newItem = newItem;
	}
}
