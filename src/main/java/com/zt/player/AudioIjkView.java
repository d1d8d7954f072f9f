/*
 * A player view with no on-screen UI. It turns off orientation handling, hides itself, and
 * registers on EventBus under the method name updateState for EBVideoPlayStatusEntity posts. It
 * also forwards some player state changes as VideoStateEvent posts carrying the current URL. The
 * subscription starts in initView and ends in onDestroy(boolean), so it lasts as long as the view.
 */
package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.common.EBVideoPlayStatusEntity;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import eventbus.EventBusHelper;

import events.VideoStateEvent;

public class AudioIjkView extends StandardIjkVideoView{
    public AudioIjkView(Context context) {
        super(context);
    }

    public AudioIjkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioIjkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected IjkPlayerSettings getSettings() {
        IjkPlayerSettings settings = new IjkPlayerSettings();
        // Player kind 1 is the only setting changed; every other field keeps the IjkPlayerSettings
        // defaults.
        settings.setPlayer(1);
        return settings;
    }


    @Override
    protected void initView() {
        super.initView();
        orientationHelper.setOrientationEnable(false);
        setVisibility(GONE);
        // The isRegistered check means a second initView call does not subscribe this view twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this, "updateState", EBVideoPlayStatusEntity.class);
        }
    }

    @Override
    protected boolean playWithNoUI() {
        // Returning true asks the base view to play without its controls, which fits a view that
        // is set to GONE.
        return true;
    }

    @Override
    protected void changeUIWithState(int newState) {
        // The base class updates its UI first, then the state is mapped. -1 tears the player down,
        // and 3, 4 and 5 become event codes 1, 2 and 3 with the current URL. Any other state posts
        // nothing.
        super.changeUIWithState(newState);
        String videoUrl = getVideoUrl();
        // 将播放器状态转发为事件
        switch (newState) {
            case -1:
                onDestroy();
                break;
            case 3:
                EventBusHelper.getDefault().post(new VideoStateEvent(1, videoUrl));
                break;
            case 4:
                EventBusHelper.getDefault().post(new VideoStateEvent(2, videoUrl));
                break;
            case 5:
                EventBusHelper.getDefault().post(new VideoStateEvent(3, videoUrl));
                break;
        }
    }


    @Override
    public void onDestroy(boolean isOnDetachedFromWindow) {
        super.onDestroy(isOnDetachedFromWindow);
        // Unsubscribing after the base teardown ends the subscription made in initView.
        EventBusHelper.getDefault().unregister(this);
    }
}
