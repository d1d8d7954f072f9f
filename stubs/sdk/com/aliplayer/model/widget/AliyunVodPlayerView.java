/*
 * Stand-in for the Aliyun player demo UI module (com.aliplayer.model), which no registry serves:
 * only the members this app calls, written from its callers. It plays nothing; it keeps what it
 * is given and reports a source as prepared.
 */
package com.aliplayer.model.widget;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliplayer.model.view.control.ControlView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliyunVodPlayerView extends RelativeLayout
{
	public interface OnScreenBrightnessListener
	{
		void onScreenBrightness(int brightness);
	}

	public interface OnVolumeListener
	{
		void onVolumeChanged(float volume);
	}

	public interface OnShowOrHideNetAlertListener
	{
		void onHideNetAlert();
	}

	public interface OnPlayerInfoListener
	{
		void onCurrentPosition(long position);
	}

	private final SurfaceView surface;
	private final ControlView controlView;
	private PlayerConfig playerConfig = new PlayerConfig();
	private UrlSource source;
	private MediaInfo mediaInfo;
	private AliyunScreenMode screenMode = AliyunScreenMode.Small;
	private boolean autoPlay;
	private float volume = 1f;
	private int screenBrightness;
	private IPlayer.OnPreparedListener preparedListener;
	private IPlayer.OnRenderingStartListener renderingStartListener;

	public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray)
	{
		super(context);
		surface = new SurfaceView(context);
		controlView = new ControlView(context);
		addView(surface);
		addView(controlView);
	}

	public View getPlayerView()
	{
		return surface;
	}

	public ControlView getmControlView()
	{
		return controlView;
	}

	public PlayerConfig getPlayerConfig()
	{
		return playerConfig;
	}

	public void setPlayerConfig(PlayerConfig config)
	{
		playerConfig = config;
	}

	/** Takes the source and reports it prepared; it starts when auto play is on. */
	public void setLocalSource(UrlSource source, boolean reverse)
	{
		this.source = source;
		// The duration is always 0 here, and prepared fires at once inside this call. The real
		// view's AliPlayer prepares the stream asynchronously and reports the media's actual
		// length.
		mediaInfo = new MediaInfo(0);
		if (preparedListener != null)
			preparedListener.onPrepared();
		if (autoPlay && renderingStartListener != null)
			renderingStartListener.onRenderingStart();
	}

	public void onDestroy()
	{
		source = null;
		mediaInfo = null;
	}

	public void setCirclePlay(boolean circle)
	{
	}

	public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize)
	{
	}

	public void setVideoScalingMode(IPlayer.ScaleMode mode)
	{
	}

	public void setAutoPlay(boolean autoPlay)
	{
		this.autoPlay = autoPlay;
	}

	public void setOpenGesture(boolean open)
	{
	}

	public void setOnPreparedListener(IPlayer.OnPreparedListener listener)
	{
		preparedListener = listener;
	}

	public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener)
	{
		renderingStartListener = listener;
	}

	public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener)
	{
	}

	/**
	 * The listener is dropped, so completion is never reported, whereas the real view calls it
	 * when playback ends; the error listener below is dropped in the same way.
	 */
	public void setOnCompletionListener(IPlayer.OnCompletionListener listener)
	{
	}

	public void setOnErrorListener(IPlayer.OnErrorListener listener)
	{
	}

	public void setOnScreenBrightness(OnScreenBrightnessListener listener)
	{
	}

	public void setScreenBrightness(int brightness)
	{
		screenBrightness = brightness;
	}

	public void setOnVolumeListener(OnVolumeListener listener)
	{
	}

	public void setCurrentVolume(float volume)
	{
		this.volume = volume;
	}

	public void setShowOrHideNetAlertListener(OnShowOrHideNetAlertListener listener)
	{
	}

	public void setOnPlayerInfoListener(OnPlayerInfoListener listener)
	{
	}

	public MediaInfo getCurrentMediaInfo()
	{
		return mediaInfo;
	}

	public MediaInfo getMediaInfo()
	{
		return mediaInfo;
	}

	public AliyunScreenMode getScreenMode()
	{
		return screenMode;
	}

	public void changeScreenMode(AliyunScreenMode mode, boolean reverse)
	{
		screenMode = mode;
	}
}
