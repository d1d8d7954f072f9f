/*
 * Shows TV and radio channel lists from a single request, with a tab pair to switch between them
 * when the response offers both. loadData sends the request and keeps its client so onDestroy can
 * cancel it. A success hands the entity to bindData, which stores it and picks the visible tab and
 * the selected type; switchType then restyles the buttons and fills the adapter from the stream or
 * radio list. selectedType, shared by switchType, bindData and onItemClick, is 1 for TV and 2 for
 * radio, and stays 0 until data or a tap sets it. Tapping a row opens the detail screen with the
 * chosen item and type.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.activities.TvBroadcastDetailActivity;
import com.drabetro.cloud.adapters.TvBroadcastAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.TvBroadcastEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 电视广播fragment
 */

public class TvBroadcastFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{
    private TextView titleMiddle, titleLeft;
    private View tabLayout;
    private TextView tvBtn; // 电视
    private TextView broadcastBtn; // 广播

    private LoadingView loadingView;
    private PullToRefreshListView refreshList;
    private TvBroadcastAdapter adapter;

    /**
     * Preference key for the last refresh time; initData appends the menu id, e.g. menu id 12
     * gives "TvBroadcast12", so each menu stores its own time.
     */
    private String cacheKey = "TvBroadcast";
    /**
     * Seconds since the epoch, written in updateRefreshTime.
     */
    private long lastRefreshTime;

    private MenuChildEntity menuChild; // 菜单
    private int selectedType = 0; // 类型
    private TvBroadcastEntity tvBroadcast;

