/*
 * Shows a paged, pull-to-refresh list of question-and-answer items for one account, or a login
 * prompt when the arguments say the user is not logged in. A pull-down resets page to 1 and calls
 * loadMyAnswers. Its callback clears the adapter on page 1, appends the rows and then advances
 * page, so page always names the next page to fetch. Each successful load stores the time in
 * seconds under a preference key and shows it as the list's last-updated label. While isLoggedIn
 * is false, the answer flag is cleared on every row.
 */
package app.poa.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politicalofficialaccount.entity.POADataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import adapters.MyAnswerAdapter;
import util.ColorResUtils;

public class PlatformMyAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {
    /**
     * Resolved lazily by getMemberId and cached there; it stays null while no account is stored.
     */
    private String memberId;
    /**
     * Seconds since the epoch of the last successful load, as saved under PLATFORM_MY_QA.
     */
    private long lastUpdateTime;
    /**
     * 1-based page requested next; pull-down resets it to 1 and updatePaging advances it.
     */
    private int page = 1;
    private int accountId;
    private boolean isLoggedIn;
    private boolean hasNextPage;
    private PullToRefreshListView listView;
    private ListView listWidget;
    private MyAnswerAdapter adapter;
    private RelativeLayout loginHint;
    private TextView loginButton;
    private LoadingView loadingView;
    private int pageSize = 20;
    /**
     * Backing list handed to the adapter; it is created in initData, which must run before
     * initView builds the adapter from it.
     */
    private List answers;
    private OpenCmsClient requestHandle;

    protected void initData(Bundle savedInstanceState) {
        Bundle extras = this.getArguments();
        if (extras != null) {
            this.accountId = extras.getInt("accountid");
        }

        // Missing arguments count as logged in; only an explicit false for isLogin turns the login
        // prompt on.
        if (extras != null && !extras.getBoolean("isLogin")) {
            this.isLoggedIn = false;
        } else {
            this.isLoggedIn = true;
        }

        this.answers = new ArrayList();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        this.page = 1;
        this.loadMyAnswers();
    }

