// Stand-in for the in-house ijkplayer wrapper's com.zt.player.IjkVideoView (served by no registry):
// a player is a device's renderer, so this one renders nothing. It keeps the address, the play
// state and the played time, and reports each state change to changeUIWithState:
// -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
package com.zt.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private String videoUrl;
    private int state = STATE_IDLE;
    private long playedMs;
    private long playingSince;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String url) {
        videoUrl = url;
        playedMs = 0;
        setState(STATE_IDLE);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Prepares the source and plays it; without an address it fails. */
    public void start() {
        if (videoUrl == null || videoUrl.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        if (state == STATE_IDLE || state == STATE_COMPLETED || state == STATE_ERROR) {
            playedMs = 0;
            setState(STATE_PREPARING);
            setState(STATE_PREPARED);
        }
        if (state != STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            playedMs += SystemClock.uptimeMillis() - playingSince;
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentState() {
        return state;
    }

    /** The played time in ms. */
    public int getCurrentPosition() {
        return (int) (playedMs + (state == STATE_PLAYING ? SystemClock.uptimeMillis() - playingSince : 0));
    }

    /** Stops and lets the source go. */
    public void release() {
        if (state != STATE_IDLE) {
            playedMs = 0;
            setState(STATE_IDLE);
        }
    }

    private void setState(int newState) {
        state = newState;
        changeUIWithState(newState);
    }

    /** Told every state change. */
    protected void changeUIWithState(int newState) {
    }
}
