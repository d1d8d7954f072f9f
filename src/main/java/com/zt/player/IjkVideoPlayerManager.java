/*
 * Keeps a single ListIjkVideoView and moves it into the video container of whichever ListView or
 * RecyclerView row is asked to play. The player and both lists are held through weak references,
 * so the getters return null once they are collected. currPos records the row that holds the
 * player, and the scroll listener compares it with the visible range. release, onPause,
 * onBackKeyPressed and the state queries act only if the player still exists.
 */
package com.zt.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

public class IjkVideoPlayerManager {
    /**
     * Stays -1 until a player is first placed in a row. It is set only when the row's container is
     * found, and release does not reset it.
     */
    public int currPos = -1;
    private static IjkVideoPlayerManager instance;
    private WeakReference<ListIjkVideoView> videoViewWeakReference;
    private WeakReference<ListView> listViewWeakReference;
    private WeakReference<RecyclerView> recyclerViewWeakReference;
    /**
     * Optional callback, run before the player's own voice toggle whenever the voice button is
     * clicked.
     */
    private FullOnClick click;
    private int containerId;

    public FullOnClick getClick() {
        return click;
    }

    public void setClick(FullOnClick click) {
        this.click = click;
    }

    public IjkVideoPlayerManager() {
    }

    /**
     * Created lazily on the first call and shared after that.
     */
    public static IjkVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    public void listVideoPlayer(ListView listView, int videoContainerId, int position, String videoUrl, String videoTitle, String videoCoverUrl, ImageLoader imageLoader, boolean isKeepThumbShow) {
        videoPlayer(listView, null, videoContainerId, position, videoUrl, videoTitle, videoCoverUrl, imageLoader, isKeepThumbShow,false);
    }


