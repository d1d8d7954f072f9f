/*
 * Shows one account's question-and-answer list in a pull-to-refresh list, with the account's
 * details as a header that appears after the first successful load. A pull-down resets pageIndex
 * to 1 and calls loadAnswers; scrolling to the end loads the next page only while hasNextPage is
 * set. Each successful response is bound into the adapter before updatePaging advances pageIndex,
 * so bindAnswers still sees the page just loaded. An item keeps its answer flag only if its member
 * id matches the signed-in member, and the last successful refresh time is saved in seconds under
 * one fixed key.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import adapters.MyAnswerAdapter;

public class MyPoaAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private ListView listView;
    private MyAnswerAdapter adapter;
    private PullToRefreshListView refreshListView;
    private LoadingView loadingView;
    /**
     * The adapter is built on this same list instance in initView, so initData must create it
     * before initView runs.
     */
    private List answerList;
    /**
     * pageIndex is the page the next request asks for. It starts at 1 and is advanced by
     * updatePaging after each success; pageSize is sent as the page size.
     */
    private int pageIndex = 1, pageSize = 20, accountId;
    /**
     * isMyAnswer is first set from loadMemberId, then overwritten by markOwnAnswers with the
     * result for the last item it checked.
     */
    private boolean hasNextPage, isMyAnswer;
    private long lastRefreshTime;
    /**
     * Each loadAnswers call replaces this handle, so onDestroy can cancel only the latest request.
     */
    private OpenCmsClient requestHandle;
    private String memberId;
    private POAView headerView;

    /**
     * Returns true only when a saved account has a non-empty member id, and only then stores that
     * id; otherwise memberId stays null.
     */
    private boolean loadMemberId() {
        AccountEntity entity = AccountUtils.getAccountEntity(currentActivity);
        if (entity == null || StringUtils.isEmpty(entity.getMemberid())) {
            return false;
        }
        memberId = entity.getMemberid();
        return true;
    }


    private void loadAnswers() {
        // The loading view is hidden before the request; only a failure on page 1 turns it into
        // the failed state.
        loadingView.setVisibility(View.GONE);
        requestHandle = CTMediaCloudRequest.getInstance().requestPOAFaqList(accountId, null, AccountUtils.getMemberId(currentActivity), 0, pageIndex, pageSize, POADataEntity.class, new CmsSubscriber<POADataEntity>(currentActivity) {
            @Override
            public void onSuccess(POADataEntity poaDataEntity) {
                // Both pull states are completed and the time is saved before the body is checked,
                // so an empty response still counts as a refresh.
                finishRefresh(true);
                if (poaDataEntity == null) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.stopLoading();
                // Order matters: bindAnswers reads pageIndex to tell a first page from a later
                // one, and updatePaging increments it afterwards.
                bindAnswers(poaDataEntity);
                updatePaging(poaDataEntity);
            }

            @Override
            public void onFailure(String error) {
                finishRefresh(false);
                // A later page fails quietly and keeps the rows already shown.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }

    /**
     * Changes items in place and returns the same list. An item keeps its answer flag only when
     * its member id, turned into a string, equals memberId. Example: member id 42 with memberId
     * "42" keeps a true flag, while 43 clears it. With memberId null no item matches, so every
     * flag becomes false.
     */
    private List<POAItemEntity> markOwnAnswers(List<POAItemEntity> lists) {
        for (int i = 0; i < lists.size(); i++) {
            POAItemEntity itemEntity = lists.get(i);
            isMyAnswer = ("" + itemEntity.getMemberId()).equals(memberId);
            itemEntity.setHasAnswer(itemEntity.isHasAnswer() && isMyAnswer);
            lists.set(i, itemEntity);
        }
        return lists;
    }

    private void updateRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds; afterViewInit multiplies it by 1000 to rebuild the label.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_QA_HOME", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    private void finishRefresh(boolean isSuccess) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (isSuccess) {
            updateRefreshTime();
        }
    }

    private void updatePaging(POADataEntity poaDataEntity) {
        hasNextPage = poaDataEntity.isNextpage();
        // pageIndex advances even when the server reports no further page, and the more-data flag
        // carries that answer.
        pageIndex++;
        refreshListView.setHasMoreData(hasNextPage);
    }

    private void bindAnswers(POADataEntity poaDataEntity) {
        if (poaDataEntity != null) {
            List<POAItemEntity> entities = poaDataEntity.getData();
            headerView.setVisibility(View.VISIBLE);
            // pageIndex still holds the page just loaded, because updatePaging runs after this
            // method.
            if (pageIndex == 1) {
                POADetailEntity account = poaDataEntity.getAccount();
                headerView.setAccountData(account, true, "" + accountId);
                // A null data list on page 1 leaves the earlier rows in place, while the header is
                // still updated.
                if (entities != null) {
                    adapter.clearList();
                    adapter.appendToList(markOwnAnswers(entities));
                }
            } else {
                adapter.appendToList(markOwnAnswers(entities));
            }
        }
    }

    @Override
    protected void afterViewInit() {
        // The label is restored from the saved seconds, with 0 when none are stored, before the
        // pull refresh that loads the first page starts.
        long lastrefreshT = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_QA_HOME", 0);
        lastRefreshTime = lastrefreshT;
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastrefreshT * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isMyAnswer = loadMemberId();
        // Read as an int under "accountid". It is sent to the FAQ request and passed to the header
        // as text.
        accountId = getArguments().getInt("accountid");
        answerList = new ArrayList<>();
    }

    @Override
    protected void initView(View contentView) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                refreshListView.doPullRefreshing(true, 50);
            }
        });
        refreshListView = (PullToRefreshListView) findView(R.id.lv_platform_my_answer);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(this);
        // Pages load when the list scrolls to its end, not from a pull-up gesture.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        listView = refreshListView.getRefreshableView();
        headerView = new POAView(currentActivity);
        // Stays hidden until bindAnswers handles the first response.
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        adapter = new MyAnswerAdapter(currentActivity, answerList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(requestHandle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // A pull-down always restarts from page 1, so bindAnswers replaces the rows instead of
        // appending.
        pageIndex = 1;
        loadAnswers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Without a next page no request is made, but both pull states are still completed so the
        // list settles.
        if (hasNextPage) {
            loadAnswers();
        } else {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        }
    }
}
