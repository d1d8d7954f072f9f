// Stand-in for com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView from the CMS
// vendor's pull-to-refresh module (served by no registry): PullToRefreshBases around a
// RecyclerViewWithHeaderFooter; scrolling to the end loads more when scroll loading is on.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewWithHeaderFooter createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerViewWithHeaderFooter recyclerView = new RecyclerViewWithHeaderFooter(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && !view.canScrollVertically(1)) {
                    onScrolledToEnd();
                }
            }
        });
        return recyclerView;
    }
}
