/*
 * Hosts the card-style pager of news menus and a search bar that shows only on the first page of
 * the first container under template type 4. Page selection, the first display and the show and
 * hide calls all apply the same rule: searchEnabled, templateType 4, position 0 and page 0. Every
 * page change also posts a SERVICE_RELEASE audio event. initData reads position and the template
 * type, initView finds the search view, and the later visibility checks use all three.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.NewsPagerAdapter;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.views.SearchView;
import com.drabetro.cloud.views.SlideViewPager;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.wondertek.cj_yun.R;

import eventbus.EventBusHelper;
import app.news.data.StatusBarUtils;

@SuppressLint({"ValidFragment", "UseSparseArrays"})
public class NewsContainerCardFragment extends NewsContainerFragment implements
        SlideViewPager.OnScrollListener {

    // Stays -1 when no arguments are given, which keeps search hidden. It is set from the
    // "position" argument.
    private int position = -1;
    // Index of the page currently in view, written during scrolling and on selecting page 0. It
    // gates the show and hide animations.
    private int pageIndex = 0;
    private int templateType;

    private SearchView searchView;

    public boolean searchEnabled = true;

    @Override
    protected PageChangeListener createPageListener() {
        return new PageListener();
    }

    // 添加vp滚动位置监听
    class PageListener extends PageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Gets the left-most page index each time the pager scrolls, so pageIndex follows the
            // drag.
            pageIndex = arg0;
        }

        @Override
        public void onPageSelected(int arg0) {
            super.onPageSelected(arg0);
            // Posted on every page change, whichever page is selected.
            EventBusHelper.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
            if (arg0 == 0) {
                pageIndex = arg0;
                if (searchEnabled && templateType == 4 && position == 0) {
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.GONE);
                }
            } else {
                searchView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Same rule as onPageSelected: on first display search appears only for template 4.
        if (searchEnabled && templateType == 4 && position == 0) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }
    }

    @Override
    protected NewsPagerAdapter createAdapter() {
        // Falls back to the menu entity's name when no page source was passed.
        String pageSource_ = pageSource != null ? pageSource : menuEntity.getName();
        return new com.drabetro.cloud.adapters.CardNewsPagerAdapter(getChildFragmentManager(), menuChilds,
                pageSource_, changeViewByLink);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newscontainer_card;
    }

    // Animates the bar out only when it currently belongs on screen: search enabled, template 4,
    // first container and first page.
    public void hideSearchView() {
        if (searchEnabled) {
            if (templateType == 4) {
                if (position == 0 && pageIndex == 0) {
                    ViewUtil.LeaveFromTop(currentActivity, searchView);
                }
            }
        }
    }

    public void showSearchView() {
        if (searchEnabled) {
            if (templateType == 4) {
                if (position == 0 && pageIndex == 0) {
                    // Animates in only from GONE, so a bar that is already shown is not replayed.
                    if (searchView.getVisibility() == View.GONE) {
                        ViewUtil.EntryFromTop(currentActivity, searchView);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(float alpha, float dragHeight) {

    }

    @Override
    protected void initDragViewStyle() {
        // With the second navigation bar on top and a known title height, the header is pushed
        // down by the status bar height.
        if (secondNavIsTop && topTitleHeight != -1) {
            RelativeLayout.LayoutParams nvlp = (RelativeLayout.LayoutParams) headerView
                    .getLayoutParams();
            nvlp.setMargins(0, StatusBarUtils.getStatusBarHeight(currentActivity), 0, 0);
            headerView.setLayoutParams(nvlp);
        }
        BgTool.setTextColorAndIcon(currentActivity,
                (TextView) dragView, R.string.text_icon_add,
                R.color.color_666666, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without "position"
            // count as the first container.
            position = getArguments().getInt("position");
        }
        templateType = TemplateManager.getTemplates(currentActivity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        viewPager.setOnScrollListener(this);
        // Set here and used by afterViewInit and the page listener, so those must run after
        // initView.
        searchView = (SearchView) findView(R.id.newsContainerSearchView);
    }

}
