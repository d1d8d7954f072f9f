/*
 * Moves a StandardIjkVideoView out of its layout into a floating overlay window and back again,
 * driven by EBFloatVideoEntity events from EventBus. onCreate publishes the instance, gets the
 * WindowManager and subscribes, and onDestroy unsubscribes. createTinyView must run before the
 * other overlay actions, because it sets videoView, the saved parent and wmParams, which they all
 * use. Touches on the floating view drag the window by recomputing wmParams from raw screen
 * coordinates.
 */
package com.zt.player;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import eventbus.EventBusHelper;

public class FloatVideoService extends Service implements View.OnTouchListener{

    /**
     * Set in onCreate so other code can reach the running service.
     */
    public static FloatVideoService instance;
    /**
     * With zero, a move of even one pixel in x or y triggers a window layout update.
     */
    private final static int DISTANCE = 0;
    protected WindowManager mWindowManager;
    public StandardIjkVideoView videoView;
    /**
     * Touch point inside the view, recorded at ACTION_DOWN and held for the whole drag.
     */
    private float xInView;
    private float yInView;
    /**
     * Raw touch point on screen; y has the status bar height taken off.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Window position saved at touch-down and after each move. changeToTinyFullScreen also uses it
     * to store where the tiny window was.
     */
    private int originWmX;
    private int originWmY;
    private WindowManager.LayoutParams wmParams;
    /**
     * The layout parent the view had before it went into the overlay; backToNormalView puts it
     * back there.
     */
    private ViewParent parent;
    protected boolean isTinyFullScreen;
    /**
     * Whether the video was playing when hidden, so showTinyView resumes it only in that case.
     */
    private boolean isPrevPlaying = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding clients get no IBinder; the service works only through the static instance and
        // EventBus.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        EventBusHelper.getDefault().register(this, "onFloatVideoAction", EBFloatVideoEntity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Codes outside 1386–1392 fall through the switch and are ignored.
     */
    public void onFloatVideoAction(EBFloatVideoEntity ebFloatVideoEntity) {
        switch (ebFloatVideoEntity.type) {
            case 1386: //创建迷你视窗
                createTinyView(ebFloatVideoEntity.ijkVideoView, 0, 0);
                break;
            case 1387: //迷你视窗回到普通视图
                backToNormalView();
                break;
            case 1388: //迷你视窗退出全屏
                backToNormalTinyView();
                break;
            case 1389://迷你视窗销毁
                destroyTinyView();
                break;
            case 1390: //迷你视窗全屏
                changeToTinyFullScreen();
                break;
            case 1391:
                //隐藏迷你视窗并暂停播放
                hideTinyView();
                break;
            case 1392:
                //显示迷你视窗
                showTinyView();
                break;
        }

    }

    private void removeFromParent(View video) {
        // A view with no parent, or whose parent is not a ViewGroup, is left where it is.
        if (video.getParent() != null) {
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
        }
    }

    protected void changeToTinyFullScreen() {
        isTinyFullScreen = true;
        // The current window spot is saved so backToNormalTinyView can float the view back to the
        // same place.
        originWmX = wmParams.x;
        originWmY = wmParams.y;
        // If the activity is finishing, only the flag and position change and the view stays in
        // the overlay.
        if (!CTUtils.isActivityFinishing(videoView.getContext())) {
            backToNormalView();
            videoView.handleFullScreenBtnClick();
        }
    }

    private void destroyTinyView() {
        // Acts only while the view is in tiny-window mode. It clears cached data, removes the
        // overlay window immediately, then detaches the view from any parent.
        if (videoView != null && videoView.isTinyWindow) {
            videoView.clearCacheData();
            mWindowManager.removeViewImmediate(videoView);
            removeFromParent(videoView);
        }
    }

    /**
     * 切换到小窗口
     */
    private void createTinyView(StandardIjkVideoView video, int x, int y) {
        videoView = video;
        // The old parent is captured before detaching, since backToNormalView needs it to restore
        // the view.
        parent = video.getParent();
        removeFromParent(video);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // From Android 8.0 on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the windows underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With RIGHT gravity, x is the distance from the screen's right edge, which
        // updateViewPosition depends on.
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        wmParams.width = video.tinyVideoWidth;
        wmParams.height = video.tinyVideoHeight;
        wmParams.x = x;
        wmParams.y = y;
        mWindowManager.addView(video, wmParams);
        // After attaching, the view is measured at its unconstrained size and the same params are
        // applied again.
        video.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWindowManager.updateViewLayout(video, wmParams);
        video.setTinyWindowTouchListener(this);
        // The tiny window's full-screen button toggles on isTinyFullScreen between entering and
        // leaving full screen.
        video.setTinyFullScreenBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTinyFullScreen) {
                    backToNormalTinyView();
                } else {
                    changeToTinyFullScreen();
                }
            }
        });
    }

    private void backToNormalTinyView() {
        isTinyFullScreen = false;
        // Full screen is toggled off before the view is floated again at the saved
        // originWmX/originWmY.
        videoView.handleFullScreenBtnClick();
        createTinyView(videoView, originWmX, originWmY);
    }

    /**
     * 迷你视图退出
     */
    private void backToNormalView() {
        // If no parent was saved, the view simply leaves the overlay and is not re-added anywhere.
        mWindowManager.removeViewImmediate(videoView);
        if (parent != null) {
            // A finishing activity gets its cache cleared instead of the view back. Otherwise the
            // view returns at its original width and height.
            if (CTUtils.isActivityFinishing(videoView.getContext())) {
                videoView.clearCacheData();
            } else {
                ((ViewGroup) parent).addView(videoView, new ViewGroup.LayoutParams(videoView.getOriginWidth(), videoView.getOriginHeight()));
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        xInScreen = event.getRawX();
        // Subtracting the status bar height puts y in the same space as the window's y coordinate.
        yInScreen = event.getRawY() - CTUtils.getStatusBarHeight(this);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                originWmX = wmParams.x;
                originWmY = wmParams.y;
                xInView = event.getX();
                yInView = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
        }
        // Returning false leaves the event to the view's own handling, such as clicks, while the
        // window drags.
        return false;
    }

    /**
     * 更新窗口位置
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        wmParams.y = (int) (yInScreen - yInView);
        // For example, a screen width of 1080, xInScreen 900, a view width of 400 and xInView 300
        // give 1080 − 900 − (400 − 300) = 80. That places the right edge of the window 80 px from
        // the right edge of the screen.
        wmParams.x = (int) (CTUtils.getScreenWidth(this) - xInScreen - (videoView.getWidth() - xInView));
        if (Math.abs(wmParams.x - originWmX) > DISTANCE || Math.abs(wmParams.y - originWmY) > DISTANCE) {
            mWindowManager.updateViewLayout(videoView, wmParams); // 刷新加载
        }
        // The new position becomes the reference that the next move is compared against.
        originWmX = wmParams.x;
        originWmY = wmParams.y;
    }


    /**
     * 隐藏小窗口
     */
    private void hideTinyView() {
        if (videoView != null && videoView.isTinyWindow) {
            // The playing state is recorded before pausing, because pause would make it read as
            // not playing.
            isPrevPlaying = videoView.isPlaying();
            videoView.setVisibility(View.GONE);
            videoView.pause();
        }
    }

    /**
     * 显示小窗口
     */
    private void showTinyView() {
        if (videoView != null && videoView.isTinyWindow) {
            videoView.setVisibility(View.VISIBLE);
            // Playback restarts only if it was running when hideTinyView was called.
            if (isPrevPlaying)
                videoView.handleStartBtnClick();
        }
    }
}
