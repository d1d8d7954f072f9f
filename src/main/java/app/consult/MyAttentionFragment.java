/*
 * Shows the followed consult items of the logged-in member in a pull-to-refresh list with loading,
 * empty and failed states. initData reads the account, and afterViewInit wires the adapter,
 * restores the last refresh time and starts a pull-down refresh. That refresh calls
 * loadAttentionList, which makes one request by member id and replaces the adapter rows on
 * success. Pull-up never loads further pages; it only ends the list. The refresh time, kept in
 * seconds, is shared by saveRefreshTime and reloadData, which pulls again only after five minutes.
 */
package app.consult;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeItemEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.attention.AttentionListAdapter;
import consult.ConsultRouter;

public class MyAttentionFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LoadingView loadingView;
    private AttentionListAdapter adapter;
    /**
     * Seconds since the epoch of the last finished load; 0 means none has been saved yet.
     */
    private long lastRefreshTime = 0;
    private List<NewBrokeItem> items = new ArrayList<>();
    /**
     * Handle of the in-flight list request, kept so pausing can cancel it.
     */
    private OpenCmsClient cmsClient;
    /**
     * cacheKey is the preference key under which the refresh time persists.
     */
    private String cacheKey = "MY_ATTENTION_LIST", pageSource;
    private AccountEntity account = null;  //登陆后的对象实体

    @Override
    protected int getLayoutId() {
        return R.layout.my_question_consult_two_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = AccountUtils.getAccountEntity(currentActivity);
        // The start data is read only when a member id is present and arguments exist; otherwise
        // pageSource stays null.
        if (account != null && !StringUtils.isEmpty(account.getMemberid()) && getArguments()!=null) {
            ConsultStartDataEntity startData = (ConsultStartDataEntity) getArguments().getSerializable("startData");
            if (startData != null) {
                pageSource = startData.getPageSource();
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry runs the request directly rather than through the pull-down gesture.
                loadAttentionList();
            }
        });
        refreshListView = (PullToRefreshListView) findView(R.id.my_question_ptrlv);
    }

    @Override
    protected void afterViewInit() {
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        adapter = new AttentionListAdapter(currentActivity, items);
        listView = refreshListView.getRefreshableView();
        // An empty drawable as selector removes the default row highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        if (refreshListView != null) {
            // The time is stored in seconds but formatted from milliseconds, hence the factor
            // 1000.
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        // Triggers the pull-down handler registered above, which performs the first load.
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // There is no paging here: pull-up just closes both indicators, marks the list complete
        // and shows the end-of-data toast.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(false);
        ToastUtils.show(currentActivity, getString(R.string.dataisover));
    }

    private void refreshData() {
        loadAttentionList();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        cancelApiRequest(cmsClient);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        cancelApiRequest(cmsClient);
    }

    @Override
    public void reloadData() {
        if (refreshListView != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            long gap = currentTime - lastRefreshTime;
            // Example: saved at 1000 s and reloaded at 1301 s gives a gap of 301, so the list is
            // pulled again; at 1200 s nothing happens.
            if (gap > 300 || lastRefreshTime == 0) {   //超过5分钟重新拉取数据，否则不作处理
                refreshListView.doPullRefreshing(true, 50);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewBrokeItem detailItem = (NewBrokeItem) adapter.getItem(position);
        // This is the adapter's own item rather than a copy, so setting the type 1 also changes
        // the row's data before the detail opens.
        ConsultNewsItem consultNewsItem = detailItem;
        consultNewsItem.setPolitics_type(1);
        ConsultRouter.openConsultDetail(currentActivity, consultNewsItem, view);
    }

    /**
     * 完成加载
     */
    private void finishLoading(NewsBrokeItemEntity data) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        // Null is passed on failure, so the has-more state is changed only by a successful
        // response that reports no next page.
        if (data != null && !data.isNextpage()) {
            refreshListView.setHasMoreData(false);
        }
        // The refresh time is saved after failures too, so reloadData also waits five minutes
        // after a failed load.
        saveRefreshTime();
    }

    /**
     * 加载关注列表
     */
    private void loadAttentionList() {
        // Skips the call while a load is running, so repeated pulls or retries do not send
        // duplicate requests.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        cmsClient = CTMediaCloudRequest.getInstance().requestConsultMyAttentionList(account.getMemberid(), NewsBrokeItemEntity.class, new CmsSubscriber<NewsBrokeItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsBrokeItemEntity newsBrokeBean) {
                finishLoading(newsBrokeBean);
                // Rows are replaced only when items arrive; with a null or empty list the empty
                // state is shown and the adapter is left as it is.
                if (newsBrokeBean.getItems() != null && newsBrokeBean.getItems().size() > 0) {
                    loadingView.stopLoading();
                    adapter.clear();
                    List<NewBrokeItem> list = newsBrokeBean.getItems();
                    adapter.appendItems(list);
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String error) {
                finishLoading(null);
                loadingView.showFailed();
            }
        });
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The same moment is formatted in milliseconds for the label and saved in seconds for the
        // staleness check.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }
}