    /**
     * Reuses the existing player after calling onDestroy on it, or creates one with the list's
     * context.
     */
    public void videoPlayer(ListView listView,RecyclerView recyclerView, int videoContainerId, final int position, String videoUrl, String videoTitle, String videoCoverUrl, ImageLoader imageLoader, boolean isKeepThumbShow,boolean isOpenVoice) {
        // With neither list given there is no row to play in, so nothing changes.
        if (listView == null && recyclerView == null) return;
        ListIjkVideoView ijkVideoView = getCurrentVideoPlayer();
        final ListIjkVideoView finalCurrentVideoPlayer;
        if (ijkVideoView == null) {
            ijkVideoView = new ListIjkVideoView(getContext(listView,recyclerView));
            videoViewWeakReference = new WeakReference<>(ijkVideoView);
            finalCurrentVideoPlayer = ijkVideoView;
        } else {
            finalCurrentVideoPlayer = ijkVideoView;
            finalCurrentVideoPlayer.onDestroy();
        }

        ijkVideoView.setKeepThumbShow(isKeepThumbShow);
        ijkVideoView.setOrientationEnable(false);
        // The row view is null when the position is not currently laid out. Then the player is not
        // placed, but the list references below are still updated.
        View view = getChildViewAt(listView,recyclerView, position);
        ViewGroup videoContainer = null;
        if (view != null) {
            videoContainer = view.findViewById(videoContainerId);
        }
        if (videoContainer != null) {
            currPos = position;
            // The player is first detached from its previous row; the new container's other
            // children are removed so the player is its only child.
            removePlayerFromParent();
            videoContainer.removeAllViews();
            videoContainer.addView(finalCurrentVideoPlayer);
            finalCurrentVideoPlayer.setVideoPath(videoUrl);
            ijkVideoView.invalidate();
            ijkVideoView.isOpenVoice(isOpenVoice);
            ijkVideoView.setVoice();
            // The listener is replaced on every call, so the callback and the voice toggle always
            // act on the current player.
            ijkVideoView.iv_video_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(click!=null){
                        click.OnClick(v);
                    }
                    finalCurrentVideoPlayer.setVoice();

                }
            });
            // A cover image is loaded only for a non-empty URL; otherwise the thumbnail keeps its
            // previous content.
            if (videoCoverUrl != null && videoCoverUrl.length() > 0) {
                imageLoader.displayImage(videoCoverUrl, finalCurrentVideoPlayer.thumbView);
            }
            finalCurrentVideoPlayer.NohandleStartBtnClick(isOpenVoice);
        }
        // Stored even when no container was found, so the scroll listener can still match this
        // RecyclerView.
        listViewWeakReference = new WeakReference<>(listView);
        recyclerViewWeakReference = new WeakReference<>(recyclerView);
        containerId = videoContainerId;
    }

    public void recyclerViewVideoPlayer(RecyclerView listView, int videoContainerId, int position, String videoUrl, String videoTitle, String videoCoverUrl, ImageLoader imageLoader, boolean isKeepThumbShow) {
        videoPlayer(null, listView, videoContainerId, position, videoUrl, videoTitle, videoCoverUrl, imageLoader, isKeepThumbShow,false);
    }


    public void recyclerViewVideoPlayer(RecyclerView listView, int videoContainerId, int position, String videoUrl, String videoTitle, String videoCoverUrl, ImageLoader imageLoader, boolean isKeepThumbShow,boolean isOpenVoice) {
        videoPlayer(null, listView, videoContainerId, position, videoUrl, videoTitle, videoCoverUrl, imageLoader, isKeepThumbShow,isOpenVoice);
    }

    private Context getContext(ListView listView,RecyclerView recyclerView) {
        // Uses the RecyclerView when no ListView is given; the caller ensures at least one is
        // non-null.
        return listView == null ?recyclerView.getContext() : listView.getContext();
    }

    private View getChildViewAt(ListView listView,RecyclerView recyclerview ,int position) {
        if(listView == null && recyclerview != null){
            // findViewByPosition returns null for an item that is not laid out.
            return  recyclerview.getLayoutManager().findViewByPosition(position);
        }
        if(listView != null && recyclerview == null){
            // Turns an adapter position into an index among the visible children. For example,
            // position 5 with 1 header and first visible position 3 gives child 5 + 1 − 3 = 3.
            return listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        }
        // Reached when both lists, or neither, are given.
        return  null;
    }

    public void destory() {
        release();
        // Dropping the reference makes the next videoPlayer call build a new view.
        videoViewWeakReference = null;
    }

    public ListIjkVideoView getCurrentVideoPlayer() {
        return videoViewWeakReference == null ? null : videoViewWeakReference.get();
    }

    public ListView getListView() {
        return listViewWeakReference == null ? null : listViewWeakReference.get();
    }

    public RecyclerView getRecyclerView() {
        return recyclerViewWeakReference == null ? null : recyclerViewWeakReference.get();
    }

    public boolean onBackKeyPressed() {
        BaseIjkVideoView videoView = getCurrentVideoPlayer();
        // While full screen, the back key leaves full screen and is consumed by returning true.
        if (videoView != null && videoView.isFullScreen) {
            videoView.handleFullScreenBtnClick();
            return true;
        }
        return false;
    }

    public void onPause() {
        IjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void release() {
        StandardIjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null) {
            // The view is torn down and detached but still referenced, so the next videoPlayer
            // call reuses it.
            videoView.onDestroy();
        }
        removePlayerFromParent();
    }

    public void removePlayerFromParent() {
        FrameLayout videoView = getCurrentVideoPlayer();
        if (videoView != null && videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }


    public boolean isFullScreen() {
        BaseIjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null) {
            return videoView.isFullScreen;
        }
        return false;
    }

    public int getCurrPos() {
        return currPos;
    }

    public int getCurrentPosition() {
        IjkVideoView videoView = getCurrentVideoPlayer();
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        // 0 is returned when there is no live player.
        return 0;
    }
    public interface FullOnClick {
        void OnClick(View view);
    }


}
