// Stand-in for the in-house ijkplayer wrapper's com.zt.player.StandardIjkVideoView (served by no
// registry): the player view with its cover, back, voice and tiny-window full-screen buttons over
// the stand-in engine of IjkVideoView. The cover hides while playing unless kept.
package com.zt.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.common.EBVideoPlayStatusEntity;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

public class StandardIjkVideoView extends BaseIjkVideoView {
    protected OrientationHelper orientationHelper;
    protected IjkPlayerSettings settings;
    public ImageView thumbView;
    public TextView backBtn;
    public TextView iv_video_voice;
    public TextView tinyFullScreenBtn;
    private boolean openVoice;
    private boolean mute;

    public StandardIjkVideoView(Context context) {
        super(context);
        build(context);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        setBackgroundColor(Color.BLACK);
        orientationHelper = new OrientationHelper();
        settings = getSettings();
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backBtn = button(context, "返回", Gravity.TOP | Gravity.LEFT);
        iv_video_voice = button(context, "声音", Gravity.BOTTOM | Gravity.RIGHT);
        tinyFullScreenBtn = button(context, "全屏", Gravity.TOP | Gravity.RIGHT);
        tinyFullScreenBtn.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStartBtnClick();
            }
        });
        initView();
    }

    private TextView button(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    protected IjkPlayerSettings getSettings() {
        return new IjkPlayerSettings();
    }

    /** Called once the view's parts exist. */
    protected void initView() {
    }

    protected boolean playWithNoUI() {
        return false;
    }

    protected boolean usingDefaultFullScreenWay() {
        return false;
    }

    protected boolean isSupportTinyWindow() {
        return true;
    }

    protected boolean isSupportHdBtn() {
        return true;
    }

    protected boolean isKeepThumbShow() {
        return false;
    }

    protected boolean isSupportListBtn() {
        return true;
    }

    public void setOrientationEnable(boolean enabled) {
        orientationHelper.setOrientationEnable(enabled);
    }

    /** Whether the next setVoice turns the sound on. */
    public void isOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    /** Applies the pending voice choice (on or off); the next call applies the other one. */
    public void setVoice() {
        mute = !openVoice;
        iv_video_voice.setText(mute ? "静音" : "声音");
        openVoice = !openVoice;
    }

    public boolean isMute() {
        return mute;
    }

    /** Starts playing as a tap on start would, without showing the start button. */
    public void NohandleStartBtnClick(boolean isOpenVoice) {
        start();
    }

    /** The start button: plays, or pauses while playing. */
    public void handleStartBtnClick() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /** Play (1), pause (2) or stop (3) asked of every player over the event bus. */
    public void updateState(EBVideoPlayStatusEntity entity) {
        switch (entity.status) {
            case 1:
                start();
                break;
            case 2:
                pause();
                break;
            case 3:
                onDestroy();
                break;
        }
    }

    @Override
    protected void changeUIWithState(int newState) {
        thumbView.setVisibility(newState == STATE_PLAYING && !isKeepThumbShow() ? GONE : VISIBLE);
    }

    public void setTinyWindowTouchListener(OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public void setTinyFullScreenBtnClickListener(OnClickListener listener) {
        tinyFullScreenBtn.setOnClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added straight to the window manager (no parent layout) it is the floating tiny window.
        isTinyWindow = !(getParent() instanceof ViewGroup);
        tinyFullScreenBtn.setVisibility(isTinyWindow ? VISIBLE : GONE);
    }

    /** Stops and lets the source go, keeping the address. */
    public void onDestroy() {
        onDestroy(false);
    }

    public void onDestroy(boolean isOnDetachedFromWindow) {
        release();
    }

    /** Stops and forgets the source. */
    public void clearCacheData() {
        onDestroy();
        setVideoPath(null);
    }
}
