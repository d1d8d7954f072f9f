/*
 * Shows the logged-in member's own consult questions as a paged pull-to-refresh list, with an
 * in-layout panel for rating an answer. The first load runs through a pull-down refresh, and
 * onPullDownToRefresh calls loadQuestions for page 1. Each successful load moves pageIndex to the
 * next page, and pull-up uses pageIndex and hasNextPage to append or to stop. When the adapter
 * reports position -1, the rating panel opens with the given text. The panel fills three levels,
 * and confirm submits them, resets the panel and reloads page 1. Audio players shared through
 * AppData are paused and cleared when the fragment is destroyed.
 */
package app.consult;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.ConsultMyQuestionAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.entities.ConsultMyQuestionDataEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.broke.ui.BrokeAudioPlayerView;
import app.consult.helper.ConsultDataHelper;

public class MyQuestionFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView>, ConsultMyQuestionAdapter.OnExpandClickListener {

    private ListView listView;
    private ConsultMyQuestionAdapter adapter;
    private AccountEntity account;
    private PullToRefreshListView refreshListView;
    private LoadingView loadingView;
    /**
     * Each level is 0 while unchosen and 1, 2 or 3 for the satisfied, common or dissatisfied
     * option. attitudeLevel belongs to the first option row, solveLevel to the second and
     * satisfactionLevel to the third.
     */
    private int pageSize = 15, attitudeLevel, solveLevel, satisfactionLevel;
    private RelativeLayout assessmentDialog;
    private ImageView closeButton;
    private TextView satisfiedOption1, commonOption1, dissatisfiedOption1, satisfiedOption2, commonOption2, dissatisfiedOption2, satisfiedOption3, commonOption3, dissatisfiedOption3;
    private Button confirmButton;
    private Dialog progressDialog;
    /**
     * Updated only by refresh loads; loads that append pages leave it as it was.
     */
    private boolean hasNextPage;
    /**
     * Handle of the rating request, cancelled when the fragment or tab pauses.
     */
    private OpenCmsClient assessmentRequest;
    /**
     * Text handed over by the adapter when the rating panel opens, then sent with the rating.
     */
    private String suggestText;
    /**
     * Seconds since the epoch of the last finished load, persisted under "MYQUESTION"; 0 forces
     * the next reloadData to refresh.
     */
    private long lastRefreshTime = 0;
    private AppData appData;
    /**
     * Next page to request. It stays 1 until a refresh returns rows, and pull-up treats that as
     * nothing loaded yet.
     */
    private int pageIndex = 1;
    private ConsultStartDataEntity startData;

    @Override
    protected int getLayoutId() {
        return R.layout.my_question_consult_two_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        startData = (ConsultStartDataEntity) getArguments().getSerializable("startData");
        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        appData = AppData.getInstance();
        account = AccountUtils.getAccountEntity(currentActivity);
    }

