/*
 * Stand-in for DKVideoPlayer's VideoView (no registry serves DKVideoPlayer; a player is a device
 * here): holds the url, the render view and the controller, and goes through the states the
 * controller's components listen for (start: preparing, prepared, playing; pause; resume;
 * release: idle). No media is decoded.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import render.RenderViewFactory;

/**
 * In this stub start() passes through preparing, prepared and playing within the one call, and the
 * scale type and looping flag are only stored, unlike DKVideoPlayer, whose VideoView prepares its
 * media player asynchronously, reports prepared and playing from the player's callbacks, and
 * applies both settings to the render view and player.
 */
public class VideoView extends FrameLayout
{
	public static final int SCREEN_SCALE_DEFAULT = 0;

	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;

	private String url;
	private int playState = STATE_IDLE;
	private int screenScaleType = SCREEN_SCALE_DEFAULT;
	private boolean looping;
	private RenderViewFactory renderViewFactory = RenderViewFactory.create();
	private View renderView;
	private BaseVideoController controller;

	public VideoView(Context context)
	{
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setScreenScaleType(int screenScaleType)
	{
		this.screenScaleType = screenScaleType;
	}

	public void setRenderViewFactory(RenderViewFactory renderViewFactory)
	{
		this.renderViewFactory = renderViewFactory;
	}

	public void setVideoController(BaseVideoController controller)
	{
		if (this.controller != null)
			removeView(this.controller);
		this.controller = controller;
		if (controller != null)
		{
			controller.setMediaPlayer(this);
			addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	public boolean isLooping()
	{
		return looping;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}

	/** Plays the url set; without one the player reports an error. */
	public void start()
	{
		if (playState != STATE_IDLE)
			return;
		if (TextUtils.isEmpty(url))
		{
			setPlayState(STATE_ERROR);
			return;
		}
		renderView = renderViewFactory.createRenderView(getContext());
		addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setPlayState(STATE_PREPARING);
		setPlayState(STATE_PREPARED);
		setPlayState(STATE_PLAYING);
	}

	public void pause()
	{
		if (playState == STATE_PLAYING)
			setPlayState(STATE_PAUSED);
	}

	public void resume()
	{
		if (playState == STATE_PAUSED)
			setPlayState(STATE_PLAYING);
	}

	public void release()
	{
		if (playState == STATE_IDLE)
			return;
		if (renderView != null)
			removeView(renderView);
		renderView = null;
		setPlayState(STATE_IDLE);
	}

	public boolean isPlaying()
	{
		return playState == STATE_PLAYING;
	}

	public int getCurrentPlayState()
	{
		return playState;
	}

	private void setPlayState(int playState)
	{
		this.playState = playState;
		if (controller != null)
			controller.setPlayState(playState);
	}
}
