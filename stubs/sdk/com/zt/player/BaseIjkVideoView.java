// Stand-in for the in-house ijkplayer wrapper's com.zt.player.BaseIjkVideoView (served by no
// registry): full-screen and tiny-window bookkeeping of a player view.
package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BaseIjkVideoView extends IjkVideoView {
    public boolean isFullScreen;
    public boolean isTinyWindow;
    public int tinyVideoWidth;
    public int tinyVideoHeight;
    private int originWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int originHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public BaseIjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        tinyVideoWidth = (int) (200 * density);
        tinyVideoHeight = (int) (112 * density);
    }

    /** Toggles full screen. */
    public void handleFullScreenBtnClick() {
        if (isFullScreen) {
            exitWindowFullscreen(0);
        } else {
            startWindowFullscreen(false, false, 0);
        }
    }

    public void startWindowFullscreen(boolean isActivityNeedFullscreen, boolean isSensor, int statusBarHeight) {
        if (getLayoutParams() != null) {
            originWidth = getLayoutParams().width;
            originHeight = getLayoutParams().height;
        }
        isFullScreen = true;
    }

    public void exitWindowFullscreen(int statusBarHeight) {
        isFullScreen = false;
    }

    /** The size the view had in its layout before full screen. */
    public int getOriginWidth() {
        return originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }
}
