package com.drabetro.cloud.entities;

/** An action for the audio / voice-read players: action (4 stop) for type (101 audio play, 102 voice read). */
public class EBAudioVoiceActionEntity
{
	public int action;
	public int type;

	public EBAudioVoiceActionEntity(int action, int type)
	{
		this.action = action;
		this.type = type;
	}
}
