/*
 * Shows a paged consult list with a slide header built from the response's flash items and a
 * floating button for asking a question. Pull-down and the retry button load page 1, and scrolling
 * to the end loads nextPage. Every response goes through loadData, which replaces the list and
 * slides on page 1 and appends on later pages. Subclasses change the data source through
 * requestPage, createAdapter, extractNewsList and onSlideListLoaded, and the stored refresh time
 * through cacheKey. The ask button needs a signed-in member, and a login started from it leads
 * afterLogin to open the ask screen.
 */
package app.poa.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import adapters.ConsultNewsAdapter;
import events.ListActionListener;
import consult.ConsultRouter;
import eventbus.EventBusHelper;

public class PoaConsultListFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, ListActionListener {

    /**
     * The last refresh time is saved and read under this preference key. initData assigns this
     * value again, so a subclass must set its own key in its own initData.
     */
    protected String cacheKey = "POA_CONSULT_LIST";
    protected PullToRefreshRecyclerView refreshRecyclerView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected BaseSlideNewsView slideNewsView;
    protected ConsultNewsAdapter adapter;
    protected RelativeLayout askQuestionsLayout;
    protected TextView askQuestionIcon;
    protected ConsultListDataEntity consultData;
    protected LoadingView loadingView;

    /**
     * Page requested by the next scroll load. It is set to page + 1 only when a response reports
     * another page and left unchanged otherwise.
     */
    protected int nextPage;

