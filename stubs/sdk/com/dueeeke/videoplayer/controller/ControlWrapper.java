/*
 * Stand-in for DKVideoPlayer's ControlWrapper: what a control component may do with the player.
 */
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper
{
	private final VideoView player;

	public ControlWrapper(VideoView player)
	{
		this.player = player;
	}

	public boolean isPlaying()
	{
		return player.isPlaying();
	}

	/** Pauses a playing video, plays a paused one. */
	public void togglePlay()
	{
		// From idle this does nothing here; DKVideoPlayer's wrapper starts playback instead.
		if (player.isPlaying())
			player.pause();
		else
			player.resume();
	}
}
