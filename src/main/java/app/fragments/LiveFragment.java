/*
 * Shows a live feed as a pull-to-refresh list that keeps merging newer items in at the top and
 * older items in at the bottom. loadContent sends the id of the first or last shown item with an
 * action code; the response's pinned items are rebuilt as a list header, and its regular items
 * pass through prependPage or appendPage. Those two methods keep a day label on just one item per
 * day, including across the join with rows already shown. Each finished request, whether it
 * succeeded or failed, posts another newer-items load ten seconds later on the handler. Tab pause
 * and destroy clear that handler, which stops the cycle. The same handler also receives
 * liked-state and item updates from LiveDataHelper.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.LiveAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LiveContentEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import androidx.collection.ArrayMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import callbacks.ScrollCallback;
import data.LiveDataHelper;
import eventbus.EventBusHelper;

/**
 * Registered as its own refresh listener: a pull-down starts a newer-items load, and reaching the
 * list end starts an older-items load.
 */
public class LiveFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView> {
    private int liveId;
    private String title;
    private String contentId;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private LiveAdapter adapter;
    private LoadingView loadingView;
    /**
     * Blocks a second pull while one is pending. Pull handlers set it, and finishLoad clears it;
     * the timed reload never sets it.
     */
    private boolean loading;
    private ScrollCallback callback;
    private OpenCmsClient request;
    /**
     * Seconds since the epoch, stored under refreshTimeKey so the "last updated" label survives
     * restarts.
     */
    private long lastRefreshTime;
    private TextView fixedDayView;
    /**
     * Set between tab pause and resume; loadContent returns at once while it is set, so no reload
     * chain runs in the background.
     */
    private boolean paused = false;
    private final String refreshTimeKey = "LIVE_REFRESH_TIME";
    /**
     * The first finished load decides hasMore whatever its action, and only it shows the full
     * loading animation.
     */
    private boolean firstLoad = true;
    /**
     * Only ever set to false here. Once it is false, pull-up just closes its indicator without a
     * request.
     */
    private boolean hasMore = true;
    private String shareSiteId;
    private LinearLayout headerLayout;
    private HashMap<Integer, Boolean> likedMap;

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, so a missing id is sent as live id 0.
            liveId = getArguments().getInt("liveId");
            title = getArguments().getString("title");
            contentId = getArguments().getString("contentid");
            shareSiteId = getArguments().getString("shareSiteId");
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying from the failed state asks for newer items.
                loadContent(0);
            }
        });
        pullListView = (PullToRefreshListView) findView(R.id.live_listview);
        // The pull-up gesture is off; older items load when the list is scrolled to its end.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(this);
        listView = pullListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int state) {
                // Any scroll state change shows the sticky day label; only onPullEnd hides it
                // again.
                fixedDayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem == 0) {
                    // Reports reaching the top only while this page is the visible one.
                    if (getUserVisibleHint() && callback != null) {
                        callback.notifyScroll(1, false);
                    }
                }

                updateFixedDay();
            }
        });
        pullListView.setOnViewPullDownListener(new PullToRefreshBases.OnViewPullDownListener() {
            @Override
            public void onPullStart() {
                fixedDayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullEnd() {
                fixedDayView.setVisibility(View.GONE);
            }
        });

        // The adapter always gets a non-null title.
        String titleStr = TextUtils.isEmpty(title) ? "" : title;
        adapter = new LiveAdapter(currentActivity, liveId, titleStr, contentId, shareSiteId);
        listView.setAdapter(adapter);

        // Created once and reused: fillStaticHeader refills it and attaches it to the list only
        // when pinned items exist.
        headerLayout = new LinearLayout(currentActivity);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                .LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        // Stored in seconds with default 0, but the label formatter takes milliseconds, hence the
        // multiplication by 1000.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshTimeKey, 0l);
        if (pullListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            pullListView.setLastUpdatedLabel(label);
        }

        fixedDayView = (TextView) findView(R.id.live_fixed_day);
    }

    public void scrollToTop() {
        if (callback != null) {
            callback.notifyScroll(1, false);
        }
        // Position 0 includes the pinned header when it is attached.
        listView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request and clearing every handler message, including
        // refreshRunnable, stops any further reloads from reaching views that are being torn down.
        cancelApiRequest(request);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.release();
            adapter.clearStatic();
        }
        EventBusHelper.getInstance().unregister(this);
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        paused = true;
        // Removes the pending timed reload and any not-yet-handled liked-state or item-update
        // messages.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        paused = false;
        // Reloads at once, which also restarts the ten-second cycle.
        loadContent(0);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        if (!loading) {
            loading = true;
            loadContent(0);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        if (!loading) {
            // With nothing more to fetch, both indicators are closed and the footer is set to its
            // no-more state again.
            if (!hasMore) {
                pullListView.onPullDownRefreshComplete();
                pullListView.onPullUpRefreshComplete();
                pullListView.setHasMoreData(false);
                return;
            }
            loading = true;
            loadContent(1);
        }
    }

    /**
     * Older items go below existing ones. Walking backwards, an item's label is cleared when the
     * item above it shares its day, so each day keeps only its topmost label: days [D2, D1, D1]
     * end as [D2, D1, null]. The scan then finds the last labelled row already shown; if it
     * matches the page's first item, that row's label is cleared.
     */
    private void appendPage(List<LiveMetaDataEntity> data) {
        if (data == null) {
            return;
        }
        LiveMetaDataEntity previous = null;
        LiveMetaDataEntity current = null;
        for (int i = data.size() - 1; i >= 0; i--) {
            current = data.get(i);
            current.date = formatDate(current.getPublished_ts());
            if (previous != null && previous.date.equals(current.date)) {
                previous.date = null;
            }

            previous = current;
        }

        LiveMetaDataEntity last = null;
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            last = adapter.getItem(i);
            if (last == null) {
                continue;
            }
            if (last != null && last.date != null) {
                break;
            }
        }

        if (last != null && last.date != null && last.date.equals(current.date)) {
            last.date = null;
        }

        adapter.appendData(data);
    }

    /**
     * Newer items go above existing ones, with the same in-page day labelling as appendPage.
     */
    private void prependPage(List<LiveMetaDataEntity> data) {
        if (data == null) {
            return;
        }

        boolean same = true;
        LiveMetaDataEntity previous = null;
        LiveMetaDataEntity current = null;
        LiveMetaDataEntity head = null;
        for (int i = data.size() - 1; i >= 0; i--) {
            current = data.get(i);
            current.date = formatDate(current.getPublished_ts());

            if (previous != null && previous.date.equals(current.date)) {
                previous.date = null;
            } else if (same) {
                head = previous;
                same = false;
            }

            previous = current;
        }

        // After the loop, head refers to the page's first item, which becomes the new top of the
        // list.
        if (head == null) {
            head = current;
        }


        LiveMetaDataEntity hand = null;
        // Finds the topmost row already shown that carries a label. If the new page ends on that
        // same day, this row's label is dropped so the day is labelled once, at the top. For
        // example, page [D1, D1] above a labelled D1 row gives [D1, null] and an unlabelled old
        // row.
        for (int i = 0, n = adapter.getCount(); i < n; i++) {
            hand = adapter.getItem(i);
            if (hand == null) {
                continue;
            }
            if (hand != null && hand.date != null) {
                break;
            }
        }

        if (hand != null && hand.date != null && hand.date.equals(head.date)) {
            hand.date = null;
        }

        adapter.prependData(data);
    }

    /**
     * Closes only the indicator for the action that ran. The first load, and any later older-items
     * load, sets hasMore from page size: 5 or more items means more may exist, while 3 items ends
     * paging. A null entity leaves hasMore unchanged but still uses up firstLoad.
     */
    private void finishLoad(LiveContentEntity entity, int action) {
        loading = false;
        if (action == 0) {
            pullListView.onPullDownRefreshComplete();
        }
        if (action == 1) {
            pullListView.onPullUpRefreshComplete();
        }

        if (firstLoad) {
            firstLoad = false;
            if (entity != null) {
                if (entity.getData() != null && entity.getData().size() >= 5) {
                    pullListView.setHasMoreData(true);
                } else {
                    pullListView.setHasMoreData(false);
                    hasMore = false;
                }
            }
        } else {
            if (entity != null && action == 1) {
                if (entity.getData() != null && entity.getData().size() >= 5) {
                    pullListView.setHasMoreData(true);
                } else {
                    pullListView.setHasMoreData(false);
                    hasMore = false;
                }
            }
        }

        // Runs even after a failure, so the label shows the time of the last attempt.
        finishRefreshTime();
    }

    /**
     * Treats the value as epoch seconds and formats it in the default time zone, so "86400" gives
     * "1970-01-02" under UTC. Text that is not a number is returned unchanged.
     */
    private String formatDate(String timestamp) {
        long t = 0;
        try {
            t = Long.parseLong(timestamp);
        } catch (Exception e) {
            return timestamp;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(t * 1000));
    }

    private void fillStaticHeader(List<LiveMetaDataEntity> data) {
        // Drops the previous header before rebuilding, so every response fully replaces the pinned
        // items.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerLayout);
            headerLayout.removeAllViews();
        }

        ArrayMap<Integer, LiveMetaDataEntity> headerMap = new ArrayMap<>();

        // An empty map still goes to the adapter, so earlier pinned ids are forgotten.
        if (data == null || data.size() == 0){
            adapter.setHeaderMap(headerMap);
            return;
        }

        // Walks backwards and appends each view, so the header shows pinned items in reverse
        // response order.
        for (int i = data.size() - 1; i >= 0; i--) {
            LiveMetaDataEntity item = data.get(i);
            item.date = formatDate(item.getPublished_ts());
            headerMap.put(item.getId(true), data.get(i));

            LiveAdapter.ItemView itemView = adapter.new ItemView(currentActivity);
            LiveMetaDataEntity likedItem = null;
            if(adapter.getLikedMap() != null){
                // Copies a known liked state onto the fresh pinned item before binding, so
                // re-fetched items don't lose it.
                likedItem = (LiveMetaDataEntity) adapter.getLikedMap().get(item.getId(true));
            }
            if(likedItem != null){
                item.setLiked(likedItem.isLiked());
            }
            itemView.bind(item, true);
            headerLayout.addView(itemView);
        }

        adapter.setStaticList(data);
        listView.addHeaderView(headerLayout);
        adapter.setHeaderMap(headerMap);
    }

    private void handleContent(LiveContentEntity entity, int action) {
        // The header is rebuilt for both actions; only newer-items loads notify the callback.
        fillStaticHeader(entity.getStaticed());

        if (entity.getData() != null && entity.getData().size() > 0) {
            if (action == 0) {
                if (callback != null) {
                    callback.notifyScroll(1, true);
                }
                prependPage(entity.getData());
            } else {
                appendPage(entity.getData());
            }
        }
    }

    private void loadLikedState(){
        // Liked state is fetched only for a logged-in member; afterLogin calls this again after
        // login.
        if (AccountUtils.isLogin(currentActivity)) {
            LiveDataHelper.requestLikedState(currentActivity, shareSiteId, AccountUtils.getMemberId(currentActivity), contentId, liveId, handler);
        }
    }

    // 103 carries updated items, 101 the liked state per item id
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 103: {
                    ArrayList dataList = (ArrayList) msg.obj;
                    if(adapter != null) {
                        adapter.updateItems(dataList);
                    }
                }
                    break;
                case 101: {
                    // Kept in a field as well as passed to the adapter.
                    likedMap = (HashMap<Integer, Boolean>) msg.obj;
                    if(adapter != null) {
                        adapter.setLikedMap(likedMap);
                    }
                }
                break;
            }
        }
    };

    // action 0 loads newer items above the first one, 1 loads older items below the last one
    private void loadContent(final int action) {
        // While the loading view is busy or the tab is paused, the call is dropped. Only the
        // older-items path resets its flag and indicator here.
        if (loadingView.isLoading() || paused) {
            if (action == 1) {
                loading = false;
                pullListView.onPullUpRefreshComplete();
            }
            return;
        }

        // Anchor id for the server: the first item for newer, the last for older, 0 on an empty
        // list. Items with ids 50, 49, 48 give 50 for action 0 and 48 for action 1.
        int topId = 0;
        if (adapter.getCount() > 0) {
            if (action == 0) {
                topId = adapter.getItem(0).getId(true);
            } else {
                topId = adapter.getItem(adapter.getCount() - 1).getId(true);
            }
        }

        if (firstLoad) {
            loadingView.startLoading();
        } else {
            // Marks the loading view busy without the full animation; that busy state makes
            // overlapping loadContent calls return early.
            loadingView.setIsLoading(true);
        }

        request = CTMediaCloudRequest.getInstance().requestLiveContent(
                liveId, topId, action, shareSiteId, false, LiveContentEntity.class,
                new CmsSubscriber<LiveContentEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveContentEntity entity) {
                        // The empty view appears only when the response has neither regular nor
                        // pinned items and nothing is shown yet. Otherwise an empty reply just
                        // keeps the current list.
                        if ((entity == null || ((entity.getData() == null || entity.getData().size() == 0)
                                && (entity.getStaticed() == null || entity.getStaticed().size() == 0)))
                                && adapter.getCount() == 0) {
                            loadingView.showEmpty(R.drawable.no_data_live, R.string.no_live_data);
                            finishLoad(null, action);
                            scheduleRefresh();

                            return;
                        }

                        loadingView.stopLoading();
                        // finishLoad runs before the page is merged, so hasMore reflects this
                        // page's size.
                        finishLoad(entity, action);
                        if (entity != null) {
                            handleContent(entity, action);
                        }
                        scheduleRefresh();
                    }

                    @Override
                    public void onFailure(String error) {
                        finishLoad(null, action);
                        // Existing rows stay visible on failure; the failed view replaces only an
                        // empty list.
                        if (adapter.getCount() == 0) {
                            loadingView.showFailed();
                        } else {
                            loadingView.stopLoading();
                        }
                        scheduleRefresh();
                    }
                });
    }

    private void loadLiveStatus() {
        LiveDataHelper.requestLiveStatus(currentActivity, shareSiteId, contentId, handler);
    }

    /**
     * The label takes milliseconds and the stored value is seconds.
     */
    private void finishRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000l;
        XmlUtils.getInstance(currentActivity).saveKey(refreshTimeKey, lastRefreshTime);
        pullListView.setLastUpdatedLabel(label);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadContent(0);
        }
    };

    private void scheduleRefresh() {
        // Removing first keeps at most one pending reload, however many requests finish.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10000);
    }

    private void updateFixedDay() {
        if (listView == null || adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Counts header rows too, so positions below the header count map into the pinned list and
        // the rest are shifted into the adapter.
        int position = listView.getFirstVisiblePosition();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        LiveMetaDataEntity item = null;
        if (position < listView.getHeaderViewsCount()) {
            item = (LiveMetaDataEntity) adapter.getStaticList().get(position);
        } else {
            item = adapter.getItem(position - listView.getHeaderViewsCount());
        }
        // Only the first item of a day carries a date, so other rows leave the label unchanged.
        if (item == null || TextUtils.isEmpty(item.date)) {
            return;
        }

        fixedDayView.setText(item.date);
    }

    @Override
    public boolean isEnableLazyLoad() {
        return false;
    }

    @Override
    protected void afterViewInit() {
        // Unregistering first stops repeated calls from adding duplicate login subscriptions.
        EventBusHelper.getInstance().unregister(this);
        EventBusHelper.getInstance().register(this, "afterLogin", LoginAccountEntity.class);
        loadLikedState();
        loadLiveStatus();
        loadContent(0);
    }

    public void afterLogin(LoginAccountEntity entity) {
        // Only a successful login refreshes liked state; other login events are ignored.
        if (entity.loginType == LoginType.LOGIN && entity.isSuccess) {
            loadLikedState();
        }
    }
}
