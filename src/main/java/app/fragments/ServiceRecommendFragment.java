/*
 * Loads service recommendation data and shows it as a pull-to-refresh list: the recommendation
 * block goes into a header view and the service types fill the list adapter. loadData is the
 * single method that sends the request; pull-down refresh and the loading view's retry both lead
 * to it, and the loading view's busy flag keeps calls from overlapping. Each response first ends
 * the pull refresh, then picks the empty, failed or filled state.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.drabetro.cloud.adapters.ServiceNameAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.entities.ServiceRecommendEntity;
import com.drabetro.cloud.entities.ServiceTjEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ServiceRecommendView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 服务推荐fragment
 */

public class ServiceRecommendFragment extends BaseFragment {
    private PullToRefreshListView refreshList;
    private LoadingView loadingView;
    private ListView listView;
    private ServiceRecommendView recommendView;

    /**
     * Read from the "pageSource" argument in initData and passed to the header when binding; it
     * stays null when there are no arguments.
     */
    private String pageSource; // 页面名称
    private List<ServiceNameEntity> serviceTypes;
    private List<ServiceTjEntity> recommends;

    @Override
    protected int getLayoutId() {
        return R.layout.service_fragment;
    }

    @Override
    protected void afterViewInit() {
        // The first load is requested through the pull view rather than by calling loadData
        // directly.
        refreshList.doPullRefreshing(true,50);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            pageSource = getArguments().getString("pageSource");
        }
    }

    @Override
    protected void initView(View contentView) {
        refreshList = findView(R.id.pull_list);
        refreshList.setOnRefreshListener(new RefreshListener());
        // Pull-up and scroll loading are off, so onPullUpToRefresh is left empty.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(false);
        loadingView = findView(R.id.loading_view);

        listView = refreshList.getRefreshableView();
        recommendView = new ServiceRecommendView(currentActivity);
        // addHeaderView is called before setAdapter, which older Android versions of ListView
        // require.
        listView.addHeaderView(recommendView);

        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
    }

    /**
     * 开始加载数据
     */
    private void loadData() {
        // Ignores the call while a load is running, so a retry tap during a pull refresh does not
        // send a second request.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();

        CTMediaCloudRequest.getInstance().requestServiceData(ServiceRecommendEntity.class,new CmsSubscriber<ServiceRecommendEntity>(currentActivity) {
            @Override
            public void onSuccess(ServiceRecommendEntity recommendEntity) {
                finishRefresh(true);

                if (recommendEntity==null){
                    loadingView.showEmpty();
                }else {
                    serviceTypes = recommendEntity.getService_type();
                    recommends = recommendEntity.getRecommends();
                    // Empty only when both lists are null or empty; one non-empty list is enough
                    // to bind, e.g. no service types but two recommends still fills the header.
                    if ((serviceTypes == null || serviceTypes.size() == 0) &&
                            (recommends == null || recommends.size() == 0)){
                        loadingView.showEmpty();
                    }else {
                        recommendView.bindData(recommends,pageSource);
                        // A new adapter is set on every successful load rather than the old one
                        // being updated.
                        ServiceNameAdapter adapter = new ServiceNameAdapter(serviceTypes, currentActivity);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        loadingView.stopLoading();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(false);
                loadingView.showFailed();
            }
        });
    }

    /**
     * 结束刷新
     */
    private void finishRefresh(boolean success) {
        // Both pull directions are completed so the indicator resets whichever one was active; the
        // time label changes only on success.
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();

        if (success)
            updateRefreshTime();
    }

    /**
     * 下拉刷新监听器
     */
    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {
            loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {

        }
    }

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        String newstr = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        refreshList.setLastUpdatedLabel(newstr);
    }

    @Override
    public void onClick(View v) {

    }
}
