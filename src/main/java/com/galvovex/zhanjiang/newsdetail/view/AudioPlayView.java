package com.galvovex.zhanjiang.newsdetail.view;

/** A screen that shows the audio player's state: AudioService tells it each change. */
public interface AudioPlayView
{
	/**
	 * The progress bar's maximum; the values passed to setAudioProgressBar go up to it.
	 */
	void setAudioProgressBarMax(int max);

	void setAudioProgressBar(int current);

	/** playing true: the audio plays; false: it is paused. */
	void setPlayerPause(boolean playing);

	void showAudio(String title);

	void stopandKillAudio();

	void initAudioList();
}
