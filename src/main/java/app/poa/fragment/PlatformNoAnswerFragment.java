/*
 * Lists the member's questions of request type 2 in a swipeable recycler view with refresh and
 * load-more, where a swipe menu offers deletion. The refresh layout drives loading: onRefresh
 * resets page to 1, onLoadMore keeps it, and both call loadQuestions. On success, loadQuestions
 * replaces or appends rows and advances page. The loading view's busy flag stops loads from
 * overlapping. Deleting sends the row's FAQ id to the server, and the row at that position is
 * removed only when the reply reports success.
 */
package app.poa.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.politicalofficialaccount.entity.POADataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import adapters.PlatformQuestionAdapter;
import refreshapi.RefreshLayoutHandle;
import refreshlistener.RefreshLoadMoreListener;

public class PlatformNoAnswerFragment extends BaseFragment implements RefreshLoadMoreListener {
    private LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView recyclerView;
    private PlatformQuestionAdapter adapter;

    /**
     * 1-based page for the next load; it advances only after a non-empty success.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Handles of the latest load and delete requests, both cancelled in onDestroy.
     */
    private OpenCmsClient loadRequest;
    private OpenCmsClient deleteRequest;
    private String memberId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_no_answer;
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry hides the failed view and asks the refresh layout to refresh; this
                // fragment is its listener, and onRefresh resets page to 1.
                loadingView.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
            }
        });
        recyclerView = (SwipeMenuRecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));

        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
        // Adds one red delete button, 100 dp wide and full row height, on the right of every row
        // whatever its view type.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(currentActivity);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(dpToPx(100));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setText(currentActivity.getString(R.string.delete));
                deleteItem.setTextSize(18);
                deleteItem.setTextColor(Color.WHITE);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position of the swiped row is later used both to read its FAQ id and
                // to remove the row.
                deleteQuestion(menuBridge.getAdapterPosition());
            }
        });
        // The adapter is created here, before autoRefresh starts the first load, because the load
        // callbacks read it.
        adapter = new PlatformQuestionAdapter(currentActivity);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(loadRequest);
        cancelApiRequest(deleteRequest);
    }

    private void loadQuestions() {
        // A load already in flight makes this call return at once, so a refresh and a load-more
        // cannot overlap; setIsLoading(true) below marks the busy state.
        if (loadingView.isLoading()) {
            return;
        }

        loadingView.setIsLoading(true);
        // Account id 0 and type 2 are fixed here; the member id may be null when no account is
        // stored.
        loadRequest = CTMediaCloudRequest.getInstance().requestPOAFaqList(0, getMemberId(), null, 2, page, pageSize, POADataEntity.class, new CmsSubscriber<POADataEntity>(currentActivity) {
            @Override
            public void onSuccess(POADataEntity result) {
                finishLoading();
                // When rows are already shown, an empty reply only clears the busy flag and keeps
                // the list; page is not advanced.
                if (isEmptyResult(result)) {
                    if (adapter.getItemCount() == 0) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.setIsLoading(false);
                    }
                    return;
                }

                loadingView.stopLoading();
                appendData(result);
            }

            @Override
            public void onFailure(String msg) {
                finishLoading();
                // A failure with no rows shows the failed view; otherwise the rows stay and only
                // the busy flag is cleared.
                if (adapter.getItemCount() == 0) {
                    loadingView.showFailed();
                } else {
                    loadingView.setIsLoading(false);
                }
            }
        });
    }

    private String getMemberId() {
        // Cached after the first successful lookup; a null value causes the account to be read
        // again.
        if (memberId != null) {
            return memberId;
        }

        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null) {
            memberId = accountEntity.getMemberid();
        }
        return memberId;
    }

    private boolean isEmptyResult(POADataEntity result) {
        // A null response, a null list and an empty list all count as empty.
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            return true;
        }
        return false;
    }

    private void finishLoading() {
        // Ends whichever of refresh or load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    private void appendData(POADataEntity result) {
        // Page 1 replaces the adapter list and later pages append to it. Load-more is then enabled
        // only while the server reports another page.
        if (page == 1) {
            adapter.setList(currentActivity, result.getData());
        } else {
            adapter.addList(result.getData());
        }
        refreshLayout.setEnableLoadMore(result.isNextpage());
        // Advanced after use, e.g. loading page 1 leaves page at 2 for the next load-more.
        page++;
    }

    @Override
    public void onRefresh(RefreshLayoutHandle refreshLayout) {
        page = 1;
        loadQuestions();
    }

    @Override
    public void onLoadMore(RefreshLayoutHandle refreshLayout) {
        loadQuestions();
    }

    private int dpToPx(int dp) {
        // Converts using the display density and truncates, e.g. 100 dp at density 2.0 gives 200
        // px and at 1.5 gives 150.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void deleteQuestion(final int position) {

        // Reads the id from the adapter list at the swiped position; the id is sent as a decimal
        // string.
        int qaId = ((POAItemEntity) adapter.getList().get(position)).getFaqid();
        deleteRequest = CTMediaCloudRequest.getInstance().deletePOAFaq(getMemberId(), qaId + "", PlatformCommon.class, new CmsSubscriber<PlatformCommon>(currentActivity) {
            @Override
            public void onSuccess(PlatformCommon result) {
                // position is captured when the menu item is tapped and used again when the reply
                // arrives.
                onDeleteResult(result, position);

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.broke_delete_exception));

            }
        });

    }

    private void onDeleteResult(PlatformCommon result, int position) {
        // Success needs a non-null result whose data equals 1; anything else shows the
        // delete-failed toast and leaves the list unchanged.
        if (null != result && result.getData() == 1) {
            adapter.getList().remove(position);
            // Redraws all rows after the item is removed from the adapter's list.
            adapter.notifyDataSetChanged();
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.platfom_delete_success));
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.broke_delete_exception));
        }
    }

}
