/*
 * Hosts the consult home screen: a themed title bar with two switchable tabs, and a child
 * container that shows either a pager of consult lists or a web column page. Loading runs as a
 * chain: afterViewInit fetches start data, showConsultTab picks which side loads, loadSettings
 * reads the rank-list flag, loadAreas fetches areas, buildTabItems assembles the list tabs and
 * showSelectedFragment puts the pager in the container. startData drives every mode decision
 * through isNotColumnMode and updateTitleStyle, and stays null until a fetch succeeds. Pause and
 * resume hooks cancel requests and restart a load they cut off.
 */
package app.consult;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity;
import com.drabetro.cloud.consult.activity.SearchConsultActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.consult.entity.ConsultAreaListEntity;
import com.drabetro.cloud.consult.entity.SubmitConsultResult;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.FillingTitleView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.fragments.WebViewFragment;
import app.broadcast.LocalBroadcastHelper;
import app.consult.helper.ConsultDataHelper;
import app.consult.helper.TitleHelper;
import eventbus.EventBusHelper;
import rx.Observer;

/**
 * Description:咨询首页
 */
public class ConsultFragment extends BaseFragment {
    protected FillingTitleView titleView;
    protected LinearLayout titleCenterLayout;
    protected TextView consultTab;
    protected TextView departmentTab;
    protected TextView myConsultView;
    protected TextView consultNotesView;
    protected TextView closeText;
    protected RelativeLayout titleBackground;
    protected View firstView;
    protected LoadingView loadingView;
    /**
     * Set from the first non-null start-data fetch; null means the first load has not finished,
     * which several checks below rely on, such as error handling that shows the failure view only
     * while it is null.
     */
    protected ConsultStartDataEntity startData;
    /**
     * Handle for the area-list request, kept so pause, destroy and a switch to the web column can
     * cancel it.
     */
    protected OpenCmsClient areaRequest;
    /**
     * Tab list handed to the pager: the fixed entries from buildTabItems followed by any fetched
     * areas; created once and refilled in place.
     */
    protected List<ConsultAreaItemEntity> areaItems;
    /**
     * Tab requested by a toRankList event; a nonzero value makes showSelectedFragment select that
     * tab instead of running a fragment transaction, after which it goes back to 0.
     */
    protected int pendingResult = 0;
    protected FragmentManager fragmentManager;
    /**
     * Child fragment currently shown in the container and hidden on the next switch; null until
     * the first transaction.
     */
    protected BaseFragment currentTab;
    protected String pageSource;
    /**
     * Handle for the settings request, cancelled on pause and destroy like areaRequest.
     */
    protected OpenCmsClient secondRequest;
    /**
     * Set when a pause interrupted an active consult load; consumed by reloadIfCut.
     */
    private boolean loadCut;
    /**
     * Carries the page source and the fetched areas into SearchConsultActivity.
     */
    protected ConsultAreaListEntity areaListEntity;
    protected boolean isInSecondMenu = false;
    /**
     * Bordered background for the two-tab title box, kept so updateTitleStyle can restore it after
     * clearing it.
     */
    private Drawable centerBackground;
    /**
     * Value of display_ranklist from settings; only 1 adds the rank tab, and a failed settings
     * request leaves the previous value in place.
     */
    private int rankDisplay = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult2_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isInSecondMenu = getArguments().getBoolean("isInSecondMenu", false);
        }
        // Registered under the names of the toRankList and afterLogin methods below; both
        // registrations are released in onDestroy.
        EventBusHelper.getInstance().register(this, "toRankList", SubmitConsultResult.class);
        EventBusHelper.getInstance().register(this, "afterLogin", LoginAccountEntity.class);
        areaListEntity = new ConsultAreaListEntity();
        fragmentManager = getChildFragmentManager();
        // Listens for the first_consult local broadcast that reveals the firstView overlay.
        registerReceiver();

        if (getArguments() != null) {
            pageSource = getArguments().getString("pageSource");
        }
        areaListEntity.setPageSource(pageSource);
    }

    @Override
    protected void initView(View view) {
        titleView = (FillingTitleView) findView(R.id.filling_title_view);
        titleCenterLayout = (LinearLayout) findView(R.id.center_title_ll);
        centerBackground = ShapeUtils.createRectangleGradientDrawableWithBorder(getResources().getDimensionPixelOffset(R.dimen.DIMEN_2DP),
                getResources().getColor(R.color.color_ffffff), ActivityUtils.getThemeColor(currentActivity), getResources().getDimensionPixelOffset(R.dimen.DIMEN_1DP));
        titleCenterLayout.setBackground(centerBackground);

        titleBackground = (RelativeLayout) findView(R.id.rl_government_title_bg);
        titleBackground.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        consultTab = (TextView) findView(R.id.consult_tv_title);
        departmentTab = (TextView) findView(R.id.department_tv_title);
        myConsultView = (TextView) findView(R.id.government_my_consult);
        consultNotesView = (TextView) findView(R.id.government_consult_notes);
        BgTool.setTextColorAndIcon(currentActivity, consultNotesView, R.string.text_icon_search, R.color.color_ffffff, true);
        BgTool.setTextColorAndIcon(currentActivity, myConsultView, R.string.text_icon_five_mine, R.color.color_ffffff, true);
        consultTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        consultTab.setOnClickListener(this);
        departmentTab.setOnClickListener(this);
        myConsultView.setOnClickListener(this);
        consultNotesView.setOnClickListener(this);

        firstView = findView(R.id.first_view);
        firstView.setOnClickListener(this);

        loadingView = (LoadingView) findView(R.id.loading_view);
        // Tapping the failure view retries the whole load from afterViewInit.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                afterViewInit();
            }
        });
        closeText = (TextView) findView(R.id.close_text);
        closeText.setOnClickListener(this);
        // The close button is shown only when the host is not the home activity.
        if (ActivityUtils.isHomeActivity(currentActivity)) {
            closeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterViewInit() {
        // Guard so a retry tap or a repeated call cannot start a second load while one is running.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        titleBackground.setVisibility(View.VISIBLE);
        loadStartData();
    }

    /**
     * Second half of the load chain: settings run first and areas after, so rankDisplay is known
     * before buildTabItems reads it.
     */
    protected void loadData() {
        loadSettings();
    }

    /**
     * Fetches the area list as raw JSON; success and failure both end by building tabs and showing
     * the pager, with areas on success and the fixed tabs only otherwise.
     */
    private void loadAreas() {
        areaRequest = CTMediaCloudRequest.getInstance().requestConsultMainAreaList(String.class, new CmsSubscriber<String>(currentActivity) {
            @Override
            public void onSuccess(String data) {
                // Without start data buildTabItems could not read is_force, so the screen shows
                // empty instead.
                if (startData == null) {
                    loadingView.showEmpty();
                    return;
                }
                List<ConsultAreaItemEntity> areas = null;
                try {
                    BaseResultEntity resultEntity = FastJsonTools.createJsonBean(data, BaseResultEntity.class);
                    // A false state or a missing data or area field counts as no areas, not as a
                    // failure.
                    if (!resultEntity.isState() || resultEntity.getData() == null || resultEntity.getData().getArea() == null) {
                        areas = null;
                    } else {
                        areas = FastJsonTools.createJsonToListBean(resultEntity.getData().getArea(), ConsultAreaItemEntity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors reuse the failure path, so the pager still appears with the
                    // fixed tabs.
                    onFailure(e.getMessage());
                    return;
                }
                // Search receives the areas even when they are not shown as tabs.
                areaListEntity.setAreas(areas);
                // Area tabs are added only when style is 1; style 0 with five areas still gives
                // just the fixed tabs.
                if (areas != null && areas.size() > 0 && startData.getStyle() == 1) {
                    buildTabItems(areas);
                } else {
                    buildTabItems(null);
                }
                loadingView.stopLoading();
                showSelectedFragment();
            }

            @Override
            public void onFailure(String msg) {
                loadingView.stopLoading();
                buildTabItems(null);
                showSelectedFragment();
            }
        });
    }

    /**
     * Reads display_ranklist, then continues to loadAreas whether the request succeeds or fails.
     */
    private void loadSettings() {
        secondRequest = CTMediaCloudRequest.getInstance().requestConsultSettingData(NewsBrokeSettingItem.class, new CmsSubscriber<NewsBrokeSettingItem>(currentActivity) {
            @Override
            public void onSuccess(NewsBrokeSettingItem data) {
                if (data != null) {
                    rankDisplay = data.getDisplay_ranklist();
                }
                loadAreas();
            }

            @Override
            public void onFailure(String msg) {
                loadAreas();
            }
        });
    }

    protected void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("first_consult");
        LocalBroadcastHelper.getInstance(currentActivity).registerReceiver(consultReceiver, filter);
    }

    /**
     * Shows the firstView overlay on the first_consult broadcast; a tap on the overlay hides it
     * again in onClick.
     */
    protected BroadcastReceiver consultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("first_consult")) {
                firstView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Fetches start data through ConsultDataHelper; a non-null result fixes startData and shows
     * the consult tab, which decides what loads next.
     */
    protected void loadStartData() {
        ConsultDataHelper.fetchStartData(new Observer<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the first load shows the failure view; once start data exists, a later
                // error leaves the current screen as it is.
                if (startData == null) {
                    loadingView.showFailed();
                }
            }

            @Override
            public void onNext(ConsultStartDataEntity data) {
                if (data == null) {
                    loadingView.showEmpty();
                    return;
                }
                startData = data;
                startData.setPageSource(pageSource);
                loadingView.stopLoading();
                titleCenterLayout.setVisibility(View.VISIBLE);
                // Continues the chain: showConsultTab calls updateTabState(true), which either
                // loads the consult lists or opens the web column.
                showConsultTab();
            }
        });
    }

    /**
     * Styles consultTab as selected. In column mode the labels swap, so consultTab reads
     * department and departmentTab carries the page title.
     */
    protected void showConsultTab() {
        departmentTab.setBackgroundDrawable(null);
        departmentTab.setTextColor(currentActivity.getResources().getColor(R.color.color_ffffff));
        consultTab.setBackgroundResource(R.drawable.white_consult_header);
        consultTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        consultTab.setText(isNotColumnMode() ? TitleHelper.getTitle(this) : currentActivity.getString(R.string.department));
        departmentTab.setText(isNotColumnMode() ? currentActivity.getString(R.string.department) : TitleHelper.getTitle(this));
        // Action buttons stay hidden until updateTabState shows them for the consult-list side.
        myConsultView.setVisibility(View.INVISIBLE);
        consultNotesView.setVisibility(View.INVISIBLE);
        updateTabState(true);
    }

    protected void showDepartmentTab() {
        consultTab.setBackgroundDrawable(null);
        consultTab.setTextColor(currentActivity.getResources().getColor(R.color.color_ffffff));
        departmentTab.setBackgroundResource(R.drawable.white_consult_header);
        departmentTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        myConsultView.setVisibility(View.INVISIBLE);
        consultNotesView.setVisibility(View.INVISIBLE);
        updateTabState(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.close_text:
                currentActivity.finish();
                break;
            // consultTab maps to child index 0 outside column mode and 1 in it, and departmentTab
            // the reverse, matching the swapped labels.
            case R.id.consult_tv_title:
                showConsultTab();
                switchTab(isNotColumnMode() ? 0 : 1, 0);
                break;
            case R.id.department_tv_title:
                showDepartmentTab();
                switchTab(isNotColumnMode() ? 1 : 0, 0);
                break;
            case R.id.government_my_consult:
                // Users without an account get a login dialog; after login, afterLogin opens this
                // same screen.
                if (checkLogin()) {
                    intent = new Intent(currentActivity, MyConsultTwoActivity.class);
                    intent.putExtra("startData", startData);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(currentActivity, 0);
                }
                break;
            case R.id.government_consult_notes:
                intent = new Intent(currentActivity, SearchConsultActivity.class);
                intent.putExtra("areaList", areaListEntity);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(currentActivity, 1);
                break;
            case R.id.first_view:
                firstView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Completes the my-consult tap that checkLogin interrupted: only a successful login started
     * with LoginType.MYCONSULT opens MyConsultTwoActivity.
     */
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess) {
            if (entity.loginType == LoginType.MYCONSULT) {
                Intent intent = new Intent(currentActivity, MyConsultTwoActivity.class);
                intent.putExtra("startData", startData);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            }
        }
    }

    /**
     * Returns true when a stored account has a member id; otherwise it shows a login prompt whose
     * confirm button starts login tagged MYCONSULT, and returns false at once.
     */
    protected boolean checkLogin() {

        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity == null || StringUtils.isEmpty(accountEntity.getMemberid())) {
            DialogUtils.getInstance(currentActivity)
                    .createAlertDialog(null, getString(R.string.please_login), getString(R.string.login),
                            null, new DialogUtils.OnAlertDialogListener() {
                                @Override
                                public void onPositiveClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCONSULT);
                                }

                                @Override
                                public void onNegativeClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Releases the registrations made in initData and cancels the area, settings and start-data
     * requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        LocalBroadcastHelper.getInstance(currentActivity).unregisterReceiver(consultReceiver);
        cancelApiRequest(areaRequest);
        cancelApiRequest(secondRequest);
        ConsultDataHelper.cancelRequests();
    }


    /**
     * Pausing cancels both requests. A load that this cuts starts again on resume.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Runs before the cancels, while the loading view still reflects the interrupted load.
        noteCutLoad();
        cancelApiRequest(secondRequest);
        cancelApiRequest(areaRequest);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        reloadIfCut();
    }

    /**
     * Same steps as onFragmentPause, for tab-level pauses.
     */
    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        noteCutLoad();
        cancelApiRequest(secondRequest);
        cancelApiRequest(areaRequest);
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        reloadIfCut();
    }

    /** A load is cut when the start data is in and the consult side still shows its loading view. */
    private void noteCutLoad() {
        // The OR keeps an earlier cut recorded when a second pause comes before a resume.
        loadCut = loadCut || startData != null && loadingView.isLoading() && loadingView.getVisibility() == View.VISIBLE;
    }

    private void reloadIfCut() {
        if (loadCut) {
            // Cleared first so a cut during the restarted load can be noted again.
            loadCut = false;
            loadData();
        }
    }

    /**
     * Picks the side to show: the consult lists load for the consult tab outside column mode or
     * the department tab in column mode; every other case cancels the area load and switches tabs.
     * For example, column mode with tabSelected true takes the else branch, and switchTab(1, 0)
     * opens the WebViewFragment.
     */
    protected void updateTabState(boolean tabSelected) {
        updateTitleStyle();
        if (isNotColumnMode() && tabSelected || !isNotColumnMode() && !tabSelected) {
            // Reuses a loading state already running rather than starting it again.
            if (!loadingView.isLoading()) {
                loadingView.startLoading();
            }
            loadingView.setVisibility(View.VISIBLE);
            myConsultView.setVisibility(View.VISIBLE);
            consultNotesView.setVisibility(View.VISIBLE);
            loadData();
        } else {
            cancelApiRequest(areaRequest);
            loadingView.setVisibility(View.GONE);
            titleBackground.setVisibility(View.VISIBLE);
            switchTab(isNotColumnMode() ? 0 : 1, 0);
        }
    }

    /**
     * Shows the consult pager, found by its class-name tag, which is separate from the index tags
     * switchTab uses. A newly created pager receives areaItems and startData.
     */
    protected void showSelectedFragment() {
        ConsultPagerFragment consultPagerFragment = (ConsultPagerFragment) fragmentManager
                .findFragmentByTag(ConsultPagerFragment.class.getName());
        if (consultPagerFragment == null) {
            consultPagerFragment = new ConsultPagerFragment();
            consultPagerFragment.setData(areaItems, startData);
        }
        // With a pending tab from toRankList only the selected tab changes, and pendingResult
        // returns to 0 so the next call does a normal show.
        if (pendingResult != 0) {
            consultPagerFragment.selectTab(pendingResult);
            consultPagerFragment.onTabResumeFragment();
            pendingResult = 0;
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!consultPagerFragment.isAdded()) {
                transaction.add(R.id.brokentab_content, consultPagerFragment, ConsultPagerFragment.class.getName());
            }
            // currentTab is null on the first show, so there is nothing to hide.
            if (currentTab == null) {
                transaction.show(consultPagerFragment);
            } else {
                transaction.hide(currentTab).show(consultPagerFragment);
            }
            transaction.commit();
            currentTab = consultPagerFragment;
            consultPagerFragment.onTabResumeFragment();
        }
    }

    /**
     * Handles a submitted-consult event: its result becomes the tab to select, and a null event
     * just shows the pager again.
     */
    public void toRankList(SubmitConsultResult event) {
        if (event != null) {
            pendingResult = event.getResult();
        }
        showSelectedFragment();
    }

    /**
     * Shows the child for tabIndex, tagged with the index as a string: 0 is a consult pager given
     * result as an argument, any other index a web page for column_url, with an empty url before
     * start data arrives. Existing children are reused by tag and asked to reloadData after each
     * switch.
     */
    protected void switchTab(int tabIndex, int result) {
        BaseFragment tabFragment = (BaseFragment) fragmentManager.findFragmentByTag(tabIndex + "");

        if (tabFragment == null) {
            if (tabIndex == 0) {
                tabFragment = new ConsultPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("result", result);
                tabFragment.setArguments(bundle);
            } else {
                tabFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", startData != null ? startData.getColumn_url() : "");
                tabFragment.setArguments(bundle);
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!tabFragment.isAdded()) {
            transaction.add(R.id.brokentab_content, tabFragment, tabIndex + "");
        }
        if (currentTab == null) {
            transaction.show(tabFragment);
        } else {
            transaction.hide(currentTab).show(tabFragment);
        }
        transaction.commit();
        currentTab = tabFragment;
        tabFragment.reloadData();
    }

    /**
     * Rebuilds areaItems in place: newest (list_type 1), forced questions (list_type 2, only when
     * is_force), rank (list_type 3, only when rankDisplay is 1), then the given areas. For
     * example, is_force true, rankDisplay 0 and two areas give four tabs: newest, forced, area,
     * area. Needs startData to be non-null.
     */
    protected void buildTabItems(List<ConsultAreaItemEntity> areas) {
        if (areaItems == null) {
            areaItems = new ArrayList<>();
        }
        areaItems.clear();

        ConsultAreaItemEntity entity = new ConsultAreaItemEntity();
        entity.setName(currentActivity.getString(R.string.newest));
        entity.setSiteid(Integer.parseInt("10001"));
        entity.setList_type(1);
        areaItems.add(0, entity);
        if (startData.isIs_force()) {
            // 强制提问
            entity = new ConsultAreaItemEntity();
            entity.setName(currentActivity.getString(R.string.isforced));
            entity.setSiteid(Integer.parseInt("10001"));
            entity.setList_type(2);
            areaItems.add(1, entity);
        }
        // 排行榜
        entity = new ConsultAreaItemEntity();
        entity.setName(currentActivity.getString(R.string.rank));
        entity.setSiteid(Integer.parseInt("10001"));
        entity.setList_type(3);
        if (rankDisplay == 1) {
            areaItems.add(entity);
        }

        if (areas != null) {
            areaItems.addAll(areas);
        }
    }

    /**
     * Column mode needs is_column and column_first both equal to 1, and null start data counts as
     * not column mode; is_column 1 with column_first 0 returns true.
     */
    protected boolean isNotColumnMode() {
        return startData == null || startData.getIs_column() != 1 || startData.getColumn_first() != 1;
    }

    /**
     * Collapses the title to a single plain consult label when there is no usable column (no start
     * data, is_column 0 or an empty column_url); otherwise shows both tabs in the bordered box.
     */
    protected void updateTitleStyle() {
        if (startData == null || startData.getIs_column() == 0 || StringUtils.isEmpty(startData.getColumn_url())) {
            titleCenterLayout.setBackgroundDrawable(null);
            departmentTab.setVisibility(View.GONE);
            consultTab.setTextColor(Color.WHITE);
            consultTab.setBackgroundDrawable(null);
        } else {
            titleCenterLayout.setBackground(centerBackground);
            departmentTab.setVisibility(View.VISIBLE);
            consultTab.setVisibility(View.VISIBLE);
        }
    }
}
