/*
 * Overlays a video page with a cover picture and a play button, driven by the player's state
 * callbacks. The player hands in its ControlWrapper through attach, and a tap on the overlay goes
 * to its togglePlay. onPlayStateChanged shows the cover when idle, neither view while playing, and
 * only the button while paused.
 */
package com.drabetro.cloud.tiktok.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.wondertek.cj_yun.R;

/**
 * A short-video page's overlay: the cover until the video plays, the play button while it is
 * paused; a tap pauses or plays.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private ImageView thumb;
    private View playBtn;
    private ControlWrapper controlWrapper;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this frame with attachToRoot true, so iv_thumb and play_btn are found as
        // its children just below.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        playBtn = findViewById(R.id.play_btn);
        // A tap before attach is dropped, since there is no wrapper yet.
        setOnClickListener(v -> {
            if (controlWrapper != null) {
                controlWrapper.togglePlay();
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                break;
            // Any other state leaves both views as they were.
            default:
                break;
        }
    }
}
