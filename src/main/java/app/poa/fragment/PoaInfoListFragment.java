/*
 * Shows a paged list of info items filtered by a content type, under a slide header, with
 * pull-down refresh and scroll loading. Every load goes through loadPoaInfoList, which asks
 * requestPoaInfoList for the current page. A success stores the time in seconds and advances page
 * only while the server reports more data. It also clears the adapter first when the fetched page
 * was 1. requestPoaInfoList, onListLoaded and cacheKey are protected, so a subclass can change the
 * request, see each loaded batch, and store its time under another key.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchInfoListEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.List;

import adapters.PoaInfoListAdapter;
import poa.ui.PoaNewsItems;

public class PoaInfoListFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, LoadingView.OnFailedClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    protected LoadingView loadingView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected PullToRefreshRecyclerView listView;
    protected BaseSlideNewsView headerView;
    /**
     * Read from the content_type argument; it stays 0 when there are no arguments.
     */
    protected int contentType;
    protected PoaInfoListAdapter adapter;
    /**
     * Preference key under which lastUpdateTime is saved and read back.
     */
    protected String cacheKey;
    protected int page = 1;
    protected int pageSize = 20;
    /**
     * Seconds since the epoch of the last successful load; 0 means nothing has been stored.
     */
    protected long lastUpdateTime = 0L;

    public void onItemClick(int position, View view) {
        // Opens the tapped item's detail and passes the tapped view along.
        PoaNewsItems.openNewsDetail(this.currentActivity, this.adapter.getItem(position), view);
    }

    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        this.page = 1;
        this.loadPoaInfoList();
    }

    protected void afterViewInit() {
        if (this.listView != null) {
            // Scaled from seconds to milliseconds for the label formatter.
            String label = TimerUtils.formatFreshDateTime(this.lastUpdateTime * 1000L);
            this.listView.setLastUpdatedLabel(label);
        }

        // Returns early if a load is already showing, so the first load is not started twice.
        if (this.loadingView.isLoading()) {
            return;
        }

        this.loadingView.startLoading();
        this.loadPoaInfoList();
    }

    public void onFailedClick() {
        // Zeroing the time together with force makes refreshIfStale refresh regardless of age.
        this.lastUpdateTime = 0L;
        this.loadingView.stopLoading();
        this.refreshIfStale(true);
    }

    protected void initData(Bundle savedInstanceState) {
        this.cacheKey = "poa_info_list";
        // Read after cacheKey is set, so afterViewInit can label the list with the stored time.
        this.lastUpdateTime = XmlUtils.getInstance(this.currentActivity).getKeyLongValue(this.cacheKey, 0L);
        if (this.getArguments() != null) {
            this.contentType = this.getArguments().getInt("content_type");
        }

    }

    @Override
    public void onClick(View v) {

    }

    protected void initView(View view) {
        this.listView = (PullToRefreshRecyclerView)this.findView(R.id.newslistview);
        this.listView.setPullLoadEnabled(false);
        this.listView.setScrollLoadEnabled(true);
        this.listView.setOnRefreshListener(this);
        this.loadingView = (LoadingView)this.findView(R.id.loading_view);
        this.loadingView.setFailedClickListener(this);
        this.recyclerView = this.listView.getRefreshableView();
        // The slide header is wrapped in a LinearLayout that is added as the recycler view's
        // header.
        this.headerView = new FiveSlideNewsView(this.currentActivity);
        LinearLayout layout = new LinearLayout(this.currentActivity);
        layout.addView(this.headerView);
        this.recyclerView.addHeaderView(layout);
        // The adapter is built with the recycler view and reports taps back through onItemClick.
        this.adapter = new PoaInfoListAdapter(this.currentActivity, this.recyclerView);
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    protected void loadPoaInfoList() {
        this.requestPoaInfoList(new CmsSubscriber<POASearchInfoListEntity>(this.currentActivity) {
            public void onSuccess(POASearchInfoListEntity result) {
                PoaInfoListFragment.this.finishRefresh();
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    // Captured before page may be advanced below, because it decides whether the
                    // old rows are cleared.
                    boolean firstPage = PoaInfoListFragment.this.page == 1;
                    // With a next page, page moves forward for the next scroll load; otherwise
                    // page stays as it is and the list is told there is no more data.
                    if(result.isNextpage()) {
                        PoaInfoListFragment.this.page = PoaInfoListFragment.this.page + 1;
                        PoaInfoListFragment.this.listView.setHasMoreData(true);
                    } else {
                        PoaInfoListFragment.this.listView.setHasMoreData(false);
                    }
                    // The hook sees each non-empty batch before the adapter changes.
                    PoaInfoListFragment.this.onListLoaded(result.getData());
                    if(firstPage) {
                        PoaInfoListFragment.this.adapter.clearDataList();
                    }
                    PoaInfoListFragment.this.adapter.appendDataList(result.getData());
                } else {
                    // An empty first page shows the empty state; an empty later page leaves the
                    // rows as they are.
                    if(PoaInfoListFragment.this.page == 1) {
                        PoaInfoListFragment.this.loadingView.showEmpty();
                    }

                }
            }

            // On failure, finishRefresh is not called, so the stored time is unchanged; the pull
            // indicators are completed.
            public void onFailure(String msg) {
                PoaInfoListFragment.this.listView.onPullDownRefreshComplete();
                PoaInfoListFragment.this.listView.onPullUpRefreshComplete();
                // Only a failed first page shows the failed view; rows already loaded stay visible
                // on later failures.
                if(PoaInfoListFragment.this.page == 1) {
                    PoaInfoListFragment.this.loadingView.showFailed();
                }

            }
        });
    }

    /**
     * Refreshes when more than 300 seconds have passed, when nothing was ever stored, or when
     * forced. E.g. last 1000 and now 1301 gives 301 and refreshes, while now 1300 gives 300 and
     * does not unless forced.
     */
    protected void refreshIfStale(boolean force) {
        if (this.listView != null) {
            long nowTs = System.currentTimeMillis() / 1000L;
            if (nowTs - this.lastUpdateTime > 300L || this.lastUpdateTime == 0L || force) {
                this.listView.doPullRefreshing(true, 50L);
            }

        }
    }

    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

    protected void requestPoaInfoList(CmsSubscriber<POASearchInfoListEntity> subscriber) {
        // Sends the member id, the content type, an empty string, the current page and 20 items
        // per page.
        CTMediaCloudRequest.getInstance().requestPOAInfoList(AccountUtils.getMemberId(this.currentActivity), this.contentType, "", this.page, this.pageSize, POASearchInfoListEntity.class, subscriber);
    }

    /**
     * Called only on success, so the stored time marks the last successful load.
     */
    protected void finishRefresh() {
        this.loadingView.stopLoading();
        this.listView.onPullDownRefreshComplete();
        this.listView.onPullUpRefreshComplete();
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        this.lastUpdateTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(this.currentActivity).saveKey(this.cacheKey, this.lastUpdateTime);
        this.listView.setLastUpdatedLabel(label);
    }

    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // page already points at the next page, advanced by the last success that reported more
        // data.
        this.loadPoaInfoList();
    }

    protected void onListLoaded(List<POAInfoItemEntity> list) {

    }
}