    @Override
    protected void initView(View rootView) {
        refreshListView = (PullToRefreshListView) findView(R.id.my_question_ptrlv);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry goes through the pull-down gesture, so it takes the same path as a manual
                // refresh.
                refreshListView.doPullRefreshing(true, 50);
            }
        });
        closeButton = (ImageView) findView(R.id.close_dialog);
        assessmentDialog = (RelativeLayout) findView(R.id.assetment_dialog_rl);
        satisfiedOption1 = (TextView) findView(R.id.satisfied_consult);
        commonOption1 = (TextView) findView(R.id.common_consult);
        dissatisfiedOption1 = (TextView) findView(R.id.dissatisfied_consult);
        satisfiedOption2 = (TextView) findView(R.id.satisfied_consult_2);
        commonOption2 = (TextView) findView(R.id.common_consult_2);
        dissatisfiedOption2 = (TextView) findView(R.id.dissatisfied_consult_2);
        satisfiedOption3 = (TextView) findView(R.id.satisfied_consult_3);
        commonOption3 = (TextView) findView(R.id.common_consult_3);
        dissatisfiedOption3 = (TextView) findView(R.id.dissatisfied_consult_3);
        confirmButton = (Button) findView(R.id.confirm);
    }

    @Override
    protected void afterViewInit() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        satisfiedOption1.setOnClickListener(this);
        commonOption1.setOnClickListener(this);
        dissatisfiedOption1.setOnClickListener(this);
        satisfiedOption2.setOnClickListener(this);
        commonOption2.setOnClickListener(this);
        dissatisfiedOption2.setOnClickListener(this);
        satisfiedOption3.setOnClickListener(this);
        commonOption3.setOnClickListener(this);
        dissatisfiedOption3.setOnClickListener(this);
        // More pages are requested by scrolling to the end instead of a pull-up gesture, and both
        // reach onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        adapter = new ConsultMyQuestionAdapter();
        adapter.setStartData(startData);
        // The adapter starts with an empty list; rows arrive only through loadQuestions.
        adapter.setList(currentActivity, new ArrayList<ConsultDetailEntity>());
        adapter.setOnExpandClickListener(this);
        listView.setAdapter(adapter);
        listView.setSelector(new BitmapDrawable());
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.DIMEN_5DP));
        refreshListView.setOnRefreshListener(this);
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("MYQUESTION", 0);
        if (refreshListView != null) {
            // The stored seconds are turned into milliseconds for the formatter.
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        refreshListView.doPullRefreshing(true, 50);
        loadStartData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                // Closing clears only the highlighting of all three rows; the level fields keep
                // their values until a successful submit.
                resetOptionStyle(0);
                resetOptionStyle(1);
                resetOptionStyle(2);
                assessmentDialog.setVisibility(View.GONE);
                break;
            case R.id.confirm:
                // Checked in the order satisfaction, solve, attitude; the first unchosen level
                // gets its own toast and nothing is sent.
                if (satisfactionLevel == 0) {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_result_satisfaction_level));
                    return;
                } else if (solveLevel == 0) {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_solve_question_or_not));
                    return;
                } else if (attitudeLevel == 0) {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_staff_attitude));
                    return;
                }
                submitAssessment(satisfactionLevel, solveLevel, attitudeLevel);
                break;
            case R.id.satisfied_consult:
                // Each option case sets its row's level, clears that row's highlight with
                // resetOptionStyle and highlights itself. For example, common_consult_2 sets
                // solveLevel to 2 and highlights only commonOption2.
                attitudeLevel = 1;
                resetOptionStyle(0);
                satisfiedOption1.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                satisfiedOption1.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.satisfied_consult_2:
                solveLevel = 1;
                resetOptionStyle(1);
                satisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                satisfiedOption2.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.satisfied_consult_3:
                satisfactionLevel = 1;
                resetOptionStyle(2);
                satisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                satisfiedOption3.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.common_consult:
                attitudeLevel = 2;
                resetOptionStyle(0);
                commonOption1.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                commonOption1.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.common_consult_2:
                solveLevel = 2;
                resetOptionStyle(1);
                commonOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                commonOption2.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.common_consult_3:
                satisfactionLevel = 2;
                resetOptionStyle(2);
                commonOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                commonOption3.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.dissatisfied_consult:
                attitudeLevel = 3;
                resetOptionStyle(0);
                dissatisfiedOption1.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                dissatisfiedOption1.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.dissatisfied_consult_2:
                solveLevel = 3;
                resetOptionStyle(1);
                dissatisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                dissatisfiedOption2.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.dissatisfied_consult_3:
                satisfactionLevel = 3;
                resetOptionStyle(2);
                dissatisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                dissatisfiedOption3.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadFirstPage();
    }

    @Override
    public void onExpandClick(View v, int position, String text) {
        // Position -1 is the adapter's request to rate, and text is kept for submitAssessment. Any
        // other position expands the suggestion block inside the clicked view, but only for the
        // two expansion ids.
        if (position == -1) {
            suggestText = text;
            assessmentDialog.setVisibility(View.VISIBLE);
        } else {
            LinearLayout consultSuggest = (LinearLayout) v.findViewById(R.id.consultdetail_suggest_content);
            switch (v.getId()) {
                case R.id.expansion_icon_tv:
                case R.id.expansion_tv:
                    consultSuggest.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Example: a refresh that returns rows sets pageIndex to 2, so the next scroll loads page
        // 2 when hasNextPage is true, or else ends the list with a toast. If pageIndex is still 1,
        // the first page is loaded again as a refresh.
        if (pageIndex > 1) {
            if (hasNextPage) {
                loadQuestions(false, pageIndex);
            } else {
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setHasMoreData(false);
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.dataisover));
            }
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Only the rating request is cancelled here; list requests are not kept in a field.
        cancelApiRequest(assessmentRequest);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        cancelApiRequest(assessmentRequest);
    }

    @Override
    public void reloadData() {
        if (refreshListView != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            long gap = currentTime - lastRefreshTime;
            // Same five-minute rule as elsewhere: a gap above 300 seconds, or no saved time,
            // starts a refresh.
            if (gap > 300 || lastRefreshTime == 0) {   //超过5分钟重新拉取数据，否则不作处理
                refreshListView.doPullRefreshing(true, 50);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Shared players are paused and cleared before the fragment tears down.
        releasePlayers();
        super.onDestroy();
    }

    /**
     * 完成加载
     */
    private void finishLoading(ConsultMyQuestionDataEntity data) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        // Null on failure leaves the has-more state untouched, and the refresh time is saved
        // either way.
        if (data != null && !data.isNextpage()) {
            refreshListView.setHasMoreData(false);
        }
        saveRefreshTime();
    }

    /**
     * 请求数据
     */
    private void loadQuestions(final boolean isRefresh, final int loadPage) {
        // Clears any loading-view state first; the response then sets it to content, empty or
        // failed.
        loadingView.stopLoading();
        CTMediaCloudRequest.getInstance().requestConsultMyQuestion(account.getMemberid(), pageSize, loadPage, ConsultMyQuestionDataEntity.class, new CmsSubscriber<ConsultMyQuestionDataEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultMyQuestionDataEntity data) {
                finishLoading(data);
                if (isRefresh) {
                    // Only refresh loads record whether another page exists.
                    MyQuestionFragment.this.hasNextPage = data.isNextpage();
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Example: a refresh of page 1 with rows sets pageIndex to 2 and replaces
                        // all rows. An empty refresh shows the empty state and keeps pageIndex and
                        // the old rows.
                        pageIndex = loadPage + 1;
                        adapter.clear();
                        List<ConsultDetailEntity> list = data.getData();
                        adapter.appendItems(list);
                        loadingView.stopLoading();
                    } else {
                        loadingView.showEmpty();
                    }
                } else {
                    // For appends, a null list keeps pageIndex so the same page is asked for
                    // again. An empty but non-null list still moves pageIndex on.
                    if (data.getData() != null) {
                        pageIndex = loadPage + 1;
                        List<ConsultDetailEntity> list = data.getData();
                        adapter.appendItems(list);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                finishLoading(null);
                // A failed append also switches the loading view to the failed state.
                loadingView.showFailed();
            }
        });
    }

    private void loadStartData() {
        // Only onNext acts; errors and completion are ignored, so the adapter keeps the start data
        // from the arguments.
        ConsultDataHelper.fetchStartData(new rx.Observer<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConsultStartDataEntity data) {
                adapter.setStartData(startData);
            }
        });
    }

    private void loadFirstPage() {
        loadQuestions(true, 1);
    }

    /**
     * 提交评价
     */
    private void submitAssessment(int satisfactionLevel, int solveLevel, int attitudeLevel) {
        // The levels are sent in the order satisfaction, solve, attitude, together with
        // suggestText. On failure the server message is shown and the panel stays open with its
        // choices.
        assessmentRequest = CTMediaCloudRequest.getInstance().requestAssetmentConsult(satisfactionLevel, solveLevel, attitudeLevel, suggestText, new CmsSubscriber(currentActivity) {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(currentActivity, error);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_success));
                // Success hides the panel and clears highlights and levels so the next rating
                // starts empty. It then zeroes the refresh time and reloads page 1, and
                // finishLoading saves a new time once that returns.
                assessmentDialog.setVisibility(View.GONE);
                resetOptionStyle(0);
                resetOptionStyle(1);
                resetOptionStyle(2);
                MyQuestionFragment.this.attitudeLevel = 0;
                MyQuestionFragment.this.solveLevel = 0;
                MyQuestionFragment.this.satisfactionLevel = 0;
                lastRefreshTime = 0;
                loadQuestions(true, 1);
            }
        });
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The label is formatted from milliseconds while seconds are stored for the staleness
        // check.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("MYQUESTION", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    public void releasePlayers() {
        try {
            // If pausing throws IllegalStateException, the exception is printed and the two maps
            // are not cleared.
            pausePlayers();
            appData.clearBrokeDetailAudioViewMap();
            appData.clearPlayerMap();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Group 0 is the attitude row, 1 the solve row and 2 the satisfaction row; any other value
     * changes nothing. Every option in the group gets the unselected background and text color.
     */
    public void resetOptionStyle(int optionGroup) {
        if (optionGroup == 0) {
            satisfiedOption1.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            commonOption1.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            dissatisfiedOption1.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            satisfiedOption1.setTextColor(getResources().getColor(R.color.color_2589ff));
            commonOption1.setTextColor(getResources().getColor(R.color.color_2589ff));
            dissatisfiedOption1.setTextColor(getResources().getColor(R.color.color_2589ff));
        } else if (optionGroup == 1) {
            satisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            commonOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            dissatisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            satisfiedOption2.setTextColor(getResources().getColor(R.color.color_2589ff));
            commonOption2.setTextColor(getResources().getColor(R.color.color_2589ff));
            dissatisfiedOption2.setTextColor(getResources().getColor(R.color.color_2589ff));
        } else if (optionGroup == 2) {
            satisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            commonOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            dissatisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            satisfiedOption3.setTextColor(getResources().getColor(R.color.color_2589ff));
            commonOption3.setTextColor(getResources().getColor(R.color.color_2589ff));
            dissatisfiedOption3.setTextColor(getResources().getColor(R.color.color_2589ff));
        }
    }

    public void pausePlayers() {
        // Map values are cast to MediaPlayer and BrokeAudioPlayerView. Every player is paused
        // before every audio view shows its play button again, so no view shows a stopped player
        // as playing.
        for (String key : appData.getPlayerMap().keySet()) {
            MediaPlayer mediaPlayer = (MediaPlayer) appData.getPlayerMap().get(key);
            mediaPlayer.pause();
        }
        for (String key : appData.getBrokeDetailAudioViewMap().keySet()) {
            BrokeAudioPlayerView view = (BrokeAudioPlayerView) appData.getBrokeDetailAudioViewMap().get(key);
            view.showPlayButton();
        }
    }
}
