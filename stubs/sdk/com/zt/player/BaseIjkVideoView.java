// Stand-in for the ijkplayer wrapper's BaseIjkVideoView (the player is a device renderer here):
// a frame holding the video, in or out of full screen.
package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseIjkVideoView extends FrameLayout {
    public boolean isFullScreen;

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The full-screen button: enters or leaves full screen. */
    public void handleFullScreenBtnClick() {
        isFullScreen = !isFullScreen;
    }
}
