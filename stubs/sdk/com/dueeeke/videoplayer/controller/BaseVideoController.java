/*
 * Stand-in for DKVideoPlayer's BaseVideoController (no registry serves DKVideoPlayer): the layer
 * over a VideoView that passes the player's state to its control components. A component added as
 * private lives in its own layout (it is not added to the controller's views).
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout
{
	private final Map<IControlComponent, Boolean> components = new LinkedHashMap<>();
	private ControlWrapper controlWrapper;
	private int playState = VideoView.STATE_IDLE;

	public BaseVideoController(Context context)
	{
		this(context, null);
	}

	public BaseVideoController(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		if (getLayoutId() != 0)
			LayoutInflater.from(context).inflate(getLayoutId(), this, true);
	}

	protected abstract int getLayoutId();

	/** Whether a warning is shown before playing over a mobile network. */
	public boolean showNetWarning()
	{
		// Always true here, whatever the network; DKVideoPlayer's controller warns only on a
		// mobile network not yet allowed.
		return true;
	}

	public void addControlComponent(IControlComponent component, boolean isPrivate)
	{
		components.put(component, isPrivate);
		if (controlWrapper != null)
			component.attach(controlWrapper);
		if (!isPrivate && component.getView() != null)
			addView(component.getView(), 0);
		component.onPlayStateChanged(playState);
	}

	/** Called by the VideoView the controller is set on. */
	public void setMediaPlayer(VideoView player)
	{
		controlWrapper = new ControlWrapper(player);
		for (IControlComponent component : components.keySet())
			component.attach(controlWrapper);
	}

	/** Called by the VideoView when its state changes. */
	public void setPlayState(int playState)
	{
		this.playState = playState;
		for (IControlComponent component : components.keySet())
			component.onPlayStateChanged(playState);
	}
}
