/*
 * Shows keyword search results for the politics (consult) category as a paged list, building on
 * PoaConsultListFragment. loadData fetches one page through requestPoliticsPage, which rereads the
 * "keyWord" argument on every call. It then stamps that keyword on each returned item for
 * highlighting and appends the rows to the adapter. Paging state lives in the inherited nextPage
 * field, which the success callback advances only when the server reports another page.
 * refreshIfEmpty and finishRefresh2 let a host reload or clear the list from outside.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.List;

import adapters.ConsultNewsAdapter;
import consult.ConsultRouter;

public class PoaConsultFragment extends PoaConsultListFragment {

    protected String listKey = "POA_CONSULT_LIST";
    protected String keyWord;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Replaces the field initializer's value, so once initData has run, listKey holds the
        // keyword variant.
        listKey = "KEYWORD_POA_CONSULT_LIST";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 政务号里这里不显示这个问政框
        askQuestionsLayout.setVisibility(View.GONE);
    }

    @Override
    protected ConsultNewsAdapter createAdapter() {
        return new ConsultNewsAdapter(currentActivity);
    }

    @Override
    protected void loadData(final int page) {
        loadingView.stopLoading();
        requestPoliticsPage(page, new CmsSubscriber<POASearchResultListEntity>(currentActivity) {
            @Override
            public void onSuccess(POASearchResultListEntity listEntity) {
                finishRefresh();
                if (listEntity != null && listEntity.getPolitics() != null && listEntity.getPolitics().getData() != null && listEntity.getPolitics().getData().size() > 0) {
                    loadingView.stopLoading();
                    // 设置高亮的字段
                    onSlideListLoaded(listEntity.getPolitics().getData());
                    // This check runs before nextPage is advanced below. On a first load with
                    // nextPage 1, the old rows are cleared and the page is appended, and only then
                    // does nextPage become 2 if more pages exist.
                    if (nextPage == 1) {
                        adapter.clearDataList();
                    }
                    adapter.appendDataList(listEntity.getPolitics().getData());

                    if (listEntity.getPolitics().isNextpage()) {
                        nextPage = page + 1;
                        refreshRecyclerView.setHasMoreData(true);
                    } else {
                        refreshRecyclerView.setHasMoreData(false);
                    }
                } else {
                    // Reached for any response without rows, including null section or null data.
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh();
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onItemClick(int position, View view) {
        ConsultRouter.openConsultDetail(currentActivity, adapter.getItem(position), view);
    }

    public void finishRefresh2() {
        if (adapter != null) {
            adapter.clearDataList();
        }
    }


    @Override
    protected void onSlideListLoaded(List<ConsultNewsItem> politicsList) {
        // 设置高亮的字段
        if (politicsList != null && politicsList.size() > 0) {
            for (ConsultNewsItem politics : politicsList) {
                politics.highlightWord = keyWord;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Only dismisses both refresh indicators: a pull-down starts no request here, so the rows
        // stay as they were.
        refreshRecyclerView.onPullDownRefreshComplete();
        refreshRecyclerView.onPullUpRefreshComplete();
    }

    protected void requestPoliticsPage(int page,
                                      CmsSubscriber<POASearchResultListEntity> subscriber) {
        if (getArguments() != null) {
            keyWord = getArguments().getString("keyWord");
        }
        // Sends the current member id, the keyword (null if no arguments were set), a fixed page
        // size of 15 and the requested page; the subscriber receives the parsed entity.
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultPolitics(AccountUtils.getMemberId(currentActivity), keyWord,
                15, page, POASearchResultListEntity.class, subscriber);
    }

    public void refreshIfEmpty() {
        // Loads page 1 only when the adapter holds no rows, so repeated calls on a filled list do
        // nothing.
        if (adapter != null && adapter.getDataListSize()== 0) {
            askQuestionsLayout.setVisibility(View.GONE);
            loadData(1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_news_list_fragment;
    }

}
