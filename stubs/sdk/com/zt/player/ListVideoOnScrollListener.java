// Stand-in for the in-house ijkplayer wrapper's com.zt.player.ListVideoOnScrollListener (served by
// no registry): the ListView twin of RecyclerViewVideoOnScrollListener. Images pause while the list
// scrolls, and the shared list player is let go once its row leaves the visible rows.
package com.zt.player;

import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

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
        if (listView != null && listView == manager.getListView() && !manager.isFullScreen() && manager.currPos >= 0) {
            int row = manager.currPos + listView.getHeaderViewsCount();
            if (row < firstVisibleItem || row > firstVisibleItem + visibleItemCount - 1) {
                manager.release();
            }
        }
    }
}
