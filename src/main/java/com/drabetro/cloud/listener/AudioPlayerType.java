package com.drabetro.cloud.listener;

/** Commands to the audio play service and the states it reports. */
public enum AudioPlayerType
{
	/** Stop playing and let the source go. */
	SERVICE_RELEASE,
	/** The source is being opened. */
	SERVICE_PREPARING,
	/** The source is open. */
	SERVICE_PREPARED,
	/** A new row started playing. */
	SERVICE_PLAY_ENTRY,
	/** Playing again after a pause. */
	SERVICE_RESUME_PLAYING,
	/** Paused. */
	SERVICE_PAUSE,
	/** The row played to its end. */
	SERVICE_COMPLETE,
	/** The source could not be played. */
	SERVICE_ERROR
}
