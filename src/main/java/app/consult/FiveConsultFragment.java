/*
 * Variant of the consult home screen that uses a single FiveConsultTabView in place of the two
 * title text tabs and shows a ConsultIndicatorFragment instead of the plain consult pager. It
 * keeps the parent's load chain, click handling and lifecycle, and overrides the steps that
 * touched the parent's title views: start data now configures the tab view and selects its left
 * tab through onChangeTab, and tab switching skips the title restyling. Requests, receivers and
 * event registrations come from the parent.
 */
package app.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.view.FiveConsultTabView;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.FillingTitleView;
import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import app.fragments.WebViewFragment;
import app.consult.helper.ConsultDataHelper;
import app.consult.helper.TitleHelper;
import rx.Observer;

/**
 * Description:咨询首页
 */
public class FiveConsultFragment extends ConsultFragment implements FiveConsultTabView.OnChangeTabListener {
    protected FiveConsultTabView fiveTabView;
    protected TextView myConsultTextView;
    protected TextView consultNotesTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_five;
    }

    /**
     * Same flow as the parent's version, except that the tab view is filled with the page title
     * and the mode from getConsultType, and onChangeTab(true) takes the place of showConsultTab.
     */
    @Override
    protected void loadStartData() {
        ConsultDataHelper.fetchStartData(new Observer<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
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
                // Stops the loading view before the tabs are set up; updateTabState starts it
                // again if the consult side loads.
                loadingView.stopLoading();
                fiveTabView.setVisibility(View.VISIBLE);
                fiveTabView.setTabData(TitleHelper.getTitle(FiveConsultFragment.this), getConsultType(data));
                onChangeTab(true);
            }
        });
    }

    /**
     * No text tabs are bound in initView, so only the action buttons are hidden before
     * updateTabState.
     */
    @Override
    protected void showConsultTab() {
        myConsultTextView.setVisibility(View.INVISIBLE);
        consultNotesTextView.setVisibility(View.INVISIBLE);
        updateTabState(true);
    }

    @Override
    protected void showDepartmentTab() {
        myConsultTextView.setVisibility(View.INVISIBLE);
        consultNotesTextView.setVisibility(View.INVISIBLE);
        updateTabState(false);
    }

    /**
     * Maps start data to the tab view mode: is_column 0 gives 2, otherwise column_first 1 gives 1
     * and anything else gives 0. For example, is_column 1 with column_first 0 returns 0.
     */
    protected int getConsultType(ConsultStartDataEntity data) {
        // 提问
        int tabType = 0;
        if (data.getIs_column() == 0) {
            // 无分栏
            tabType = 2;
        } else if (data.getColumn_first() == 1) {
            // 问部门
            tabType = 1;
        }
        return tabType;
    }

    /**
     * Same re-entry guard as the parent: a running load blocks a second start.
     */
    @Override
    protected void afterViewInit() {
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        titleBackground.setVisibility(View.VISIBLE);
        loadStartData();
    }

    /**
     * Binds only the views this layout uses; the inherited consultTab, departmentTab and
     * titleCenterLayout stay null, so the overridden updateTabState and tab-display methods avoid
     * them. Clicks still go to the parent's onClick.
     */
    @Override
    protected void initView(View view) {
        titleView = (FillingTitleView) findView(R.id.filling_title_view);
        fiveTabView = (FiveConsultTabView) findView(R.id.consult_tab_five);
        fiveTabView.setOnChangeTabListener(this);
        titleBackground = (RelativeLayout) findView(R.id.rl_government_title_bg);
        myConsultTextView = (TextView) findView(R.id.government_my_consult);
        consultNotesTextView = (TextView) findView(R.id.government_consult_notes);
        // The text color is set to the theme color after BgTool has styled the icons.
        BgTool.setTextColorAndIcon(currentActivity, consultNotesTextView, R.string.text_icon_search, R.color.color_333333, true);
        BgTool.setTextColorAndIcon(currentActivity, myConsultTextView, R.string.text_icon_five_mine, R.color.color_333333, true);
        myConsultTextView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        consultNotesTextView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        myConsultTextView.setOnClickListener(this);
        consultNotesTextView.setOnClickListener(this);
        firstView = findView(R.id.first_view);
        firstView.setOnClickListener(this);

        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                afterViewInit();
            }
        });
        closeText = (TextView) findView(R.id.close_text);
        closeText.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        closeText.setOnClickListener(this);
        if (ActivityUtils.isHomeActivity(currentActivity)) {
            closeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChangeTab(boolean isLeftTab) {
        if (isLeftTab) {
            showConsultTab();
        } else {
            showDepartmentTab();
        }
    }

    /**
     * Same split as the parent, without updateTitleStyle. In the else branch the index always
     * works out to 1: not column mode with tabSelected false gives 1, and column mode with
     * tabSelected true gives 1, so the web column opens.
     */
    @Override
    protected void updateTabState(boolean tabSelected) {
        if (isNotColumnMode() && tabSelected || !isNotColumnMode() && !tabSelected) {
            if (!loadingView.isLoading()) {
                loadingView.startLoading();
            }
            loadingView.setVisibility(View.VISIBLE);
            myConsultTextView.setVisibility(View.VISIBLE);
            consultNotesTextView.setVisibility(View.VISIBLE);
            loadData();
        } else {
            cancelApiRequest(areaRequest);
            loadingView.setVisibility(View.GONE);
            titleBackground.setVisibility(View.VISIBLE);
            switchTab(tabSelected ? (isNotColumnMode() ? 0 : 1) : (isNotColumnMode() ? 1 : 0), 0);
        }
    }

    /**
     * Like the parent, but creates a ConsultIndicatorFragment under its class-name tag and passes
     * the page title as the title argument.
     */
    @Override
    protected void showSelectedFragment() {
        ConsultIndicatorFragment indicatorFragment = (ConsultIndicatorFragment) fragmentManager
                .findFragmentByTag(ConsultIndicatorFragment.class.getName());
        if (indicatorFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", TitleHelper.getTitle(this));
            indicatorFragment = new ConsultIndicatorFragment();
            indicatorFragment.setArguments(bundle);
            indicatorFragment.setData(areaItems, startData);
        }
        if (pendingResult != 0) {
            indicatorFragment.selectTab(pendingResult);
            indicatorFragment.onTabResumeFragment();
            pendingResult = 0;
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!indicatorFragment.isAdded()) {
                transaction.add(R.id.brokentab_content, indicatorFragment, ConsultIndicatorFragment.class.getName());
            }
            if (currentTab == null) {
                transaction.show(indicatorFragment);
            } else {
                transaction.hide(currentTab).show(indicatorFragment);
            }
            transaction.commit();
            currentTab = indicatorFragment;
            indicatorFragment.onTabResumeFragment();
        }
    }

    /**
     * Index 0 now builds a ConsultIndicatorFragment that is given areaItems and startData
     * directly, plus title and result arguments; other indexes still open column_url in a
     * WebViewFragment.
     */
    @Override
    protected void switchTab(int tabIndex, int result) {
        BaseFragment tabFragment = (BaseFragment) fragmentManager.findFragmentByTag(tabIndex + "");

        if (tabFragment == null) {
            if (tabIndex == 0) {
                Bundle bundle = new Bundle();
                tabFragment = new ConsultIndicatorFragment();
                ((ConsultIndicatorFragment) tabFragment).setData(areaItems, startData);
                bundle.putString("title", TitleHelper.getTitle(this));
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
        // Reused children are also refreshed after each switch.
        tabFragment.reloadData();
    }
}
