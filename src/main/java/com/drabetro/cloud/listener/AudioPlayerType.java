package com.drabetro.cloud.listener;

/** Commands and states of the audio play service. */
public class AudioPlayerType
{
	public static final int SERVICE_RELEASE = 1;
}
