// Stand-in for the ijkplayer wrapper's IjkVideoView (the player is a device renderer here): keeps
// the video path and the play state the app reads; no decoding happens.
package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;

public abstract class IjkVideoView extends BaseIjkVideoView {
    protected String videoPath;
    protected boolean playing;
    private long startedAt;
    private int playedBefore;

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
        playedBefore = 0;
    }

    /** Plays the video set (a stand-in: the clock runs, nothing is shown). */
    protected void start() {
        if (videoPath != null && !playing) {
            playing = true;
            startedAt = System.currentTimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            playedBefore = getCurrentPosition();
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds played. */
    public int getCurrentPosition() {
        return playing ? playedBefore + (int) (System.currentTimeMillis() - startedAt) : playedBefore;
    }
}
