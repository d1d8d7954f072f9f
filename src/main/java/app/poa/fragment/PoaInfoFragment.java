/*
 * Shows keyword search results for the information category as a paged list, building on
 * PoaInfoListFragment. loadPoaInfoList asks requestInformation for the inherited current page. On
 * success it advances page when more exist, marks each item with the keyword for highlighting, and
 * clears the adapter first when the response was for page 1. Empty and failed states are shown
 * only for page 1, so an empty or failed later page keeps the rows already on screen. A pull-down
 * resets page to 1 and reloads from scratch.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.List;

public class PoaInfoFragment extends PoaInfoListFragment {

    protected String keyWord;

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "keyword_poa_info_list";
        // Reads the stored timestamp under the new cacheKey, defaulting to 0 when none was saved.
        // cacheKey must be assigned first, or the value would be read under the previous key.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0L);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void loadPoaInfoList() {
        requestInformation(new CmsSubscriber<POASearchResultListEntity>(currentActivity) {
            @Override
            public void onSuccess(POASearchResultListEntity listEntity) {
                finishRefresh();
                if (listEntity != null && listEntity.getInformation() != null && listEntity.getInformation().getData() != null && listEntity.getInformation().getData().size() > 0) {
                    // Captured before page is advanced, so a first page with more pages after it
                    // still clears the old rows.
                    boolean firstPage = page == 1;
                    if (listEntity.getInformation().isNextpage()) {
                        page++;
                        listView.setHasMoreData(true);
                    } else {
                        listView.setHasMoreData(false);
                    }

                    // 高亮关键字
                    onListLoaded(listEntity.getInformation().getData());
                    if (firstPage) {
                        adapter.clearDataList();
                    }
                    adapter.appendDataList(listEntity.getInformation().getData());
                } else {
                    // A later page with no rows leaves the list as is, and the has-more flag keeps
                    // the value set by the previous page.
                    if (page == 1) {
                        loadingView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                if (page == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }

    @Override
    protected void onListLoaded(List<POAInfoItemEntity> infoList) {
        // 设置高亮的字段
        if (infoList != null && infoList.size() > 0) {
            for (POAInfoItemEntity info : infoList) {
                info.highlightWord = keyWord;
            }
        }
    }

    public void finishRefresh3() {
        if (adapter != null) {
            adapter.clearDataList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Page is reset and rows are cleared before the request, so the success callback treats
        // the response as page 1.
        page = 1;
        finishRefresh3();
        loadPoaInfoList();
    }

    public void refreshIfEmpty() {
        if (adapter != null && adapter.getDataListSize() == 0) {
            loadPoaInfoList();
        }
    }

    protected void requestInformation(CmsSubscriber<POASearchResultListEntity> subscriber) {
        // Without arguments there is no keyword, so no request is made and the subscriber is never
        // called; the empty view is shown directly instead.
        if (getArguments() == null) {
            loadingView.showEmpty();
            return;
        }
        keyWord = getArguments().getString("keyWord");
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultInformation(AccountUtils.getMemberId(currentActivity), keyWord,
                pageSize, page, POASearchResultListEntity.class, subscriber);
    }
}