    /**
     * Overridable source of a page; the default asks for 15 items per page with no account filter.
     */
    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> cmsSubscriber) {
        CTMediaCloudRequest.getInstance().requestPOAConsultList(page, 15, ConsultListDataEntity.class, cmsSubscriber);
    }

    protected void updateRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds; afterViewInit multiplies it by 1000 when rebuilding the label.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastRefreshTime);
        refreshRecyclerView.setLastUpdatedLabel(label);
    }


    @Override
    public void onItemClick(int position, View view) {
        ConsultNewsItem item = adapter.getItem(position);
        ConsultRouter.openConsultDetail(currentActivity, item, view);

    }

    @Override
    public void onListItemClick(int position) {
        // Position indexes the flash list kept from the latest load that rebuilt the slides, so it must line up
        // with the slides built from it.
        if (consultData != null && consultData.getFlash() != null && consultData.getFlash().size() > 0) {
            ConsultNewsItem item = consultData.getFlash().get(position);
            // Builds a one-item list at position 0 holding only the tapped slide, for the detail
            // screen.
            NewsItemEntity entity = new NewsItemEntity();
            List<NewItem> listItems = new ArrayList<>();
            listItems.add(item);
            entity.setPosition(0);
            entity.setLists(listItems);
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", entity);
            ActivityUtils.startNewsDetailActivity(currentActivity, new Intent(), bundle, item, true);
        }
    }

    protected void openAskQuestion() {
        Intent intent = new Intent(currentActivity, ConsultEditTabActivity.class);
        // This class always opens the editor with isConsult set to false.
        intent.putExtra("isConsult", false);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    /**
     * Set by showFirstTimeGuide from the stored flag; it is true only on the load that sends the
     * guide broadcast.
     */
    protected boolean firstTime;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_news_list_fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Always reloads page 1, which replaces both the list and the slides.
        loadData(1);
    }

    /**
     * Called through the event bus: initData registers this object with the method name
     * "afterLogin" as a string, so renaming this method stops the call. It opens the ask screen
     * only after a successful login of type ADD_POA_CONSULT, which is the type onClick passes to
     * checkLogin.
     */
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess) {
            if (entity.loginType == LoginType.ADD_POA_CONSULT) {
                openAskQuestion();
            }
        }
    }

    @Override
    protected void afterViewInit() {
        long lastrefreshT = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        lastRefreshTime = lastrefreshT;
        if (refreshRecyclerView != null) {
            String label = TimerUtils.formatFreshDateTime(lastrefreshT * 1000);
            refreshRecyclerView.setLastUpdatedLabel(label);
        }
        // The saved time is shown first, then the pull refresh that loads page 1 starts.
        refreshRecyclerView.doPullRefreshing(true, 50);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "POA_CONSULT_LIST";
        // Pairs with the unregister in onDestroy, and the string must match the afterLogin method
        // name.
        EventBusHelper.getInstance().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView(View contentView) {
        refreshRecyclerView = (PullToRefreshRecyclerView) findView(R.id.pull_to_refresh_recycler_view);
        refreshRecyclerView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = refreshRecyclerView.getRefreshableView();
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        refreshRecyclerView.setPullLoadEnabled(false);
        refreshRecyclerView.setScrollLoadEnabled(true);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        // The slide view gets this fragment as its listener, and onListItemClick indexes the same
        // flash list the slides are built from.
        slideNewsView = new FiveSlideNewsView(currentActivity);
        slideNewsView.setSingleTouchListener(this);
        LinearLayout headLayout = new LinearLayout(currentActivity);
        headLayout.addView(slideNewsView);
        recyclerView.addHeaderView(headLayout);
        // A subclass can supply its own adapter here, as long as it is a ConsultNewsAdapter.
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        askQuestionsLayout = (RelativeLayout) findView(R.id.ask_questions_rl);
        askQuestionsLayout.setOnClickListener(this);
        // A 50dp circle filled with the theme's left-to-right gradient.
        askQuestionsLayout.setBackground(ShapeUtils.createCircleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP), getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP), TemplateManager.getGradientThemeColor(currentActivity), GradientDrawable.Orientation.LEFT_RIGHT));
        askQuestionIcon = (TextView) findView(R.id.ask_question_icon);
        BgTool.setTextColorAndIcon(currentActivity, askQuestionIcon, R.string.text_icon_write_pen);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying after a failure reloads page 1.
                loadData(1);
            }
        });
    }

    protected ConsultNewsAdapter createAdapter() {
        return new ConsultNewsAdapter(currentActivity);
    }

    protected long lastRefreshTime = 0;

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // nextPage changes only when a response reports more data; after the last page the list is
        // marked as having none.
        loadData(nextPage);
    }

    /**
     * Both onSuccess and onFailure call this, so the saved refresh time moves forward even when a
     * load fails.
     */
    protected void finishRefresh() {
        refreshRecyclerView.onPullDownRefreshComplete();
        refreshRecyclerView.onPullUpRefreshComplete();
        updateRefreshTime();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ask_questions_rl) {
            // Without a signed-in member checkLogin shows a login prompt and returns false. A
            // login started from that prompt carries ADD_POA_CONSULT, so afterLogin can open the
            // ask screen.
            if(checkLogin(LoginType.ADD_POA_CONSULT)){
                openAskQuestion();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the event bus registration made in initData.
        EventBusHelper.getInstance().unregister(this);
    }

    protected void loadData(final int page) {
        loadingView.stopLoading();
        requestPage(page, new CmsSubscriber<ConsultListDataEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultListDataEntity consultListDataEntity) {
                // The refresh is completed and the guide check runs on every success, even when
                // the response turns out empty.
                finishRefresh();
                checkFirstTimeGuide();
                // Content counts as present when either list has items. Example: no flash items
                // and 3 news items shows the 3 rows, while two empty lists or a null response show
                // the empty state.
                if (consultListDataEntity != null && !(isEmptyList(consultListDataEntity.getFlash()) && isEmptyList(extractNewsList(consultListDataEntity)))) {
                    loadingView.stopLoading();
                    List<ConsultNewsItem> newsItems = extractNewsList(consultListDataEntity);
                    if (page == 1) {
                        // Slides and consultData are replaced only when the response has a flash
                        // list, so a null flash list keeps the earlier one in use for slide taps.
                        if (consultListDataEntity.getFlash() != null) {
                            consultData = consultListDataEntity;
                            List<NewItem> newItems = new ArrayList<>();
                            for (ConsultNewsItem consultNewsItem : consultListDataEntity.getFlash()) {
                                NewItem newItem = new NewItem();
                                newItem.setTitle(consultNewsItem.getTitle());
                                newItem.setSiteid(consultNewsItem.getSiteid());
                                // The item's icon becomes the slide's thumbnail; only title,
                                // siteid and icon are copied.
                                newItem.setThumb(consultNewsItem.getIcon());
                                newItems.add(newItem);
                            }
                            SlideNewsEntity slideNewsEntity = new SlideNewsEntity();
                            slideNewsEntity.setLists(newItems);
                            slideNewsView.bindData(slideNewsEntity);
                        }
                        // The hook runs before the adapter's list is replaced.
                        onSlideListLoaded(newsItems);
                        adapter.setList(newsItems);
                    } else {
                        adapter.appendDataList(newsItems);
                    }
                    // Example: loading page 2 with more data sets nextPage to 3. If page 2 has no
                    // more data, nextPage stays at 2 and the list is marked as finished.
                    if (consultListDataEntity.isNextpage()) {
                        nextPage = page + 1;
                        refreshRecyclerView.setHasMoreData(true);
                    } else {
                        refreshRecyclerView.setHasMoreData(false);
                    }
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String code) {
                finishRefresh();
                // Shown after a failure on any page, not only the first.
                loadingView.showFailed();
            }
        });
    }

    /**
     * Empty hook for subclasses, called with the page-1 news list.
     */
    protected void onSlideListLoaded(List<ConsultNewsItem> newsItems) {

    }

    /**
     * Chooses which list counts as the news list, both for the emptiness check and for binding.
     */
    protected List<ConsultNewsItem> extractNewsList(ConsultListDataEntity consultListDataEntity) {
        return consultListDataEntity.getData();
    }

    protected boolean isEmptyList(List<ConsultNewsItem> newsItems) {
        return newsItems == null || newsItems.size() == 0;
    }


    /**
     * Returns true only for a saved account with a non-empty member id. Otherwise it shows a
     * prompt whose positive button starts login with the given type, and the caller must not go
     * on.
     */
    protected boolean checkLogin(final LoginType loginType) {
        AccountEntity loginAccountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (loginAccountEntity == null || StringUtils.isEmpty(loginAccountEntity.getMemberid())) {
            DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onNegativeClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    ActivityUtils.startLoginActivity(currentActivity, loginType);
                }
            }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Action of the local broadcast sent by showFirstTimeGuide. A subclass can change it, but the
     * stored once-only flag keeps the fixed key FIRST_POA_CONSULT.
     */
    protected String firstGuideAction = "first_poa_consult";

    protected void checkFirstTimeGuide() {
        // Runs after every successful load; showFirstTimeGuide lets the broadcast through only
        // once.
        showFirstTimeGuide();
    }

    protected void showFirstTimeGuide() {
        // Defaults to true when never saved, and is saved as false right after the broadcast, so
        // later loads send nothing. The key is fixed, so every instance and subclass reads the
        // same flag.
        firstTime = XmlUtils.getInstance(currentActivity).getKeyBooleanValue("FIRST_POA_CONSULT", true);
        if (firstTime) {
            Intent intent = new Intent(firstGuideAction);
            LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent);
            XmlUtils.getInstance(currentActivity).saveKey("FIRST_POA_CONSULT", false);
        }
    }
}