    protected void afterViewInit() {
        // The stored value is in seconds, so it is scaled by 1000 for the label formatter; 0 means
        // no load has been stored yet.
        long lastTs = XmlUtils.getInstance(this.currentActivity).getKeyLongValue("PLATFORM_MY_QA", 0L);
        this.lastUpdateTime = lastTs;
        if (this.listView != null) {
            String label = TimerUtils.formatFreshDateTime(lastTs * 1000L);
            this.listView.setLastUpdatedLabel(label);
        }

        // Depending on isLoggedIn, this either starts the first load or shows the login prompt.
        this.updateLoginHint();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.platform_login_in) {
            ActivityUtils.startLoginActivity(this.currentActivity, LoginType.POAHOMEMYQA);
        }

    }

    protected void initView(View view) {
        this.loginHint = (RelativeLayout)this.findView(R.id.rl_login_hint);
        this.loginButton = (TextView)this.findView(R.id.platform_login_in);
        this.loginButton.setOnClickListener(this);
        this.loadingView = (LoadingView)this.findView(R.id.loading_view);
        this.loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            public void onFailedClick() {
                // Retrying goes through updateLoginHint, so a logged-out user sees the prompt
                // again instead of a new request.
                PlatformMyAnswerFragment.this.updateLoginHint();
            }
        });
        this.listView = (PullToRefreshListView)this.findView(R.id.lv_platform_my_answer);
        this.listView.setPullRefreshEnabled(true);
        this.listView.setOnRefreshListener(this);
        this.listView.setScrollLoadEnabled(true);
        this.listView.setPullLoadEnabled(false);
        this.listWidget = this.listView.getRefreshableView();
        this.listWidget.setDivider(new ColorDrawable(ColorResUtils.getColor(this.currentActivity, R.color.color_f4f4f4)));
        this.listWidget.setDividerHeight(this.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP));
        this.adapter = new MyAnswerAdapter(this.currentActivity, this.answers);
        this.listWidget.setAdapter(this.adapter);
    }

    public void onDestroy() {
        super.onDestroy();
        this.cancelApiRequest(this.requestHandle);
    }

    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // This is the scroll-to-end load. With no further page, both indicators are completed at
        // once so the footer stops, and no request is made.
        if (this.hasNextPage) {
            this.loadMyAnswers();
        } else {
            this.listView.onPullDownRefreshComplete();
            this.listView.onPullUpRefreshComplete();
            this.listView.setHasMoreData(false);
        }

    }

    /**
     * Public entry point that hides the prompt and starts a pull-down refresh; it leaves
     * isLoggedIn as initData set it.
     */
    public void refreshAfterLogin() {
        this.loginHint.setVisibility(View.GONE);
        this.listView.doPullRefreshing(true, 50L);
    }

    private void updatePaging(POADataEntity data) {
        // A null response counts as no more data. page is advanced even then, e.g. after page 3 it
        // becomes 4 whether or not isNextpage was true.
        boolean hasMore = data != null && data.isNextpage();
        this.hasNextPage = hasMore;
        ++this.page;
        this.listView.setHasMoreData(hasMore);
    }

    private void appendAnswers(POADataEntity data) {
        if (data != null) {
            List<POAItemEntity> items = data.getData();
            if (items != null) {
                // This runs before updatePaging, so page still equals the page just fetched; page
                // 1 replaces the old rows instead of appending to them.
                if (this.page == 1) {
                    this.adapter.clearList();
                }

                items = this.applyAnswerVisibility(items);
                this.adapter.appendToList(items);
            }
        }
    }

    private String getMemberId() {
        // Cache hit. A null memberId means no account was found on the last try, so the account is
        // read again.
        if (this.memberId != null) {
            return this.memberId;
        } else {
            AccountEntity entity = AccountUtils.getAccountEntity(this.currentActivity);
            if (entity != null) {
                this.memberId = entity.getMemberid();
            }

            return this.memberId;
        }
    }

    private void loadMyAnswers() {
        // Hides any empty or failed state left from the previous attempt before the new request
        // goes out.
        this.loadingView.setVisibility(View.GONE);

        // Only the latest request is kept in requestHandle, which onDestroy cancels; pageSize is
        // 20.
        this.requestHandle = CTMediaCloudRequest.getInstance().requestPOAFaqList(this.accountId, this.getMemberId(), null, 1, this.page, this.pageSize, POADataEntity.class, new CmsSubscriber<POADataEntity>(this.currentActivity) {
            public void onSuccess(POADataEntity data) {
                PlatformMyAnswerFragment.this.finishRefresh(true);
                // An empty first page shows the empty state. An empty later page falls through to
                // the else branch, appends nothing and, because isNextpage is false or data is
                // null, turns off further loading.
                if ((data == null || data.getData() == null || data.getData().size() == 0) && PlatformMyAnswerFragment.this.page == 1) {
                    PlatformMyAnswerFragment.this.loadingView.showEmpty();
                } else {
                    PlatformMyAnswerFragment.this.loadingView.stopLoading();
                    PlatformMyAnswerFragment.this.appendAnswers(data);
                    PlatformMyAnswerFragment.this.updatePaging(data);
                }
            }

            public void onFailure(String msg) {
                // Passing false keeps the stored update time unchanged on failure.
                PlatformMyAnswerFragment.this.finishRefresh(false);
                // A failed first page shows the failed view, whose retry re-runs updateLoginHint.
                // A failure on a later page only shows a toast, so the rows already loaded stay
                // visible.
                if (PlatformMyAnswerFragment.this.page == 1) {
                    PlatformMyAnswerFragment.this.loadingView.showFailed();
                } else {
                    ToastUtils.show(PlatformMyAnswerFragment.this.currentActivity, PlatformMyAnswerFragment.this.currentActivity.getString(R.string.load_fail));
                }

            }
        });
    }

    /**
     * Changes the given entities in place. hasAnswer stays true only if the server reported an
     * answer and the user is logged in, e.g. true with logged-out gives false.
     */
    private List<POAItemEntity> applyAnswerVisibility(List<POAItemEntity> items) {
        for(int i = 0; i < items.size(); ++i) {
            POAItemEntity item = items.get(i);
            item.setHasAnswer(item.isHasAnswer() && this.isLoggedIn);
            items.set(i, item);
        }

        return items;
    }

    private void updateLoginHint() {
        if (this.isLoggedIn) {
            this.loginHint.setVisibility(View.GONE);
            // Asks the list to run its pull-down refresh; this fragment is registered as the
            // list's refresh listener in initView.
            this.listView.doPullRefreshing(true, 50L);
        } else {
            this.loginHint.setVisibility(View.VISIBLE);
        }

    }

    private void saveLastUpdateTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in whole seconds, the same scale afterViewInit reads back; the label itself is
        // formatted from milliseconds.
        this.lastUpdateTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(this.currentActivity).saveKey("PLATFORM_MY_QA", this.lastUpdateTime);
        this.listView.setLastUpdatedLabel(label);
    }

    private void finishRefresh(boolean hasUpdateTimer) {
        // Both indicators are completed because either a pull-down or a scroll load may have
        // started the request.
        this.listView.onPullDownRefreshComplete();
        this.listView.onPullUpRefreshComplete();
        if (hasUpdateTimer) {
            this.saveLastUpdateTime();
        }

    }
}