    /**
     * Handle of the running request, kept so onDestroy can cancel it.
     */
    private OpenCmsClient cmsClient;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_broadcast;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {
        // Pull-down reloads with header false, so only the loading flag is set and the full
        // loading screen stays hidden.
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {

    }

    @Override
    protected void afterViewInit() {
        loadData(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Arguments are optional; without them the key stays "TvBroadcast" and menuChild stays
            // null.
            menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
            cacheKey += menuChild != null ? menuChild.getMenuid() : "";
        }
    }

    @Override
    protected void initView(View contentView) {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.live);
        // Inside the home activity the title bar is hidden; elsewhere it shows, and its left
        // button finishes the activity.
        if (ActivityUtils.isHomeActivity(currentActivity)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        titleMiddle = findView(R.id.title_middle);
        titleMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP));
        titleLeft = findView(R.id.title_left);
        titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_21DP));
        titleLeft.setOnClickListener(this);
        BgTool.setTextColorAndIcon(currentActivity, titleLeft, R.string.text_icon_back);

        tabLayout = findView(R.id.tv_broadcast_tab);
        tvBtn = findView(R.id.tv_btn);
        tvBtn.setOnClickListener(this);
        broadcastBtn = findView(R.id.broadcast_btn);
        broadcastBtn.setOnClickListener(this);

        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData(true);
            }
        });

        refreshList = findView(R.id.tv_refresh_list);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(false);
        adapter = new TvBroadcastAdapter();
        refreshList.getRefreshableView().setAdapter(adapter);
        refreshList.setOnRefreshListener(this);
        refreshList.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                currentActivity.finish();
                break;
            case R.id.tv_btn: //电视
                switchType(1);
                break;
            case R.id.broadcast_btn: //广播
                switchType(2);
                break;
        }
    }

    /**
     *
     * @param type
     *        type = 1 电视  type = 2 广播
     */
    private void switchType(int type) {
        // Both buttons first get the theme-colored stroke; the chosen one is then filled with the
        // theme color and given white text, and the other is inverted. A type other than 1 or 2
        // only sets the strokes and leaves the list as it was.
        selectedType = type;
        ((GradientDrawable)broadcastBtn.getBackground()).setStroke(getResources().getDimensionPixelOffset(R.dimen.DIMEN_D5P), ActivityUtils.getThemeColor(currentActivity));
        ((GradientDrawable)tvBtn.getBackground()).setStroke(getResources().getDimensionPixelOffset(R.dimen.DIMEN_D5P), ActivityUtils.getThemeColor(currentActivity));
        switch (type){
            case 1:
                ((GradientDrawable)tvBtn.getBackground()).setColor(ActivityUtils.getThemeColor(currentActivity));
                tvBtn.setTextColor(Color.WHITE);
                ((GradientDrawable)broadcastBtn.getBackground()).setColor(Color.WHITE);
                broadcastBtn.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                // Null before data arrives, and setList receives that null when a tab is tapped
                // early.
                adapter.setList(currentActivity, tvBroadcast != null ? tvBroadcast.getStream() : null);
                break;
            case 2:
                ((GradientDrawable)broadcastBtn.getBackground()).setColor(ActivityUtils.getThemeColor(currentActivity));
                broadcastBtn.setTextColor(Color.WHITE);
                ((GradientDrawable)tvBtn.getBackground()).setColor(Color.WHITE);
                tvBtn.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                adapter.setList(currentActivity, tvBroadcast != null ? tvBroadcast.getRadio() : null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request still in flight so its callbacks do not reach a destroyed fragment.
        cancelApiRequest(cmsClient);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index maps straight into the list of the selected type, the same list that
        // switchType gave the adapter.
        List<TvBroadcastItemEntity> itemEntities =  selectedType == 1 ? tvBroadcast.getStream() : tvBroadcast.getRadio();
        TvBroadcastItemEntity itemEntity = itemEntities.get(i);
        Intent intent = new Intent(currentActivity, TvBroadcastDetailActivity.class);
        intent.putExtra("itemEntity", itemEntity);
        intent.putExtra("type", selectedType);
        startActivity(intent);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean header) {
        // Returns at once while a load is in progress, so a pull refresh and a retry tap cannot
        // overlap.
        if (loadingView.isLoading()) {
            return;
        }
        // header true shows the full loading screen for the first load and for retry; false only
        // marks the view as loading during a pull refresh.
        if (header) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }

        cmsClient = CTMediaCloudRequest.getInstance().requestTvBroadcast(TvBroadcastEntity.class,new CmsSubscriber<TvBroadcastEntity>(currentActivity) {
            @Override
            public void onSuccess(TvBroadcastEntity tvBroadcastEntity) {
                // The refresh header is completed before the result is judged, so it closes on
                // empty data too.
                finishRefresh(true);

                if (isEmpty(tvBroadcastEntity)) {
                     loadingView.showEmpty();
                } else {
                    loadingView.stopLoading();

                    bindData(tvBroadcastEntity);
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(false);
                loadingView.showFailed();
            }
        });
    }

    // 更新数据
    private void bindData(TvBroadcastEntity entity){
        tvBroadcast = entity;
        // Response type 1 or 2 hides the tabs and defaults to TV or radio; type 3 shows the tabs
        // and defaults to TV. A type picked earlier is kept on refresh, e.g. radio stays selected
        // after a pull-down even when the response type is 1.
        switch (entity.getType()){
            case 1:
                tabLayout.setVisibility(View.GONE);
                selectedType = selectedType != 0 ? selectedType : 1;
                break;
            case 2:
                tabLayout.setVisibility(View.GONE);
                selectedType = selectedType != 0 ? selectedType : 2;
                break;
            case 3:
                tabLayout.setVisibility(View.VISIBLE);
                selectedType = selectedType != 0 ? selectedType : 1;
                break;
            // Any other type hides the tabs and keeps selectedType, which may still be 0.
            default:
                tabLayout.setVisibility(View.GONE);
                break;
        }
        switchType(selectedType);
    }

    /**
     * 结束刷新
     */
    private void finishRefresh(final boolean success) {
        if (refreshList==null){
            return;
        }

        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();

        if (success)
            updateRefreshTime();
    }

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        String newstr = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds under cacheKey; the label uses the millisecond clock read just before.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey,lastRefreshTime);
        refreshList.setLastUpdatedLabel(newstr);
    }

    /**
     * 是否是空数据
     */
    private boolean isEmpty(TvBroadcastEntity entity){
        // Data counts as empty when radio and stream are each null or empty, and the third clause
        // alone covers every case of the others. For example, radio empty and stream null gives
        // true; radio empty with one stream item gives false.
        if (entity==null){
           return true;
        }else {
            if ((entity.getRadio()==null&&entity.getStream()==null) ||
                    ((entity.getRadio()!=null&&entity.getRadio().size()==0)&&entity.getStream()==null) ||
                    ((entity.getRadio() == null || (entity.getRadio() !=null && entity.getRadio().size() == 0)) && (entity.getStream() == null || (entity.getStream() != null && entity.getStream().size() ==0)))||
                    ((entity.getRadio() != null && entity.getStream() != null) && entity.getStream().size() == 0 && entity.getRadio().size() == 0))
            {
                return true;
            }else {
                return false;
            }
        }
    }
}
