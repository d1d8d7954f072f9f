/*
 * Extends the image loader's pause-on-scroll behaviour: while the bound RecyclerView scrolls, the
 * shared list player is released once its row leaves the visible range.
 */
package com.zt.player;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecyclerViewVideoOnScrollListener extends PauseOnRecyclerViewScrollListener{
    private RecyclerView recyclerView;
    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.recyclerView = recyclerView;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Acts only for the RecyclerView the manager last played in, and not while the player is
        // full screen, so scrolling behind a full-screen video does not stop it.
        if (this.recyclerView != null && this.recyclerView == IjkVideoPlayerManager.getInstance().getRecyclerView() && !IjkVideoPlayerManager.getInstance().isFullScreen()) {
            // The cast requires a LinearLayoutManager or subclass; any other layout manager throws
            // ClassCastException.
            LinearLayoutManager manager= (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int firVis=manager.findFirstVisibleItemPosition();
            int lastVis=manager.findLastVisibleItemPosition();
            // For example, with currPos 2 and visible rows 4 to 9, the player is released.
            if (IjkVideoPlayerManager.getInstance().currPos < firVis|| IjkVideoPlayerManager.getInstance().currPos > lastVis) {
                IjkVideoPlayerManager.getInstance().release();
            }
        }

    }

}
