// Stand-in for com.cmstopcloud.librarys.views.refresh.PullToRefreshListView from the CMS vendor's
// pull-to-refresh module (served by no registry): PullToRefreshBases around a ListView; scrolling
// to the end loads more when scroll loading is on.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBases<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_TOUCH_SCROLL && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    onScrolledToEnd();
                }
                if (getListScrollListener() != null) {
                    getListScrollListener().onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getListScrollListener() != null) {
                    getListScrollListener().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        return listView;
    }
}
