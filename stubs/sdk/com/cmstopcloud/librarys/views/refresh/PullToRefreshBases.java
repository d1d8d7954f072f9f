// Stand-in for com.cmstopcloud.librarys.views.refresh.PullToRefreshBases from the CMS vendor's
// pull-to-refresh module (served by no registry): a vertical container holding a refresh header,
// the refreshable view and a load-more footer. Pulling down at the top (or doPullRefreshing)
// refreshes, pulling up at the end or scrolling to the end loads more while there is more data.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    /** Told when the user pulls down to refresh or reaches the end to load more. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    /** Told when a pull-down gesture starts and ends. */
    public interface OnViewPullDownListener {
        void onPullStart();

        void onPullEnd();
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int refreshThreshold;

    private OnRefreshListener<T> refreshListener;
    private OnViewPullDownListener pullDownListener;
    private AbsListView.OnScrollListener listScrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    private CharSequence lastUpdatedLabel;
    private float downY;
    private int pullState; // 0 none, 1 pulling down, -1 pulling up
    private int pullOffset;

    public PullToRefreshBases(Context context) {
        this(context, null);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(GONE);
        return view;
    }

    /** Creates the view that scrolls inside this container. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnViewPullDownListener(OnViewPullDownListener listener) {
        pullDownListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
        updateFooter();
    }

    /** False once the last page is shown: loading more stops and the footer says so. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        updateHeader();
    }

    public void setFooterBackgroundColor(int color) {
        footerView.setBackgroundColor(color);
    }

    /** Scroll events of a list-type refreshable view go here too. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listScrollListener = listener;
    }

    /** Scroll events of a RecyclerView-type refreshable view go here too. */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (refreshableView instanceof RecyclerView) {
            ((RecyclerView) refreshableView).addOnScrollListener(listener);
        }
    }

    protected AbsListView.OnScrollListener getListScrollListener() {
        return listScrollListener;
    }

    /** Starts a refresh after delayMillis as if the user had pulled down. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        updateHeader();
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        updateFooter();
    }

    /** Called by the subclasses when the refreshable view has scrolled to its end. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled) {
            startLoading();
        }
    }

    private void startRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        updateHeader();
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        if (loading || refreshing || !hasMoreData) {
            return;
        }
        loading = true;
        updateFooter();
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private void updateHeader() {
        if (refreshing) {
            headerView.setText(withLabel("正在刷新…"));
            headerView.setVisibility(VISIBLE);
        } else if (pullState == 1) {
            headerView.setText(withLabel(pullOffset >= refreshThreshold ? "松开刷新" : "下拉刷新"));
            headerView.setVisibility(VISIBLE);
        } else {
            headerView.setVisibility(GONE);
        }
    }

    private CharSequence withLabel(String state) {
        return lastUpdatedLabel == null ? state : state + "\n最后更新：" + lastUpdatedLabel;
    }

    private void updateFooter() {
        if (loading) {
            footerView.setText("正在加载…");
            footerView.setVisibility(VISIBLE);
        } else if (!hasMoreData && (scrollLoadEnabled || pullLoadEnabled)) {
            footerView.setText("没有更多了");
            footerView.setVisibility(VISIBLE);
        } else if (pullState == -1) {
            footerView.setText(pullOffset >= refreshThreshold ? "松开加载更多" : "上拉加载更多");
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (pullState == 0 && dy > touchSlop && pullRefreshEnabled && !refreshing
                        && !refreshableView.canScrollVertically(-1)) {
                    pullState = 1;
                    if (pullDownListener != null) {
                        pullDownListener.onPullStart();
                    }
                    return true;
                }
                if (pullState == 0 && -dy > touchSlop && pullLoadEnabled && hasMoreData && !loading
                        && !refreshableView.canScrollVertically(1)) {
                    pullState = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return pullState != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullState == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullOffset = (int) (Math.abs(event.getY() - downY) / FRICTION);
                updateHeader();
                updateFooter();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int state = pullState;
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP
                        && pullOffset >= refreshThreshold;
                pullState = 0;
                pullOffset = 0;
                if (state == 1 && pullDownListener != null) {
                    pullDownListener.onPullEnd();
                }
                if (released && state == 1) {
                    startRefreshing();
                } else if (released) {
                    startLoading();
                }
                updateHeader();
                updateFooter();
                return true;
            default:
                return true;
        }
    }
}
