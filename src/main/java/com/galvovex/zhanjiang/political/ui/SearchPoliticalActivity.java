/*
 * Runs a keyword search over political items and shows the results in a paged list. A search
 * starts from the search icon, the right-hand button or the keyboard's search action. Each path
 * trims the keyword, hides the keyboard, marks the next result as a first page and asks
 * SearchPresenter for offset 0. The presenter calls back through the SearchDataView methods to
 * show or hide the loading mask and to deliver results. Results replace the adapter's items on a
 * first page, or are appended when the list reaches its bottom. The right-hand button's label also
 * acts as state: it reads 搜索 after typing and 取消 otherwise, and pressing it while it reads 取消
 * closes the screen.
 */
package com.galvovex.zhanjiang.political.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.base.NewsListBaseActivity;
import com.galvovex.zhanjiang.search.presenter.SearchPresenter;
import com.galvovex.zhanjiang.search.view.SearchDataView;
import com.galvovex.zhanjiang.political.adapter.PoliticalListAdatper;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.util.ColorUtil;
import com.galvovex.zhanjiang.util.SearchInputHelper;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.ListViewOfNews;
import com.galvovex.zhanjiang.widget.TypefaceEditText;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPoliticalActivity extends NewsListBaseActivity implements SearchDataView, NewsListBaseActivity.MoveEventListener, TextView.OnEditorActionListener {
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @Bind(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;
    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @Bind(R.id.bt_search_right_btn)
    TypefaceTextView bt_search_right_btn;

    private SearchPresenter searchPresenter = null;
    private String searchKeyword;

    private Bundle arguments = null;




    private PoliticalListAdatper adapter;

    private int themeColor;

    private SearchInputHelper inputHelper;
    public ArrayList<PoliticalListchildBean> mList = new ArrayList<>();

    private int columnId;

    /**
     * Cast of the application context to ThemeData. themeGray picks the colour: 1 gives the grey
     * resource, 0 gives the parsed themeColor string, and any other value gives the default theme
     * colour resource.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    // true when the next result replaces the list, false when it is appended
    private boolean isFirstPage = true;

    @Override
    protected void initBundleData(Bundle bundle) {
        arguments = bundle;
        bundle.getInt("allowDiscuss");
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected void initViews() {
        // themeColor is only resolved on Lollipop and later. On older versions it keeps its
        // default of 0, and that 0 goes to the list's loading colour and the edit-text tint below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (theme.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (theme.themeGray == 0) {
                themeColor = Color.parseColor(theme.themeColor);
            } else {
                themeColor = getResources().getColor(R.color.theme_color);
            }
        }
        // A light status bar draws dark status-bar icons, which suit the light grey bar colour set
        // just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#F6F6F6"));
        }
        lvSearchSearchresult.setLoadingColor(themeColor);
        ColorUtil.applyTint(etSearchKeyword, themeColor);
        inputHelper = SearchInputHelper.attach(etSearchKeyword);

        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Any insertion therefore shows
                // 搜索, and a deletion shows 取消 even if some text remains. onClick reads this label
                // to choose between searching and closing.
                if (count > 0) {
                    bt_search_right_btn.setText("搜索");
                } else {
                    bt_search_right_btn.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setListView(lvSearchSearchresult, this);
        setupAdapter();
    }

    @Override
    protected void initData() {
        // arguments must already hold the bundle from initBundleData, or getInt throws
        // NullPointerException. The presenter is created here, so searching and onDestroy both
        // depend on this method having run.
        super.initData();
        arguments.getBoolean("isPolitical");
        columnId = arguments.getInt("column_id");
        searchPresenter = new SearchPresenter(mContext, this);


    }

    @Override
    protected String getSearchTitle() {
        return getResources().getString(R.string.base_search);
    }

    public void showException(String msg) {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        // isFirst comes from the base class and is set to true by the keyboard search action.
        // While it is false, the mask stays hidden.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);
            // Uses the same three-way colour choice as initViews, except that themeGray 0 with an
            // empty themeColor falls back to the default colour instead of being parsed.
            if (theme != null && theme.themeGray == 1){
                searchLoadingPb.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            }else if (theme != null && theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
                searchLoadingPb.setProgressTintList(ColorStateList.valueOf(Color.parseColor(theme.themeColor)));
            } else {
                searchLoadingPb.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.theme_color)));

            }
        }
    }

    @Override
    public void hideLoading() {
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), error);
    }


    @Override
    public void loadSearchDataView(ArrayList<PoliticalListchildBean> newses) {
        // A first page replaces the list and shows the no-data text only for an empty result. An
        // appended page leaves that text as it was.
        if (isFirstPage) {
            adapter.setItems(newses);

            if (newses.size() <= 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }

        } else {
            adapter.addItems(newses);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_political_search;
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public void onMyRefresh() {
        // onRefreshComplete runs right after the request is sent, not when results arrive. The
        // null check skips the refresh until initData has created the presenter.
        if (searchPresenter != null) {
            isFirstPage = true;
            searchPresenter.search(searchKeyword, 0, 0);
            lvSearchSearchresult.onRefreshComplete();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isSearchOnlyMode() {
        return false;
    }
    /**
     * Builds the adapter over mList, using the value columnId holds at this call, and attaches it
     * to the result list.
     */
    protected void setupAdapter() {
        adapter = new PoliticalListAdatper(this, mContext, mList,columnId);
        adapter.setMode(0);
        lvSearchSearchresult.setAdapter(adapter);
    }

    @OnClick({R.id.bt_search_clearbt, R.id.bt_search_searchbt, R.id.bt_search_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_clearbt:
                // Clearing the text fires onTextChanged with no inserted characters, so the
                // right-hand button returns to 取消.
                etSearchKeyword.setText(null);
                break;
            case R.id.bt_search_right_btn:
                // The label set by the text watcher decides the action: 取消 closes the screen, and
                // any other label runs a search. The search then resets the label to 取消, so a
                // second press closes the screen.
                if (bt_search_right_btn.getText().equals("取消")) {
                    finish();
                } else {
                    bt_search_right_btn.setText("取消");
                    searchKeyword = etSearchKeyword.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    isFirstPage = true;
                    searchPresenter.search(searchKeyword, 0, 0);
                }

                break;
            case R.id.bt_search_searchbt:
                bt_search_right_btn.setText("取消");
                searchKeyword = etSearchKeyword.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                isFirstPage = true;
                searchPresenter.search(searchKeyword, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having run, since searchPresenter is null until then.
        searchPresenter.detach();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed; returning false leaves other actions to the
        // default handling. Unlike the buttons, this path also sets isFirst, so showLoading
        // displays the mask.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            bt_search_right_btn.setText("取消");
            isFirst = true;
            searchKeyword = etSearchKeyword.getText().toString().trim();
            inputHelper.hideKeyboard();
            isFirstPage = true;
            searchPresenter.search(searchKeyword, 0, 0);
            return true;
        }
        return false;

    }

    @Override
    public void onMyGetBootom() {
        if (searchPresenter != null) {
            isFirstPage = false;
            // Requests the next page starting at the loaded item count, together with the last
            // item's file id. With 20 items loaded, this sends offset 20 and the file id of item
            // 19. isFirstPage false makes loadSearchDataView append the result.
            searchPresenter.search(searchKeyword, adapter.getItems().size(), adapter.getItems().get(adapter.getItems().size() - 1).getFileID());
        }
    }

}
