/*
 * Shows the paged entries of one live event and reports load results to other screens through
 * sticky EventBus posts. Each trigger (initData, onRefresh, onGetBottom, switchLiveOrder, the
 * error-layout click) first sets startIndex, lastFileId, isRefreshing and showProgress, then calls
 * loadLiving, which asks DetailLivingPresenter for a page. The presenter answers through the
 * DetailLivingView methods. showLivingData reads the same flags to decide whether to replace or
 * extend livingItems and whether to post livingEvent. Touch handling slides the top bar with the
 * finger, and an upward swipe posts a reload request that stays blocked until a refresh result
 * arrives.
 */
package com.galvovex.zhanjiang.newsdetail.fragments;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.base.AppConstants;
import com.galvovex.zhanjiang.base.BaseFragment;
import com.galvovex.zhanjiang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.zhanjiang.newsdetail.adapter.DetailLivingListAdapter;
import com.galvovex.zhanjiang.newsdetail.presenter.DetailLivingPresenter;
import com.galvovex.zhanjiang.newsdetail.bean.LivingResponse;
import com.galvovex.zhanjiang.newsdetail.bean.SeeLiving;
import com.galvovex.zhanjiang.newsdetail.view.DetailLivingView;
import com.galvovex.zhanjiang.newsdetail.model.LivingEvent;
import com.galvovex.zhanjiang.util.NetworkUtils;
import com.galvovex.zhanjiang.widget.FooterView;
import com.galvovex.zhanjiang.widget.ListViewOfNews;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DetailLivingFragment extends BaseFragment implements ListViewOfNews.OnRefreshListener,ListViewOfNews.OnGetBottomListener, DetailLivingView {
    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.listview_top)
    TextView listview_top;
    //  媒体加载进度条
    @Bind(R.id.md_pro_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;
    @Bind(R.id.layout_living_list)
    FrameLayout layoutContent;
    /**
     * Created in initData and set to null in onDestroyView; loadLiving sends nothing while it is
     * null.
     */
    private DetailLivingPresenter presenter;
    /**
     * Passed to listAdapter; refresh results replace its contents and further pages are appended
     * to it.
     */
    private ArrayList<LivingResponse.MainEntity> livingItems = new ArrayList<LivingResponse.MainEntity>();
    private DetailLivingListAdapter listAdapter;
    /**
     * Offset of the next page: 0 after any reset, then raised by pageSize for each further page,
     * giving 0, 20, 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * Holds the fileID of the last item received and is reset to 0 together with startIndex.
     */
    private int lastFileId = 0;//直播列表分页传参
    /**
     * True only for the initial load from initData. It selects the full-screen progress bar and,
     * like isRefreshing, makes showLivingData post livingEvent.
     */
    private boolean showProgress = false;
    /**
     * When true, the next result clears livingItems before adding.
     */
    private boolean isRefreshing = false;//是否在刷新
    private boolean hasMore = false;//是否有更多
    private SeeLiving seeLiving;
    private FooterView loadMoreFooter;
    private String content,coverPic,articleId;
    /**
     * A single event object is reused for every post; each post overwrites some fields and leaves
     * the others as earlier posts set them.
     */
    LivingEvent livingEvent=new LivingEvent();
    private float downY = 0;
    private float lastY = 0;
    private float lastDeltaY;
    /**
     * Assumes the application object is a ThemeData; the cast throws otherwise.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set by requestRefresh when a refresh must wait for the list to reach the top; the scroll
     * listener consumes it.
     */
    private boolean pendingRefresh = false;
    /**
     * Static, so all instances share it. It becomes true after a swipe posts a reload request and
     * is cleared when showLivingData posts a refresh result, which blocks repeated requests in
     * between.
     */
    public static boolean sRefreshPending=false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Expects the serialized SeeLiving under "seeLiving" and the article id under "aid";
        // initViewsAndEvents and loadLiving read both.
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving") ;
        articleId = (String) bundle.getString("aid");
        AppLog.debug("DetailLivingFragment aid ",articleId);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        presenter = new DetailLivingPresenter(this);
        presenter.start();
        isRefreshing = false;
        // Initial load: the full-screen progress bar shows and the result is treated as the first
        // page.
        showProgress = true;
        loadLiving();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The footer is added only when the list's footer count is not already 1, so repeated pages
     * with more data do not add it twice. Removal is guarded against a null list or footer.
     */
    private void updateLoadMoreFooter(boolean isHasMore) {
        if (isHasMore){
            loadMoreFooter.setTextView(mContext.getString(R.string.newslist_more_text));
            if (seeDetailLivingList.getFooterViewsCount()!=1){
                seeDetailLivingList.addFooterView(loadMoreFooter);
            }
        }else {
            if (seeDetailLivingList!=null&&loadMoreFooter!=null)
                seeDetailLivingList.removeFooterView(loadMoreFooter);

        }
    }

    @Override
    protected void initViewsAndEvents() {
        // themeGray 1 selects the grey resource; otherwise themeColor is parsed as a color string,
        // and Color.parseColor throws on text it cannot parse.
        if(theme.themeGray== 1){
            seeDetailLivingList.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        }else{
            seeDetailLivingList.setLoadingColor(Color.parseColor(theme.themeColor));
        }
        view_error_tv.setTextSize(14);
        view_error_tv.setTextColor(getResources().getColor(R.color.gray));
        // seeLiving.fileId must be numeric text, or Integer.parseInt throws.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setOnRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);
        seeDetailLivingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 滚动回到顶部后执行之前请求的刷新
                if (i == SCROLL_STATE_IDLE) {
                    // Runs the deferred refresh once the list comes to rest at position 0, then
                    // clears the flag so it fires only once.
                    if (seeDetailLivingList.getFirstVisiblePosition() == 0) {
                        if (pendingRefresh) {
                            seeDetailLivingList.showRefreshHeader();
                            onRefresh();
                            pendingRefresh = false;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        loadMoreFooter = new FooterView(mContext);
        loadMoreFooter.setTextView(mContext.getString(R.string.newslist_more_text));
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setBackgroundResource(R.drawable.list_footer_view_bg);
        if(theme.themeGray== 1){
            loadMoreFooter.setGrayColor(getResources().getColor(R.color.one_key_grey));
        }else{
            loadMoreFooter.setGrayColor(Color.parseColor(theme.themeColor));
        }
        // The adapter receives livingItems itself, so clearing or adding to that list changes what
        // it holds.
        listAdapter = new DetailLivingListAdapter(mContext, mActivity, livingItems);
        seeDetailLivingList.setAdapter(listAdapter);
        loadLiving();
        seeDetailLivingList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the fragment is detached or the top bar is gone, the touch is consumed by
                // returning true and the list does not scroll.
                if (!isDetached() && isAdded() && listview_top != null) {
                    float moveY = motionEvent.getY();
                    float translationYCurrent = listview_top.getTranslationY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = moveY;
                            lastY = downY;
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            // Moves the top bar by the finger's change in y, but only while the
                            // result stays within [-height, 0]. Example: with height 100 and the
                            // bar at -30, a delta of -20 gives -50 and is applied; a delta of -80
                            // gives -110, so the bar stays at -30.
                            float deltaY = moveY - lastY;
                            float translationYNew = translationYCurrent + deltaY;
                            if (translationYNew <= 0 && translationYNew >= -listview_top.getHeight())
                                listview_top.setTranslationY(translationYNew);
                            lastY = moveY;
                            lastDeltaY = deltaY;
                        }
                        break;
                        case MotionEvent.ACTION_UP:
                            // A negative last delta means the finger was moving up at release.
                            // Only one state 1 event is posted until showLivingData clears
                            // sRefreshPending.
                            if (lastDeltaY < 0) {
                                AppLog.debug("listview touch ","aaaaaaaaaa"+sRefreshPending);
                                if (!sRefreshPending){
                                    sRefreshPending = true;
                                    livingEvent.state = 1;
                                    AppLog.info(AppConstants.LOG_TAG,AppConstants.LOG_TAG+"---1--点击屏幕重新加载");
                                    AppLog.debug("livingResponseEvent", livingEvent.toString());
                                    EventBus.getDefault().postSticky(livingEvent);
                                }
                            } else {

                                AppLog.debug("listview touch ","bbbbbb");

                            }
                            break;

                    }

                    // Returning false lets the list handle the same event and scroll normally.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Resets paging for a fresh first page, returns to the top and reports the inverted flag to
     * the host activity (0 becomes 1, anything else 0). loadLiving then reads isDesc from that
     * activity.
     */
    public void switchLiveOrder(int isDesc) {
        startIndex = 0;
        lastFileId = 0;
        isRefreshing = true;
        showProgress = false;
        if (seeDetailLivingList.getFirstVisiblePosition() > 0) {
            seeDetailLivingList.scrollToTop();
        }
        isDesc = isDesc == 0 ? 1 : 0;
        ((LivingListItemDetailActivity)getActivity()).updateLiveOrderInfo(isDesc);
        loadLiving();
    }

    @Override
    public void showLoading() {
        if(theme.themeGray== 1){
            mdProLivingProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            loadMoreFooter.setGrayColor(getResources().getColor(R.color.one_key_grey));
        }else{
            mdProLivingProgressbar.setIndicatorColor(Color.parseColor(theme.themeColor));
            loadMoreFooter.setGrayColor(Color.parseColor(theme.themeColor));
        }

        // The full-screen bar is used only for the initial load; refreshes and further pages rely
        // on the footer's progress.
        if (showProgress) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }
        // The loading text replaces the more-text only while another page is expected.
        if (hasMore){
            loadMoreFooter.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        }
        loadMoreFooter.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading: only the bar shown for the initial load is hidden here.
        if (showProgress) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // Reports failure to sticky subscribers as state -1; the list is left as it was.
        livingEvent.state = -1;
        EventBus.getDefault().postSticky(livingEvent);
    }

    @Override
    public void onDestroyView() {
        // Nulling the presenter turns any later loadLiving call into a no-op. ButterKnife.unbind
        // afterwards nulls the bound views.
        presenter.detachView();
        presenter = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void requestRefresh() {
        // At the top the refresh starts at once. Otherwise the list scrolls up, and the scroll
        // listener starts the refresh when scrolling stops at position 0.
        pendingRefresh = true;
        if (seeDetailLivingList.getFirstVisiblePosition()==0){
            seeDetailLivingList.showRefreshHeader();
            onRefresh();
        }else{
            seeDetailLivingList.scrollToTop();
        }
    }

    @Override
    public void onGetBottom() {
        // Offline, only a toast appears: no page is requested and startIndex stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace().getApplicationContext())) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.base_check_net_setting));
            return;
        }
        // After a first page of 20, startIndex goes from 0 to 20 and the next page is requested;
        // when hasMore is false nothing happens.
        if (hasMore) {
            isRefreshing = false;
            showProgress = false;
            startIndex = startIndex + pageSize;
            loadLiving();
        }
    }

    @Override
    public void onRefresh() {
        // An offline refresh posts state -1 to subscribers and leaves paging as it was.
        if (!NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace().getApplicationContext())) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.base_check_net_setting));
            livingEvent.state = -1;
            AppLog.info(AppConstants.LOG_TAG,AppConstants.LOG_TAG+"--1--点击屏幕重新加载");
            EventBus.getDefault().postSticky(livingEvent);
            return;
        }
        // Clearing the offset and last id makes the next result a fresh first page that replaces
        // the list.
        startIndex = 0;
        lastFileId = 0;
        isRefreshing = true;
        showProgress = false;
        loadLiving();
    }

    private void loadLiving() {
        if (presenter != null) {
            // The screen size is read on every request and handed to the presenter before the list
            // call.
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            presenter.setScreenSize(outSize);
            // The host activity must be a LivingListItemDetailActivity; the cast also supplies the
            // current isDesc order.
            presenter.loadLivingList(seeLiving.linkID, lastFileId, startIndex,articleId,((LivingListItemDetailActivity)getActivity()).isDesc);
        }
    }

    @Override
    public void showLivingData(LivingResponse livingResponse) {
        // A null response is ignored entirely, including the onRefreshComplete call.
        if (livingResponse != null) {
            layoutContent.setVisibility(View.VISIBLE);
            if (seeDetailLivingList != null){
                seeDetailLivingList.setVisibility(View.VISIBLE);
            }
            if (livingResponse.getMain() != null) {
                // Header fields are filled only for refresh or initial results; further pages
                // update the list but not livingEvent.
                if (isRefreshing || showProgress) {
                    livingEvent.state = 0;
                    livingEvent.liveStatus = livingResponse.getMain().getLiveStatus();
                    livingEvent.isRefresh = isRefreshing;
                    if (livingResponse.getMain() != null) {
                        livingEvent.liveStream = livingResponse.getMain().getLiveStream();
                        livingEvent.articleInfo = livingResponse.getMain().articleInfo;
                    }
                    content = livingResponse.getMain().getContent();
                    livingEvent.content = content;
                    // The cover is the first picture when at least one exists. A null or empty
                    // first picture sends "" in the event and keeps the earlier coverPic field.
                    if (livingResponse.getMain().getAttachments() != null && livingResponse.getMain().getAttachments().getPics() != null && livingResponse.getMain().getAttachments().getPics().size() >= 1) {
                        String coverPic = livingResponse.getMain().getAttachments().getPics().get(0);
                        if (coverPic != null && !coverPic.equals("")) {
                            this.coverPic=coverPic;
                            livingEvent.coverPic = coverPic;
                        } else {
                            livingEvent.coverPic = "";
                        }
                    }
                }
            }else {
                // Without a main entry, placeholder text and contentState 0 are sent, while state,
                // liveStatus and cover keep their earlier values.
                if (isRefreshing || showProgress) {
                    livingEvent.content = getResources().getString(R.string.live_no_submit);
                    livingEvent.contentState = 0;
                    livingEvent.isRefresh = isRefreshing;
                }
            }
            // Clearing sRefreshPending here lets the next upward swipe post another reload
            // request.
            if (isRefreshing ||showProgress){
                //重置
                sRefreshPending = false;
                EventBus.getDefault().postSticky(livingEvent);
            }

            List<LivingResponse.MainEntity> itemList = livingResponse.getList();
            if (itemList != null && itemList.size() > 0) {
                if (isRefreshing) {
                    livingItems.clear();
                }
                //是否有了更多
                hasMore = itemList.size() == pageSize ? true : false;
                // With pageSize 20, a page of 20 items sets hasMore and keeps the footer; a page
                // of 13 clears it and removes the footer.
                updateLoadMoreFooter(hasMore);
                //加入列表数据
                livingItems.addAll(livingResponse.getList());
                // The next page request continues after this item; for example, a last fileID of
                // 512 is sent as lastFileId.
                lastFileId = livingResponse.getList().get(livingResponse.getList().size() - 1).getFileID();
                listAdapter.setData(livingItems);
                layout_error.setVisibility(View.GONE);
                seeDetailLivingList.setVisibility(View.VISIBLE);
            } else {
                // An empty refresh clears the old items and shows the error layout. An empty
                // append keeps the earlier items visible.
                if (isRefreshing) {
                    livingItems.clear();
                }
                updateLoadMoreFooter(false);
                if (livingItems.isEmpty()) {
                    layout_error.setVisibility(View.VISIBLE);
                    seeDetailLivingList.setVisibility(View.GONE);
                }
            }
            // Ends the pull-to-refresh header on every non-null result, whether or not it held
            // items.
            seeDetailLivingList.onRefreshComplete();
        }
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {

        // Mirrors onRefresh, but shows a plain Toast when offline before posting state -1.
        switch (view.getId()) {
            case R.id.layout_error:
                if (!NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace().getApplicationContext())) {
                    Toast.makeText(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
                    livingEvent.state = -1;
                    AppLog.info(AppConstants.LOG_TAG,AppConstants.LOG_TAG+"--1--点击屏幕重新加载");
                    EventBus.getDefault().postSticky(livingEvent);
                    return;
                }
                startIndex = 0;
                lastFileId = 0;
                isRefreshing = true;
                showProgress = false;
                loadLiving();
                break;
        }
    }

    /**
     * Returns the content from the last refresh or initial result that had a main entry, or null
     * before one arrives.
     */
    public String getContent2() {
        return content;
    }

    /**
     * Changes only when a result carried a non-empty first picture; null until then.
     */
    public String getCoverPic() {
        return coverPic;
    }


}
