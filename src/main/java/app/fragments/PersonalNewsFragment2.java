/*
 * Shows a personal news page in a RecyclerView with header and footer, with a FiveSlideNewsView as
 * header, and may auto-play a video row whenever scrolling stops. The base class delivers the
 * first page through onDataReady and bindNewItems; further pages load only when the menu's isPage
 * and isNextPage flags allow it, and each page is wrapped and appended by appendPage.
 * autoPlayVideo picks the first visible row and, depending on the chose_type setting and the
 * network, starts the shared IjkVideoPlayerManager player in that row's video container.
 * refreshAdapter clears the adapter for a reload.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.SettingPageActivity;
import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.RecyclerViewVideoOnScrollListener;
import eventbus.EventBusHelper;
import app.news.data.NewsDataManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalNewsFragment2 extends PersonalBaseFragment<RecyclerViewWithHeaderFooter> implements BaseRecyclerViewAdapter.OnItemClickListener {

    private PersonalNewsAdapter adapter;
    private RecyclerViewWithHeaderFooter recyclerView;

    /**
     * Expects entity.getLists() to be non-null, which the caller checks; pageIndex advances only
     * when the server reports a next page, and load-more is toggled to match.
     */
    private void appendPage(NewsItemEntity entity) {
        boolean isNextPage = entity.isNextpage();
        if (isNextPage) {
            pageIndex++;
            listView.setHasMoreData(true);
        } else {
            listView.setHasMoreData(false);
        }
        List<NewItem> newItems = entity.getLists();
        List<PersonalNewItem> list = new ArrayList<>();
        // The adapter holds PersonalNewItem wrappers, so each NewItem is wrapped before appending.
        for (int i = 0; i < newItems.size(); i++) {
            PersonalNewItem item = new PersonalNewItem();
            item.newItem = newItems.get(i);
            list.add(item);
        }
        adapter.addItems(list);
    }

    @Override
    protected List<NewItem> loadItems() {
        return adapter.getNewsItems();
    }

    @Override
    protected int getItemCount() {
        return adapter.getCount();
    }

    protected void autoPlayVideo() {
        // A chose_type of 3 turns auto-play off entirely; a value of 1 lets it play without WiFi,
        // and any other value allows it only on WiFi.
        int videoScrollSDK = XmlUtils.getInstance(getContext()).getKeyIntValue("chose_type", 0);
        if (videoScrollSDK == 3) {
            return;
        }
        List<NewItem> items = loadItems();
        int start = ((PersonalNewsAdapter) recyclerView.getAdapter()).getHeaderCount();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // first visible row, shifted past the header rows unless it is the top one
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        // Example: one header row and first visible position 3 gives item index 2.
        if (position != 0) {
            position -= start;
        }

        // Stops when the shifted index falls outside the items, e.g. a header-only list.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        if (items.get(position) == null) {
            return;
        }
        final NewItem newItem = items.get(position);

        // Only rows with app id 4, thumb ratio 2 and a non-empty video URL auto-play.
        if (items.get(position).getAppid() != 4 ||
                items.get(position).getThumb_ratio() != 2 || TextUtils.isEmpty(newItem.getVideo())) {
            return;
        }

        if (XmlUtils.getInstance(getContext()).getKeyIntValue("chose_type", 0) == 3) {
            return;
        }
        // On mobile data, unless chose_type is 1, a dialog offers the settings page and playback
        // does not start.
        if (!AppUtil.isWifi(getContext())) {//非WiFi自动播放
            if (videoScrollSDK != 1) { //非自动
                DialogUtils.getInstance(getContext()).createNewAlertDialog(new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        Intent intent = new Intent(getContext(), SettingPageActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
                return;
            }
        }
        // Before playing, an audio action event is posted on the default bus and a statistics call
        // is sent for the row.
        if (recyclerView != null) {
            EventBusHelper.getDefault().post(new EBAudioVoiceActionEntity(4, 102));
            CTMediaCloudRequest.getInstance().requestTj(items.get(position).getContentid(), items.get(position).getAppid(), AppConfig.TJs[3]);
            if (IjkVideoPlayerManager.getInstance().getCurrentVideoPlayer() != null) {
                // A player on another row is destroyed first; e.g. with one header and current
                // position 4, only item index 3 keeps it.
                if (position != IjkVideoPlayerManager.getInstance().getCurrPos() - start) {
                    IjkVideoPlayerManager.getInstance().destory();
                }
                // A new player starts unless one is still playing on this row; the adapter
                // position is the item index plus the header count.
                if (IjkVideoPlayerManager.getInstance().getCurrentVideoPlayer() == null
                        || !IjkVideoPlayerManager.getInstance().getCurrentVideoPlayer().isPlaying()) {
                    IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(recyclerView, R.id.video_container, position + start, items.get(position).getVideo(), items.get
                            (position).getTitle(), items.get(position).getThumb(), ImageLoader.getInstance(), false, true);
                }
            } else {
                IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(recyclerView, R.id.video_container, position + start, items.get(position).getVideo(), items.get
                        (position).getTitle(), items.get(position).getThumb(), ImageLoader.getInstance(), false, true);
            }
        }
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    protected void requestMoreData(NewsDataManager.DataCallback callback) {

        // No request is made unless the menu exists with both isPage and isNextPage nonzero.
        if (personalEntity == null || personalEntity.getMenu() == null || personalEntity.getMenu().isPage == 0 || personalEntity.getMenu().isNextPage == 0) {
            return;
        }
        // Page size and list id come from the menu on every call, so they follow the latest
        // personalEntity.
        pageSize = personalEntity.getMenu().pageSize;
        String childCatid = personalEntity.getMenu().listId;

        CTMediaCloudRequest.getInstance().requestMoreNewsList(AccountUtils.getMemberId(currentActivity), childCatid,
                currentMenuId, currentModuleId,
                pageIndex, pageSize,
                NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(currentActivity) {

                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        loadingView.stopLoading();
                        // The refresh is finished before the empty check, so an empty page still
                        // ends it but leaves pageIndex and load-more unchanged.
                        finishRefresh(true, null);
                        if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
                            return;
                        }
                        appendPage(entity);
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingView.stopLoading();
                        finishRefresh(false, message);
                    }
                });
    }

    @Override
    protected void bindNewItems(List<PersonalNewItem> items) {
        adapter.addItems(items);
    }

    @Override
    protected void onDataReady(PersonalEntity entity) {
        super.onDataReady(entity);
        loadingView.stopLoading();
        // After the first page, pageIndex advances and load-more turns on only when both paging
        // flags equal 1.
        if (personalEntity != null && personalEntity.getMenu() != null && personalEntity.getMenu().isPage == 1 && personalEntity.getMenu().isNextPage == 1) {
            pageIndex++;
            listView.setHasMoreData(true);
        } else {
            listView.setHasMoreData(false);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // listView is the pull-to-refresh wrapper; the header and adapter go on its inner recycler
        // view.
        listView.setScrollLoadEnabled(true);
        recyclerView = listView.getRefreshableView();
        adapter = new PersonalNewsAdapter(currentActivity, recyclerView, this);
        adapter.setOnItemClickListener(this);
        LinearLayout linearLayout = new LinearLayout(currentActivity);
        linearLayout.addView(slideView);
        recyclerView.addHeaderView(linearLayout);
        recyclerView.setAdapter(adapter);
        listView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        // The inner view gets its own scroll listener that triggers autoPlayVideo each time
        // scrolling becomes idle.
        recyclerView.addOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, ImageLoader.getInstance(), true, true) {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }
        });
    }

    @Override
    protected void refreshAdapter() {
        // A reload only empties the adapter; paging state is left to the base class.
        adapter.clear();
    }

    @Override
    protected NewItem getItem(int position) {
        return adapter.getNewsItem(position);
    }

    @Override
    public void onItemClick(int position, View view) {
        // The adapter's position and view are passed on in the base method's own argument order.
        onNewsItemClick(view, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_personal;
    }

}
