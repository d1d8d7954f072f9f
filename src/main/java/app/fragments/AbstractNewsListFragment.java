/*
 * Base for news list screens that pairs a pull-to-refresh list with a slide carousel and a loading
 * view, leaving the layout, adapter access and network calls to subclasses. After the views exist,
 * cached data is read from local storage on an IO thread and shown only when nothing is on screen
 * yet. Refreshes go through refreshIfStale, which starts the list's pull refresh, and the refresh
 * listener then calls loadFirstPage or loadNextPage. Both loads use the loading view's busy flag
 * as a guard. A successful load stores the refresh time under a per-menu key, so later visits
 * within five minutes skip the refresh.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TextNewsView;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.db.local.NewsReadUtil;
import app.news.data.NewsDataManager;
import events.ListActionListener;
import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 列表页父类
 *
 */
public abstract class AbstractNewsListFragment<T extends View, K extends Serializable>
        extends BaseFragment implements LoadingView.OnFailedClickListener, ListActionListener, PullToRefreshBases.OnRefreshListener {
    protected LoadingView loadingView;
    protected PullToRefreshBases<T> listView;

    protected BaseSlideNewsView slideView = null;
    protected TextNewsView newsView = null;
    /**
     * Page counter sent with requests. loadFirstPage resets it to 1, and pull-up uses it to choose
     * between the first page and the next page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    /**
     * Time of the last successful load, in seconds since the epoch. It is read from preferences
     * under refreshKey in initData, and 0 means never, which makes refreshIfStale refresh
     * unconditionally.
     */
    protected long lastRefreshTime = 0;
    protected int pendingCount = 0;
    /**
     * Records which gesture started the current load: true for pull-down, false for pull-up.
     */
    protected boolean isRefresh = true;
    protected String menuId;
    protected String pageSource;
    protected int listId;
    protected MenuChildEntity menuChild;
    /**
     * Per-menu keys built from the subclass prefix plus the menu id. refreshKey names the stored
     * refresh time and dataKey the cached list data; both stay null when no menu entity was
     * passed.
     */
    protected String refreshKey, dataKey;

    @Override
    public void onDestroy() {
        // Completes both pull directions in case a request was still in flight when the fragment
        // was destroyed.
        super.onDestroy();
        if (listView != null) {
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Video playback and the carousel are paused both when the fragment pauses and when its
        // tab is switched away; resuming only restarts the carousel.
        IjkVideoPlayerManager.getInstance().onPause();
        pauseSlide();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        resumeSlide();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        IjkVideoPlayerManager.getInstance().onPause();
        pauseSlide();
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        resumeSlide();
    }

    @Override
    public void reloadData() {
        // Refreshes only when the stored time is more than five minutes old or was never set.
        refreshIfStale(false);
    }

    protected SlideNewsEntity getSlideNewsEntity() {
        return slideView.getSlideEntity();
    }

    protected void setSlideData(SlideNewsEntity entity) {
        if (slideView != null) {
            slideView.bindData(entity);
        }
    }

    protected boolean hasData() {
        // Slides count as data too, so a screen showing only the carousel is not replaced by the
        // empty or failed states in updateLoadingState.
        return getItemCount() > 0 || slideView.hasSlides();
    }

    protected abstract int getItemCount();

    /**
     * Receives the first page after a pull-down load; showMoreData receives later pages, and
     * showCachedData receives the data read back from local storage.
     */
    protected abstract void showFirstPageData(K newses);

    protected abstract void showMoreData(K newses);

    protected abstract void showCachedData(K newses);

    /**
     * Called after first-page or next-page data is shown, with the same object.
     */
    protected abstract void onDataReady(K newses);

    /**
     * Items currently listed, excluding slides; openNewsDetail appends them after the slide items.
     */
    protected abstract List<NewItem> loadItems();

    protected abstract String getRefreshKeyPrefix();

    protected abstract String getFileKeyPrefix();

    protected abstract BaseSlideNewsView createSlideView();

    /**
     * Both request methods report through the callback, and its success or failure is what ends
     * the refresh animations and records the refresh time.
     */
    protected abstract void requestRemoteData(NewsDataManager.DataCallback callback);

    protected abstract void requestMoreData(NewsDataManager.DataCallback callback);

    protected abstract void refreshAdapter();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The menu entity arrives as the serializable "entity" argument; without it, menuId,
        // listId and both keys stay unset.
        Serializable enty = getArguments().getSerializable("entity");
        menuChild = (MenuChildEntity) enty;
        if (menuChild != null) {
            menuId = String.valueOf(menuChild.getMenuid());
            listId = menuChild.getListid();
            refreshKey = getRefreshKeyPrefix() + menuId;
            dataKey = getFileKeyPrefix() + menuId;
        }
        pageSource = getArguments().getString("pageSource");
        // Defaults to 0, so a first visit always counts as stale.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshKey, 0);
    }

    @Override
    protected void initView(View view) {
        listView = (PullToRefreshBases<T>) findView(R.id.newslistview);
        // Footer loading is switched from pull to scroll while the header pull refresh is
        // untouched; both report to this fragment as the refresh listener.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        // The slide view is supplied by the subclass and reports single touches back to this
        // fragment.
        slideView = createSlideView();
        slideView.setSingleTouchListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The cache read runs on the IO scheduler, and its result is delivered on the main thread.
        // If data is already displayed, the source returns without emitting, so nothing cached is
        // shown.
        Observable.create(new OnSubscribe<K>() {
            @Override
            public void call(Subscriber<? super K> subscriber) {
                if (hasData()) {
                        return;
                }

                K data = loadCachedData();
                subscriber.onNext(data);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // If loaded from network before, do not show loading view
                        if (!hasData()) {
                            loadingView.startLoading();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<K>() {
                    @Override
                    public void onCompleted() {
                        loadingView.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed cache read forces a network refresh regardless of the stored
                        // time.
                        loadingView.stopLoading();
                        refreshIfStale(true);
                    }

                    @Override
                    public void onNext(K data) {
                        loadingView.stopLoading();
                        // Cached data goes through showCachedData rather than showFirstPageData,
                        // and no refresh is started here.
                        showCachedData(data);
                    }
                });
        if (listView != null) {
            // lastRefreshTime is kept in seconds while the formatter takes milliseconds; for
            // example, a stored 120 becomes 120000.
            String upDateTime = TimerUtils.formatFreshDateTime(lastRefreshTime*1000);
            listView.setLastUpdatedLabel(upDateTime);
        }
    }

    protected K loadCachedData() {
        // Reads back whatever saveDataLocally wrote under dataKey, with an unchecked cast to K.
        return (K) AppUtil.loadDataFromLocate(currentActivity, dataKey);
    }

    /**
     * Starts a pull refresh when the last success is more than 300 seconds old, was never
     * recorded, or the caller passes true. Example: a last refresh at 1000 s and now 1200 s gives
     * 200, so reloadData does nothing, while onFailedClick, which passes true, still refreshes.
     */
    protected void refreshIfStale(boolean onlyIfStale) {
        // Before initView has bound the list there is nothing to refresh.
        if (listView == null) {
            return;
        }

        long nowTime = System.currentTimeMillis()/1000;
        long dif = nowTime - lastRefreshTime;
        if (dif > 5 * 60 || lastRefreshTime == 0 || onlyIfStale) {
            listView.doPullRefreshing(true, 50);
        }
    }

    protected void loadFirstPage() {
        // The loading view's busy flag acts as the request lock, so a second pull while a request
        // is pending is ignored.
        if (loadingView.isLoading()) {
            return;
        }

        // Resetting before the request means requestRemoteData is called with page 1.
        pageIndex = 1;
        loadingView.setIsLoading(true);
        requestRemoteData(new NewsDataManager.DataCallback<K>() {
            @Override
            public void onSuccess(K data) {
                // The animations end and the refresh time is saved before the data is bound; a
                // null result shows the empty state.
                finishRefresh(true, null);
                // Stores a true flag under "isrefish" on every successful first-page load.
                XmlUtils.getInstance(getContext()).saveKey("isrefish", true);
                if (data != null) {
                    showFirstPageData(data);
                    onDataReady(data);
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String error) {
                finishRefresh(false, error);
                // Only first-page failures update the loading view; a failed next page just ends
                // the animations and leaves the list as it was.
                updateLoadingState(true);
                onLoadFailed(error);
            }
        });
    }

    /**
     * Hook for subclasses, called after any failed load; empty here.
     */
    protected void onLoadFailed(String error) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        // A detached fragment has no activity, so refresh callbacks that arrive then are dropped.
        if (currentActivity == null) {
            return;
        }
        isRefresh = true;
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        if (currentActivity == null) {
            return;
        }
        isRefresh = false;
        // Any page above 1 is loaded as a continuation; otherwise the first page is requested
        // again.
        if (pageIndex > 1) {
            loadNextPage();
        } else {
            loadFirstPage();
        }
    }

    protected void loadNextPage() {
        if (loadingView.isLoading()) {
            return;
        }

        loadingView.setIsLoading(true);
        requestMoreData(new NewsDataManager.DataCallback<K>() {
            @Override
            public void onSuccess(K data) {
                finishRefresh(true, null);
                if (data != null) {
                    showMoreData(data);
                    onDataReady(data);
                }
            }

            @Override
            public void onFailure(String error) {
                finishRefresh(false, error);
                onLoadFailed(error);
            }
        });
    }

    protected void finishRefresh(boolean success, String errorMsg) {
        // Both indicators are completed regardless of which gesture started the load.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Only success updates the refresh time, so after a failure the next refreshIfStale check
        // still sees the old value.
        if (success) {
            saveRefreshTime();
        }
    }

    /**
     * isError chooses failed over empty, and it only matters when there is neither a list item nor
     * a slide.
     */
    protected void updateLoadingState(boolean isError) {
        if (hasData()) {
            loadingView.stopLoading();
        } else {
            if (isError) {
                loadingView.showFailed();
            } else {
                loadingView.showEmpty();
            }
        }
    }

    /**
     * Each call starts its own background thread and posts one message to it. The handler writes
     * the data under dataKey and then quits the thread, so the thread lives for that one write.
     */
    protected void saveDataLocally(final K data) {
        HandlerThread thread = new HandlerThread("save");
        thread.start();
        Handler saveHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppUtil.saveDataToLocate(currentActivity, dataKey, data);
                thread.quit();
            }
        };
        saveHandler.sendEmptyMessage(1);
    }

    private void saveRefreshTime() {
        // The label uses milliseconds, while the stored value is whole seconds, matching how
        // afterViewInit and refreshIfStale read it back.
        String upDateTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(refreshKey, lastRefreshTime);
        listView.setLastUpdatedLabel(upDateTime);
    }

    protected void pauseSlide() {
        if (slideView != null) {
            slideView.pause();
        }
    }

    protected void resumeSlide() {
        if (slideView != null) {
            slideView.resume();
        }
    }

    @Override
    public void onListItemClick(int position) {
        // List-action clicks open the detail at their raw position, with no slide offset and no
        // read marking.
        openNewsDetail(currentActivity, false, position);
    }

    protected void onNewsItemClick(View view, int position) {
        // Marks the tapped item read through its view before opening it; the position is relative
        // to the list items and is moved past the slides in openNewsDetail.
        NewItem news = getItem(position);
        NewsReadUtil.markItemReaded(currentActivity, view, news);
        openNewsDetail(currentActivity, true, position);
    }

    protected abstract NewItem getItem(int position);

    @Override
    public void onFailedClick() {
        // Clearing the time makes the next check treat the list as never refreshed, and the true
        // argument forces the refresh either way.
        lastRefreshTime = 0;
        loadingView.stopLoading();
        refreshIfStale(true);
    }

    @Override
    public void onClick(View view) {
    }

    protected void openNewsDetail(Context context, boolean isHeader, int position) {
        // Without a network connection only a toast is shown and no detail screen opens.
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
            return;
        }

        // Builds one list with the slide items first and then the list items, and hands it whole
        // to the detail activity with the adjusted position.
        List<NewItem> allNews = new ArrayList<>();
        List<NewItem> newsList = loadItems();
        SlideNewsEntity slider = getSlideNewsEntity();

        if (slider != null && slider.getLists() != null) {
            List<NewItem> sliderItems = new ArrayList<>();
            sliderItems.addAll(slider.getLists());
            // When isHeader is true, the position counts list items only and is shifted past the
            // slides. Example: with three slides, a tap on list position 2 gives index 5; with
            // isHeader false, position 2 picks the third slide.
            if (isHeader) {
                position += sliderItems.size();
            }
            allNews.addAll(sliderItems);
        }
        allNews.addAll(newsList);
        NewItem selectNews = allNews.get(position);
        // The chosen item is tagged with the menu's parent id and the page source before the list
        // is handed over.
        selectNews.setRootMenuId(menuChild.getParentid());
        selectNews.setPageSource(pageSource);

        ActivityUtils.startNewsDetailActivity(currentActivity, position, allNews, listId);
    }
}
