/*
 * Shows news in a RecyclerView wrapped by a pull-to-refresh view, with a slide header, and
 * auto-plays the video of the first visible item whenever scrolling stops. The base class reads
 * and fills items through loadItems, getItem and setItems, and all of them go to the adapter built
 * in initView, so initView must run first. autoPlayVideo reads the saved play setting, filters the
 * item, may show a one-time non-WiFi prompt, and hands the item to the shared player singleton at
 * its adapter position. Four fields carry state between calls: the prompt flag, the user's
 * refusal, the last setting and the full-screen toggle.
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
import com.drabetro.cloud.adapters.FiveNewsRecyclerAdapter;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

import eventbus.EventBusHelper;

/**
 * 各种视频滑动播放列表
 */
public class NewsListFragment3 extends AbstractNewsListFragment2<RecyclerViewWithHeaderFooter>
        implements BaseRecyclerViewAdapter.OnItemClickListener{
    /**
     * Created in initView; the item accessors below delegate to it and fail with a
     * NullPointerException if called earlier.
     */
    private FiveNewsRecyclerAdapter adapter;

    /**
     * Inner RecyclerView of the pull-to-refresh wrapper; the header and the auto-play scroll
     * listener are attached here.
     */
    private RecyclerViewWithHeaderFooter listView6;

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

    @Override
    protected List<NewItem> loadItems() {
        return adapter.getList();
    }

    @Override
    protected int getItemCount() {
        return adapter.getDataSize();
    }

    @Override
    protected NewItem getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public void onItemClick(int position, View v) {
        onNewsItemClick(v, position);
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    protected void setItems(List<NewItem> items) {
        adapter.addItems(items);
    }

    // 全屏播放允许状态
    private boolean autoPlayAllowed = true;
    // 非WiFi提示框是否还可弹出, 默认为true, 第一次满足播放条件后改为false
    boolean wifiPromptPending = true;
    // 用户在提示框中取消后不再自动播放, 直到播放设置类型改变
    private boolean userDeclinedVideo = false;
    // 上一次读取的播放设置类型
    private int lastChoseType = 0;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        listView6 = listView.getRefreshableView();

        adapter = new FiveNewsRecyclerAdapter(currentActivity,listView6);
        adapter.setOnItemClickListener(this);

        LinearLayout headerView = new LinearLayout(currentActivity);
        headerView.addView(slideView);

        listView6.addHeaderView(headerView);
        listView6.setAdapter(adapter);

        setupScrollListener();
        // Listener on the inner RecyclerView: reaching SCROLL_STATE_IDLE here triggers
        // autoPlayVideo, so a video starts only after a drag or fling settles.
        listView6.addOnScrollListener(new RecyclerViewVideoOnScrollListener(listView6, ImageLoader.getInstance(),true,true) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void setupScrollListener() {
        // Registered on the pull-to-refresh wrapper with the fragment's imageLoader, in addition
        // to the listener added on listView6 in initView.
        listView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(listView6, imageLoader,true,true) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void refreshAdapter() {
        adapter.clear();
    }

    protected void autoPlayVideo() {
        // Saved play setting: 3 turns auto-play off entirely, 1 skips the non-WiFi prompt, and any
        // change of value clears an earlier refusal from the dialog.
        int type = XmlUtils.getInstance(getContext()).getKeyIntValue("chose_type", 0);
        if (type == 3) {
            return;
        } else {
            if (lastChoseType != type) {
                userDeclinedVideo = false;
            }
            lastChoseType = type;
            if (userDeclinedVideo) {
                return;
            }
        }

        List<NewItem> items = loadItems();

        // Layout positions include header rows, and subtracting the header count maps them to item
        // indexes. With one header, a first visible position of 3 gives item 2, while position 0
        // is kept as item 0.
        int adjustPos = ((FiveNewsRecyclerAdapter) listView6.getAdapter()).getHeaderCount();
        LinearLayoutManager manager = (LinearLayoutManager) listView6.getLayoutManager();
        int temp = manager.findFirstVisibleItemPosition();
        int firstPos = (temp == 0 ? temp : temp - adjustPos);
        // Returns when the mapped index falls outside the list; an empty list gives an upper bound
        // of -1, so it always returns.
        if (firstPos < 0 || firstPos > items.size() - 1) return;
        NewItem newItem = items.get(firstPos);

        // Only items with appid 4, thumb_ratio 2 and a non-empty video URL are auto-played.
        if (items.get(firstPos).getAppid() != 4) {
            return;
        }
        if (items.get(firstPos).getThumb_ratio() != 2) {
            return;
        }
        String videoUrl = newItem.getVideo();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        } else {
            boolean sflag = AppUtil.isWifi(getContext());
            // Off WiFi and without setting 1, the prompt shows at most once per fragment, because
            // wifiPromptPending is cleared right after. Playback below still goes on in this same
            // call, and a later refusal stops it through the negative button.
            if (sflag == false && type != 1) {
                if (wifiPromptPending) {
                    DialogUtils.getInstance(getContext()).createNewAlertDialog(new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onNegativeClick(Dialog dialog, View v) {
                            dialog.dismiss();
                            // Blocks further auto-play until the saved setting changes, which is
                            // checked at the top of autoPlayVideo.
                            userDeclinedVideo =true;
                            if(IjkVideoPlayerManager.getInstance()!= null){
                                // 用户取消时释放视频
                                IjkVideoPlayerManager.getInstance().destory();
                            }
                       }
                        @Override
                        public void onPositiveClick(Dialog dialog, View v) {
                            Intent intent = new Intent(getContext(), SettingPageActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
            wifiPromptPending =false;

            if (listView6 != null) {
                // Before playing, an audio action event is posted on the bus and a statistics
                // request is sent with the item's content id, appid and TJs[3].
                EventBusHelper.getInstance().post(new EBAudioVoiceActionEntity(4, 102));
                CTMediaCloudRequest.getInstance().requestTj(items.get(firstPos).getContentid(),items.get(firstPos).getAppid(), AppConfig.TJs[3]);
                if (IjkVideoPlayerManager.getInstance().getCurrentVideoPlayer() != null) {
                    // 当前播放的不是第一个可见条目时先释放
                    if (firstPos != IjkVideoPlayerManager.getInstance().getCurrPos() - adjustPos) {
                        IjkVideoPlayerManager.getInstance().destory();
                    }
                    // Starts the player at adapter position firstPos + adjustPos unless the same
                    // item is already playing; autoPlayAllowed is passed as the last argument.
                    if (IjkVideoPlayerManager.getInstance().getCurrentVideoPlayer() == null || !IjkVideoPlayerManager.getInstance().getCurrentVideoPlayer().isPlaying()) {
                        IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(listView6, R.id.video_container, firstPos + adjustPos, newItem.getVideo(),
                                newItem.getTitle(), newItem.getThumb(), ImageLoader.getInstance(), false, autoPlayAllowed);
                    }
                } else {
                    IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(listView6, R.id.video_container, firstPos + adjustPos, newItem.getVideo(),
                            newItem.getTitle(), newItem.getThumb(), ImageLoader.getInstance(), false, autoPlayAllowed);
                }
                // Each full-screen click in the player flips autoPlayAllowed, and the next start
                // call receives the new value.
                IjkVideoPlayerManager.getInstance().setClick(new IjkVideoPlayerManager.FullOnClick() {
                    @Override
                    public void OnClick(View v) {
                        autoPlayAllowed = !autoPlayAllowed;
                    }
                });
            }
        }

    }

}
