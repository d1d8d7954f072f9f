/*
 * Shows a paged list of news for a live id and share site id, fetched through CTMediaCloudRequest.
 * Page 1 replaces the list and later pages are appended to it. A single loading flag allows one
 * request at a time and is cleared in finishRefresh, and pageIndex holds the next page to ask for.
 * Refresh time is stored in seconds under one fixed key. Subclasses own the items through
 * showItems, clearList, getItems, getItem and getTotalCount.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.wondertek.cj_yun.R;

import app.db.local.NewsReadUtil;
import app.news.data.NewsListCache;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsListFragment<T extends View> extends BaseFragment implements AdapterView.OnItemClickListener, LoadingView.OnFailedClickListener {
    protected PullToRefreshBases<T> listView;
    private LoadingView loadingView;
    private OpenCmsClient firstRequest;
    private OpenCmsClient moreRequest;
    private boolean loading;
    protected NewsItemEntity newsEntity;
    private int liveId;
    private String shareSiteId;
    /**
     * The next page to request; loadFirstPage resets it to 1, and each response that reports a
     * next page adds one.
     */
    private int pageIndex = 2;
    private int totalPages;
    private int pageSize = 15;
    private Context context;
    /**
     * One key for every instance, so any two of these lists share a last-updated time.
     */
    private final String refreshTimeKey = "LIVE_NEWS_ITEM_REFRESH_TIME";
    private long lastRefreshTime = 0;

    protected abstract void showItems(List<NewItem> items);

    protected abstract List<NewItem> getItems();

    protected abstract NewItem getItem(int position);

    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<T> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBases<T> refreshView) {
            if (getActivity() == null) {
                return;
            }
            loadFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<T> refreshView) {
            // Page 1 or lower is fetched as a fresh first page, and any higher value is fetched
            // and appended.
            if (pageIndex > 1) {
                loadNextPage();
            } else {
                loadFirstPage();
            }
        }
    }

    private void finishRefresh(boolean result) {
        // Clearing the flag here lets the next pull start a request, whether this one succeeded or
        // failed.
        loading = false;
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (result) {
            updateRefreshTime();
        }
    }

    private void updatePaging(LiveCommonEntity commonEntity) {
        if (commonEntity.getList() == null) {
            return;
        }
        if (commonEntity.getList().isNextpage()) {
            pageIndex++;
            listView.setHasMoreData(true);
            // Ceiling of total over pageSize: 31 items give 31 % 15 = 1, so 31 / 15 + 1 = 3 pages,
            // while 30 items give exactly 2.
            totalPages = commonEntity.getList().getTotal() % pageSize == 0 ? commonEntity.getList()
                    .getTotal() / pageSize : commonEntity.getList().getTotal() / pageSize + 1;
        } else {
            listView.setHasMoreData(false);
        }
    }

    private void showFirstPage(LiveCommonEntity commonEntity) {
        // A missing list shows the empty view and leaves old items in place; otherwise old items
        // are cleared before the new page goes to showItems.
        if (commonEntity.getList() == null || commonEntity.getList().getLists() == null) {
            loadingView.showEmpty();
        } else {
            List<NewItem> data = commonEntity.getList().getLists();
            clearList();
            showItems(data);
            loadingView.stopLoading();
        }
    }

    protected abstract void clearList();

    private void appendPage(LiveCommonEntity commonEntity) {
        if (commonEntity.getList() == null || commonEntity.getList().getLists() == null) {
            return;
        }
        showItems(commonEntity.getList().getLists());
    }

    private void loadFirstPage() {
        if (loading) {
            return;
        }
        loading = true;
        // On success, updatePaging moves pageIndex to 2 when another page exists, ready for
        // loadNextPage.
        pageIndex = 1;
        firstRequest = CTMediaCloudRequest.getInstance().requestLiveRelatedContent(liveId, shareSiteId, pageIndex,
                LiveCommonEntity.class, new CmsSubscriber<LiveCommonEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveCommonEntity commonEntity) {
                        finishRefresh(true);
                        if (commonEntity != null) {
                            showFirstPage(commonEntity);
                            updatePaging(commonEntity);
                        } else {
                            loadingView.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        finishRefresh(false);
                        // With nothing shown, the failure view offers a retry; with items on
                        // screen they stay and the loader is simply stopped.
                        if (getTotalCount() == 0) {
                            loadingView.showFailed();
                        } else {
                            loadingView.stopLoading();
                        }
                    }
                });
    }

    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Uses the current pageIndex; a failure leaves it unchanged, so the next pull-up asks for
        // the same page again.
        moreRequest = CTMediaCloudRequest.getInstance().requestLiveRelatedContent(liveId, shareSiteId, pageIndex, LiveCommonEntity.class,
                new CmsSubscriber<LiveCommonEntity>(currentActivity) {
                    @Override
                    public void onSuccess(LiveCommonEntity commonEntity) {
                        finishRefresh(true);
                        if (commonEntity != null) {
                            appendPage(commonEntity);
                            updatePaging(commonEntity);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        finishRefresh(false);
                    }
                });
    }

    protected abstract int getTotalCount();

    private void updateRefreshTime() {
        String refreshTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(refreshTimeKey, lastRefreshTime);
        listView.setLastUpdatedLabel(refreshTime);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the stored time, multiplied by 1000 because the formatter takes milliseconds, then
     * starts a pull-down refresh; the listener's pull-down handler is the only caller of
     * loadFirstPage.
     */
    @Override
    protected void afterViewInit() {
        lastRefreshTime = XmlUtils.getInstance(context).getKeyLongValue(refreshTimeKey, 0);
        if (listView != null) {
            String lastDate = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            listView.setLastUpdatedLabel(lastDate);
        }
        listView.doPullRefreshing(true, 500);
    }

    /**
     * Copies the subclass's items into a fresh list and stores it with the tapped position in the
     * shared NewsListCache before opening the detail screen. position must therefore be within
     * getItems().
     */
    private void openNewsDetail(int position) {
        if (!AppUtil.isNetworkAvailable(currentActivity)) {
            ToastUtils.show(context, context.getString(R.string.nonet));
            return;
        }
        NewsItemEntity itemEntity = new NewsItemEntity();
        List<NewItem> data = new ArrayList<>();
        data.addAll(getItems());
        itemEntity.setPosition(position);
        itemEntity.setLists(data);
        NewItem newItem = data.get(position);
        NewsListCache.getInstance().saveEntity(itemEntity);
        ActivityUtils.startNewsDetailActivity(context, new Intent(), new Bundle(), newItem, true);
    }

    /**
     * Shows the loader again and retries through the same pull refresh used at start.
     */
    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        listView.doPullRefreshing(true, 500);
    }

    protected void handleItemClick(View view, int position) {
        NewItem newItem = getItem(position);
        // The item is marked read before the network check in openNewsDetail, so the mark applies
        // even when no network stops the open.
        NewsReadUtil.markItemReaded(currentActivity, view, newItem);
        openNewsDetail(position);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads "entity", "liveId" and "shareSiteId"; without arguments, liveId stays 0 and
        // shareSiteId stays null.
        context = currentActivity;
        if (getArguments() != null) {
            newsEntity = (NewsItemEntity) getArguments().getSerializable("entity");
            liveId = getArguments().getInt("liveId");
            shareSiteId = getArguments().getString("shareSiteId");
        }
    }

    @Override
    protected void initView(View parentView) {
        listView = (PullToRefreshBases<T>) findView(R.id.newslistview);
        // Pull-up loading is off but scroll loading is on, and the listener's pull-up handler does
        // the paging.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(new RefreshListener());
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both possible requests, then resets the flag and the pull animations so nothing
        // is left waiting.
        cancelApiRequest(firstRequest);
        cancelApiRequest(moreRequest);
        loading = false;
        if (listView != null) {
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleItemClick(view, position);
    }
}
