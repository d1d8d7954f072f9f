/*
 * Sets up the list player: texture-view rendering instead of a surface view and the base class's
 * default full-screen path. It turns off the tiny window and the HD and list buttons.
 * IjkVideoPlayerManager sets whether the thumbnail stays shown. The back button is hidden while
 * the player is inline and shown only during window full screen.
 */
package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.player.ijk.widget.media.IjkPlayerSettings;

public class ListIjkVideoView extends StandardIjkVideoView{
    /**
     * Set per row by IjkVideoPlayerManager and read by the base view through isKeepThumbShow.
     */
    private boolean isKeepThumbShow;

    public ListIjkVideoView(Context context) {
        super(context);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected IjkPlayerSettings getSettings() {
        IjkPlayerSettings settings = new IjkPlayerSettings();
        settings.setEnableSurfaceView(false);
        settings.setEnableTextureView(true);
        return settings;
    }

    @Override
    protected boolean usingDefaultFullScreenWay() {
        return true;
    }

    @Override
    protected boolean isSupportTinyWindow() {
        return false;
    }

    @Override
    protected boolean isSupportHdBtn() {
        return false;
    }

    @Override
    protected boolean isKeepThumbShow() {
        return isKeepThumbShow;
    }

    public void setKeepThumbShow(boolean keepThumbShow) {
        isKeepThumbShow = keepThumbShow;
    }


    @Override
    protected boolean isSupportListBtn() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Back is hidden at startup because the player begins inline in a list row.
        backBtn.setVisibility(GONE);
    }

    @Override
    public void exitWindowFullscreen(int statusBarHeight) {
        super.exitWindowFullscreen(statusBarHeight);
        // Orientation handling is turned off again and back hidden, restoring the inline state.
        setOrientationEnable(false);
        backBtn.setVisibility(GONE);
    }

    @Override
    public void startWindowFullscreen(boolean isActivityNeedFullscreen, boolean isSensor, int statusBarHeight) {
        super.startWindowFullscreen(isActivityNeedFullscreen, isSensor, statusBarHeight);
        // Back becomes visible only while the player fills the window.
        backBtn.setVisibility(VISIBLE);
    }
}
