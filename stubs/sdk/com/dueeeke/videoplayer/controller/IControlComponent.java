/*
 * Stand-in for DKVideoPlayer's IControlComponent (no registry serves DKVideoPlayer): a view that a
 * controller tells about the player's state.
 */
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent
{
	void attach(ControlWrapper controlWrapper);

	View getView();

	void onPlayStateChanged(int playState);
}
