/*
 * Supplies the news-list template's data hooks and failure handling. First-page and next-page
 * requests both call NewsDataManager.loadNewsList with the same currentActivity, menuChild,
 * pageIndex and pageSize, so they differ only in the pageIndex held at call time. It fixes the
 * cache key prefixes, builds a top recommendation view in initView, and after the base teardown
 * releases the shared PageTrackState singleton. A failed load keeps any rows already shown but
 * stops paging; with no rows, only error codes 4004 and 4000 switch to the empty state.
 */
package app.fragments;

import android.view.View;

import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.views.ListTopRecommendView;
import com.drabetro.cloud.views.PageTrackState;
import app.news.data.NewsDataManager;

/**
 * 新闻列表模板
 *
 */
public abstract class AbstractNewsListFragment2<T extends View> extends BaseNewsListView<T> {
    /**
     * Static and not final, so these prefixes are shared by every instance and subclass, and
     * reassigning one changes the keys for all of them.
     */
    protected static String refreshKeyPrefix = "news_list_refresh_";
    protected static String fileKeyPrefix = "news_list_file_";
    protected ListTopRecommendView topRecommendView;

    @Override
    protected String getRefreshKeyPrefix() {
        return refreshKeyPrefix;
    }

    @Override
    protected String getFileKeyPrefix() {
        return fileKeyPrefix;
    }

    @Override
    protected void requestRemoteData(NewsDataManager.DataCallback callback) {
        NewsDataManager.getInstance().loadNewsList(currentActivity, menuChild,
                pageIndex, pageSize, callback);
    }

    /**
     * Issues the same call as requestRemoteData, so which page comes back depends only on
     * pageIndex being changed elsewhere before this is called.
     */
    @Override
    protected void requestMoreData(NewsDataManager.DataCallback callback) {
        NewsDataManager.getInstance().loadNewsList(currentActivity, menuChild,
                pageIndex, pageSize, callback);
    }

    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        setupRecommend();
    }

    @Override
    protected void onLoadFailed(String errorCode) {
        // With rows on screen, a failure only stops the spinner and turns off load-more, so the
        // rows already shown stay in place.
        if (hasData()) {
            loadingView.stopLoading();
            listView.setHasMoreData(false);
        } else {
            // Comparing from the literal side keeps a null errorCode from throwing; any other code
            // with no data leaves the loading view as it is.
            if ("4004".equals(errorCode) || "4000".equals(errorCode)) {
                loadingView.showEmpty();
            }
        }
    }

    @Override
    public void onFailedClick() {
        super.onFailedClick();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        topRecommendView = new ListTopRecommendView(currentActivity, 3000L);
        topRecommendView.setOnClickListener(null);
    }

    @Override
    protected void showFirstPageData(MenuListEntity entity) {
        super.showFirstPageData(entity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageTrackState.getInstance().release();
    }

    private void setupRecommend() {
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
    }

    @Override
    protected void finishRefresh(boolean success, String message) {
        super.finishRefresh(success, message);
    }
}
