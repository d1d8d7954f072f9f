/*
 * Shows the program schedule for one channel and date in a pull-to-refresh list, with loading
 * handed to a TvBroadcastPresenter. The fragment reads the date, item and style from its
 * arguments, builds the presenter with them and gives it the list and loading views, so initData
 * must run before initView. Pull-down and the failed-view retry both call loadProgramList, and
 * onDestroy sends the presenter a StateEvent. Style 1 gives a white list; any other style paints
 * the list, the pull view and the refresh header black.
 */
package app.fragments;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import app.news.data.TvBroadcastPresenter;
import state.StateEvent;

/**
 * 节目表fragment
 */

public class TvBroadcastProgramFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {
    private PullToRefreshListView refreshList;
    private LoadingView loadingView;

    private ListView listView;
    /**
     * Presenter that owns loading and filling the list; it is created in initView, so it is null
     * before then.
     */
    private TvBroadcastPresenter programAdapter;

    private TvBroadcastDateEntity programDate;
    private TvBroadcastItemEntity tvBroadcastItem;
    private int style = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.tvb_program_list_layout;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {
        programAdapter.loadProgramList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {

    }

    @Override
    protected void afterViewInit() {
        refreshList.doPullRefreshing(true,50);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            programDate = (TvBroadcastDateEntity) getArguments().getSerializable("dateEntity");
            tvBroadcastItem = (TvBroadcastItemEntity) getArguments().getSerializable("itemEntity");
            // Style falls back to 1 when the key is missing; without arguments all three fields
            // keep their defaults.
            style = getArguments().getInt("style",1);
        }
    }

    @Override
    protected void initView(View contentView) {
        refreshList = findView(R.id.program_refresh_listview);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setOnRefreshListener(this);

        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                programAdapter.loadProgramList();
            }
        });
        programAdapter = new TvBroadcastPresenter(currentActivity,programDate,tvBroadcastItem);
        programAdapter.setMode(style);
        programAdapter.setListView(refreshList);
        programAdapter.setLoadingView(loadingView);

        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(this);
        // An empty BitmapDrawable as selector removes the row press highlight.
        listView.setSelector(new BitmapDrawable());

        // The refresh header view may be absent, so it is checked for null before it is painted
        // black.
        View header = findView(R.id.pull_to_refresh_header_content);

        if (style == 1){
            listView.setBackgroundColor(Color.WHITE);
        }else {
            if (header!=null){
                header.setBackgroundColor(Color.BLACK);
            }
            refreshList.setBackgroundColor(Color.BLACK);
            listView.setBackgroundColor(Color.BLACK);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initView never ran; otherwise the presenter receives a StateEvent of 1 on
        // destroy.
        if (programAdapter!=null)
            programAdapter.updateState(new StateEvent(1));
    }
}
