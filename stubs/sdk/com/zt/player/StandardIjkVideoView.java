// Stand-in for the ijkplayer wrapper's StandardIjkVideoView (the player is a device renderer here):
// the player with its cover, back and voice buttons; subclasses tune it through the hooks.
package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.player.ijk.widget.media.IjkPlayerSettings;

public abstract class StandardIjkVideoView extends IjkVideoView {
    public ImageView thumbView;
    public ImageView iv_video_voice;
    protected TextView backBtn;
    private boolean voiceOn;
    private boolean orientationEnable;

    public StandardIjkVideoView(Context context) {
        this(context, null);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        thumbView = new ImageView(getContext());
        iv_video_voice = new ImageView(getContext());
        backBtn = new TextView(getContext());
        backBtn.setText("返回");
        addView(thumbView);
        addView(iv_video_voice);
        addView(backBtn);
    }

    protected abstract IjkPlayerSettings getSettings();

    protected abstract boolean usingDefaultFullScreenWay();

    protected abstract boolean isSupportTinyWindow();

    protected abstract boolean isSupportHdBtn();

    protected abstract boolean isKeepThumbShow();

    protected abstract boolean isSupportListBtn();

    public void setOrientationEnable(boolean enable) {
        orientationEnable = enable;
    }

    /** Whether the video starts with its sound on. */
    public void isOpenVoice(boolean open) {
        voiceOn = open;
    }

    /** The voice button: turns the sound on or off. */
    public void setVoice() {
        voiceOn = !voiceOn;
    }

    /** Starts playing without the start button being pressed. */
    public void NohandleStartBtnClick(boolean openVoice) {
        voiceOn = openVoice;
        start();
    }

    public void onDestroy() {
        pause();
        videoPath = null;
    }

    public void startWindowFullscreen(boolean isActivityNeedFullscreen, boolean isSensor, int statusBarHeight) {
        isFullScreen = true;
    }

    public void exitWindowFullscreen(int statusBarHeight) {
        isFullScreen = false;
    }
}
