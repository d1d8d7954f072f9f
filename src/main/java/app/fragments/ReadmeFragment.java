/*
 * A screen for one menu's readme feed: a slide header plus a list inside a pull-to-refresh
 * RecyclerView, backed by a local cache and a remote request. afterViewInit loads the saved
 * refresh time and triggers a pull. The first pull goes to loadLocal, which reads the cache on a
 * short-lived HandlerThread and, through uiHandler, either shows the cache or starts loadRemote.
 * Later pulls go straight to loadRemote. Every outcome ends in onLoadResult, which binds the
 * slides and list, rewrites the cache and stamps the refresh time. readme is written by the cache
 * thread and by network callbacks, and read on the UI thread.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drabetro.cloud.adapters.ReadmeAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import events.ListActionListener;

import java.util.ArrayList;
import java.util.List;

public class ReadmeFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, ListActionListener {
    private BaseSlideNewsView slideView;
    private ReadmeAdapter adapter;
    private PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerViewWithHeaderFooter listView;
    private LoadingView loadingView;

    private int menuId;
    private String pageSource;
    private OpenCmsClient request;

    /**
     * Null until the cache or the network supplies an entity; a failed request leaves the previous
     * value in place.
     */
    private ReadmeEntity readme;
    private ArrayList<String> readIds;
    // 本次刷新时间
    private long lastRefreshTime;
    private final String refreshTimeKey = "readme_refresh_time";

    /**
     * Only the first pull-down reads the cache; every later pull goes to the network.
     */
    private boolean firstLoad = true;

    /**
     * Message codes the cache thread sends to uiHandler.
     */
    private final int msgLoadRemote = 100;
    private final int msgLoadLocal = 101;

    /**
     * modeInitial is used while nothing is shown yet; modeRefresh when a list is already on
     * screen.
     */
    private final int modeInitial = 1;
    private final int modeRefresh = 2;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgLoadRemote:
                    loadRemote(modeInitial);
                    break;

                case msgLoadLocal:
                    // Cached data goes through the same "data arrived" path as a network success,
                    // including the empty checks and the cache rewrite.
                    onLoadResult(true, modeInitial);
                    break;
            }
        }
    };

    private BaseSlideNewsView createSlideView() {
        // A template value of 5 or 4 picks a special slide view; any other value gets the default
        // SlideNewsView.
        int templates = TemplateManager.getTemplates(currentActivity);
        if (templates == 5)
            return new FiveSlideNewsView(currentActivity);
        else if (templates == 4)
            return new CardSlideNewsView(currentActivity);
        else
            return new SlideNewsView(currentActivity);
    }

    /**
     * The parameter hides the field: true means data arrived (cache or network), false means the
     * request failed. On failure with modeInitial, an entity left by the cache is still bound, and
     * with none the failed view is shown; on failure with modeRefresh the current list stays as it
     * is.
     */
    private void onLoadResult(boolean firstLoad, int mode) {
        if (firstLoad) {
            if (readme == null) {
                loadingView.showEmpty();
            } else {
                // The result counts as empty only when both the slides and the list are null or
                // have size 0.
                boolean isSliderEmpty = (readme.getSlides() == null || readme.getSlides().getLists() == null || readme.getSlides().getLists().size() == 0);
                boolean isListEmpty = (readme.getLists() == null || readme.getLists().size() == 0);
                if (isListEmpty && isSliderEmpty) {
                    loadingView.showEmpty();
                } else {
                    loadingView.stopLoading();
                    bindData();
                }

                // Runs for empty results as well, so an empty response overwrites the cached
                // entity.
                saveLocal();
            }
        } else {
            if (mode == modeInitial) {
                if (readme != null) {
                    loadingView.stopLoading();
                    bindData();
                } else {
                    loadingView.showFailed();
                }
            } else {
                loadingView.stopLoading();
            }
        }

        if (pullToRefreshView != null) {
            pullToRefreshView.onPullDownRefreshComplete();
        }
        // Runs after failures too, so a failed load also restarts the five-minute cache window.
        updateRefreshTime();
    }

    private void bindData() {
        slideView.bindData(readme.getSlides());

        // Both branches clear the adapter, so each bind replaces the list instead of adding to it.
        if (readme.getLists() == null) {
            adapter.clear();
        } else {
            adapter.clear();
            adapter.addItems(readme.getLists());
        }
    }

    private void loadRemote(final int mode) {
        // Drops a second request while one is still in flight.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.setIsLoading(true);

        // The handle is kept so onDestroy can cancel a request that has not finished.
        request = CTMediaCloudRequest.getInstance().requestReadmeList(menuId, ReadmeEntity.class, new CmsSubscriber<ReadmeEntity>(currentActivity) {
            @Override
            public void onSuccess(ReadmeEntity entity) {
                readme = entity;
                onLoadResult(true, mode);
            }

            @Override
            public void onFailure(String error) {
                onLoadResult(false, mode);
            }
        });
    }

    private void loadLocal() {
        // Each call starts its own thread, and the handler quits it once its single message has
        // been handled.
        HandlerThread handlerThread = new HandlerThread("query_local");
        handlerThread.start();

        @SuppressLint("HandlerLeak")
        Handler messageHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                // Keys include menuId, so each menu has its own cached entity and read-id list;
                // the read-id list is only read in this class.
                String key = "readme_entity_" + menuId;
                String keyReadid = "readme_readid_list_" + menuId;

                // 读取缓存
                readme = (ReadmeEntity) AppUtil.loadDataFromLocate(currentActivity, key);
                readIds = (ArrayList<String>) AppUtil.loadDataFromLocate(currentActivity, keyReadid);
                if (readIds == null) {
                    readIds = new ArrayList<>();
                }
                adapter.setReadIds(readIds, menuId);
                long currentTime = System.currentTimeMillis() / 1000;
                // Both values are in seconds. With a last refresh at 1000: at 1200 the interval is
                // 200, so the cache is shown; at 1400 it is 400, which is over 300, so a remote
                // load starts.
                long intervalTime = currentTime - lastRefreshTime;

                Message message = Message.obtain();
                // 无网络
                if (!AppUtil.isNetworkAvailable(currentActivity)) {
                    // 展示缓存
                    message.what = msgLoadLocal;
                    uiHandler.sendMessage(message);
                } else {
                    // 无缓存
                    if (readme == null) {
                        // 直接进行加载
                        message.what = msgLoadRemote;
                        uiHandler.sendMessage(message);
                    } else {
                        // lastRefreshTime == 0 代表应用刚启动, 当前时间无已保存刷新时间
                        // intervalTime > 300 代表上次缓存时间已经超过5分钟
                        if (intervalTime > 5 * 60 || lastRefreshTime == 0) {
                            message.what = msgLoadRemote;
                            uiHandler.sendMessage(message);
                        } else {
                            // 展示缓存
                            message.what = msgLoadLocal;
                            uiHandler.sendMessage(message);
                        }

                    }
                }

                handlerThread.quit();
            }
        };
        // Only the arrival of a message matters; its code is ignored by the handler above.
        messageHandler.sendEmptyMessage(0);
    }

    private void saveLocal() {
        // Writes readme under the same per-menu key that loadLocal reads, on its own short-lived
        // thread.
        HandlerThread handlerThread = new HandlerThread("save_local");
        handlerThread.start();
        @SuppressLint("HandlerLeak")
        Handler messageHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                String key = "readme_entity_" + menuId;
                AppUtil.saveDataToLocate(currentActivity, key, readme);
                handlerThread.quit();
            }
        };
        messageHandler.sendEmptyMessage(0);
    }

    private void updateRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds so it can be compared directly with the interval check in loadLocal.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        // Persisted so afterViewInit can restore it the next time the view is created.
        XmlUtils.getInstance(currentActivity).saveKey(refreshTimeKey, lastRefreshTime);
        if (pullToRefreshView != null) {
            pullToRefreshView.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // The first pull is the one triggered by afterViewInit; the field is cleared so later
        // pulls skip the cache.
        if (firstLoad) {
            firstLoad = false;
            loadLocal();
        } else {
            // With nothing loaded yet, the initial mode is used so a failure shows the failed view
            // instead of silently stopping.
            if (readme == null) {
                loadRemote(modeInitial);
            } else {
                loadRemote(modeRefresh);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void afterViewInit() {
        // 读取上次刷新时间
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(refreshTimeKey, 0);
        // 上次刷新时间label
        String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        pullToRefreshView.setLastUpdatedLabel(label);
        // Starts a pull-down programmatically, which routes into onPullDownToRefresh and the cache
        // check.
        pullToRefreshView.doPullRefreshing(true, 100);
    }

    @Override
    public void onListItemClick(int position) {
        // The position indexes the slide list, not the adapter list. The slides are copied before
        // pageSource is set on the clicked item and the copy is passed to the detail screen.
        if (readme != null && readme.getSlides() != null) {
            List<NewItem> newlist = new ArrayList<>();
            newlist.addAll(readme.getSlides().getLists());
            newlist.get(position).setPageSource(pageSource);

            ActivityUtils.startNewsDetailActivity(currentActivity, position, newlist);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, menuId stays 0 and pageSource stays null, and both feed the cache
            // keys and the adapter.
            menuId = getArguments().getInt("menu_id");
            pageSource = getArguments().getString("pageSource");
        }
    }

    @Override
    protected void initView(View rootView) {
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // After a failure, hiding the loading view and pulling again takes the network
                // path, because firstLoad is already false.
                loadingView.setVisibility(View.GONE);
                pullToRefreshView.doPullRefreshing(true, 100);
            }
        });

        // 初始化PullToRefreshRecyclerView
        pullToRefreshView = findView(R.id.pull_to_recyclerview);
        // 关闭滑动加载和上拉加载
        pullToRefreshView.setScrollLoadEnabled(false);
        // Only pull-down is used: scroll loading and pull-up loading are turned off, and
        // onPullUpToRefresh does nothing.
        pullToRefreshView.setPullLoadEnabled(false);
        pullToRefreshView.setOnRefreshListener(this);
        listView = pullToRefreshView.getRefreshableView();

        slideView = createSlideView();
        LinearLayout headerLayout = new LinearLayout(currentActivity);
        headerLayout.addView(slideView);
        listView.addHeaderView(headerLayout);// 设置轮播图为列表头部

        // Taps on the slides arrive in onListItemClick through ListActionListener.
        slideView.setSingleTouchListener(this);

        // The adapter gets the pageSource read in initData.
        adapter = new ReadmeAdapter(currentActivity, pageSource);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished request so its callbacks do not run after the fragment is
        // destroyed.
        cancelApiRequest(request);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Null-checked because the pause and resume hooks may run before initView has created the
        // slide view.
        if (slideView != null)
            slideView.pause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (slideView != null)
            slideView.resume();
    }


    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Tab switches pause and resume the slide view the same way fragment pause and resume do.
        if (slideView != null)
            slideView.pause();
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (slideView != null)
            slideView.resume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_readme;
    }
}
