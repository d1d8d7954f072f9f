package com.zt.player;

import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses image loading while the list scrolls, and releases the list player once its row has left
 * the visible rows.
 */
public class ListVideoOnScrollListener extends PauseOnScrollListener {
    private final ListView listView;

    public ListVideoOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, ListView listView) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        IjkVideoPlayerManager manager = IjkVideoPlayerManager.getInstance();
        if (listView != null && listView == manager.getListView() && !manager.isFullScreen()) {
            int row = manager.currPos + listView.getHeaderViewsCount();
            if (row < firstVisibleItem || row >= firstVisibleItem + visibleItemCount) {
                manager.release();
            }
        }
    }
}
