/*
 * Loads one channel's program list for one date range, merges it with a static cache shared by all
 * instances, and feeds the result to a TvBroadcastAdapter. Each successful load compares the
 * playing program with the cached one to move the live and look-back statuses along. While the
 * range covers today in mode 1, a handler re-runs the load every minute. Taps from the adapter
 * come back through onItemAction, which posts items to the event bus or sets and cancels program
 * alarms. setLoadingView and setListView must be called before loadProgramList, and a StateEvent
 * with state 1 stops refreshing and unregisters from the bus.
 */
package app.news.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.adapters.TvBroadcastAdapter;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.receiver.TvBroadcastProgramReceiver;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import eventbus.EventBusHelper;
import state.StateEvent;
import app.util.LogUtils;
import com.zt.player.R;
import com.zt.player.VideoQuality;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvBroadcastPresenter implements TvBroadcastAdapter.ActionListener {

    /**
     * Static, so every presenter sees the lists of all channels and dates. Keys follow the form of
     * cacheKey: channel 12 with range 100 to 200 gives "TvBroadcast_12_100_200". The cached list
     * is the same list object handed to the adapter.
     */
    public static Map<String, List<TvLivesDetailEntity.ContentItem>> programCache = new HashMap<>();
    private Context context;
    private LoadingView loadingView;
    private PullToRefreshListView listView;
    private TvBroadcastAdapter adapter;
    private TvBroadcastDateEntity dateEntity;
    private TvBroadcastItemEntity itemEntity;
    private String cacheKey = "TvBroadcast";
    /**
     * Mode 1 is the only mode that auto-refreshes and gets a white empty-state background; other
     * modes get black.
     */
    private int mode = 1;
    private HashMap<Long, Boolean> stateMap;
    /**
     * Runs on the thread that creates the presenter. It carries both the state messages and
     * refreshTask, so removeCallbacksAndMessages(null) stops both.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 delivers the per-program state map
            if (msg.what == 101) {
                stateMap = (HashMap<Long, Boolean>) msg.obj;
                if (adapter != null) {
                    adapter.setStateMap(stateMap);
                }
            }
        }
    };
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadProgramList();
        }
    };
    private OpenCmsClient request;

    public TvBroadcastPresenter(Context context, TvBroadcastDateEntity dateEntity, TvBroadcastItemEntity itemEntity) {
        this.context = context;
        this.dateEntity = dateEntity;
        this.itemEntity = itemEntity;
        // Built once per instance. findPlayingTodayItem rebuilds the same format for today's
        // range, so the two must change together.
        cacheKey = cacheKey + "_" + itemEntity.getId() + "_"
                + dateEntity.getStartTime() + "_" + dateEntity.getEndTime();
        adapter = new TvBroadcastAdapter();
        adapter.setBroadcastId(itemEntity.getId());
        adapter.setListener(this);
        // The request helper delivers its result to the handler as message 101.
        registerStatusHandler();
        // Both updateState overloads are registered under the same method name, one per event
        // class.
        EventBusHelper.getInstance().register(this, "updateState", StateEvent.class);
        EventBusHelper.getInstance().register(this, "updateState", TvBroadcastItemEntity.class);
    }

    /**
     * Searches every cached list, across channels and dates, and turns each BACK_LIVE item with a
     * different start time into ENABLE_LOOK_BACK. Only the tapped program and items sharing its
     * start time stay back-live.
     */
    private void markOtherBackLiveAsLookBack(TvLivesDetailEntity.ContentItem entity) {
        List<TvLivesDetailEntity.ContentItem> allList = new ArrayList<>();
        Set<String> keys = programCache.keySet();
        for (String i : keys) {
            allList.addAll(programCache.get(i));
        }
        for (TvLivesDetailEntity.ContentItem contentItem : allList) {
            if (contentItem.getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE &&
                    contentItem.getStarttime() != entity.getStarttime()) {
                contentItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK);
            }
        }
    }

    /**
     * Stores the refresh moment in seconds under this instance's cache key and shows it as the
     * list's last-updated label.
     */
    private void saveRefreshTime() {
        String lastTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        long lastRefreshTimes = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(cacheKey, lastRefreshTimes);
        listView.setLastUpdatedLabel(lastTime);
    }

    /**
     * Only successful loads pass true, so a failure leaves the last saved refresh time in place.
     */
    private void finishRefresh(boolean isCacheRefreshTime) {
        loadingView.setIsLoading(false);
        listView.onPullDownRefreshComplete();
        if (isCacheRefreshTime) {
            saveRefreshTime();
        }
    }

    /**
     * Rebuilds the intent exactly as scheduleAlarm does. PendingIntent matching compares action,
     * data and component but not extras. Because the request code is always 0, the data URI
     * "<channelId>_<starttime>" is what tells programs apart. FLAG_NO_CREATE returns null when no
     * such alarm was set.
     */
    private void cancelAlarm(String uri) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, TvBroadcastProgramReceiver.class);
        intent.setAction("com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER");
        intent.setData(Uri.parse(uri));
        try {
            intent.putExtra("itemEntity", FastJsonTools.createJsonString(itemEntity));
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (sender != null) {
                LogUtils.info("TvBroadcastListFragment", "cancel alarm");
                alarmMgr.cancel(sender);
            } else {
                LogUtils.info("TvBroadcastListFragment", "sender == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearProgramCache() {
        programCache.clear();
    }

    private void scheduleAlarm(String uri, long startTime) {
        Intent intent = new Intent(context, TvBroadcastProgramReceiver.class);
        intent.setAction("com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER");
        intent.setData(Uri.parse(uri));
        try {
            intent.putExtra("itemEntity", FastJsonTools.createJsonString(itemEntity));
            // Start times are in seconds, so 100 becomes 100000 ms. Setting an alarm with a
            // matching PendingIntent replaces the earlier one for that program.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, startTime * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels pending refreshes, queued messages and the running network request; used on teardown
     * and when refreshing should stop.
     */
    private void releaseRequests() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (request != null) {
            request.cancelRequests();
        }
    }

    // Carries cached program states over to the new list and updates the items
    // whose status changed because the currently playing program moved on.
    private List<TvLivesDetailEntity.ContentItem> mergeProgramList(TvLivesDetailEntity entity) {
        // cacheList is null the first time this key is loaded, and indexOfPlaying returns -1 for
        // it.
        List<TvLivesDetailEntity.ContentItem> list = entity.getList();
        List<TvLivesDetailEntity.ContentItem> cacheList = programCache.get(cacheKey);

        int playingCacheIndex = indexOfPlaying(cacheList);
        int playingIndex = indexOfPlaying(list);

        TvLivesDetailEntity.ContentItem playingItem = null;
        TvLivesDetailEntity.ContentItem playingEnableLookBackItem = null;
        if (playingIndex >= 0) {
            playingItem = list.get(playingIndex);
        }

        // On the first load, a non-controlled channel without a usable first video URL gets its
        // playing program marked LIVE_IN and posted. A controlled channel's playing program gets a
        // single SD video pointing at the control URL.
        if (cacheList == null) {
            if (playingItem != null && !itemEntity.isControled() && (itemEntity.getVideo() == null || itemEntity.getVideo().size() == 0
                    || TextUtils.isEmpty(((VideoQuality) itemEntity.getVideo().get(0)).getUrl()))) {
                playingItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
                EventBusHelper.getInstance().post(playingItem);
            }
            if (itemEntity.isControled() && playingItem != null) {
                List<TvLivesDetailEntity.ContentItem.TvLiveVideo> videos = new ArrayList<>();
                TvLivesDetailEntity.ContentItem item = new TvLivesDetailEntity().new ContentItem();
                videos.add(item.new TvLiveVideo(context.getString(R.string.sd), itemEntity.getControl_url()));
                playingItem.setVideo(videos);
            }
            programCache.put(cacheKey, list);
            return list;
        }

        boolean hasBackLive = hasBackLive(cacheList);

        boolean needRefresh;
        // A refresh is needed when the playing program differs from the cached one. Both absent
        // means no, both present compares start times, and one present without the other means
        // yes.
        if (playingCacheIndex < 0 && playingIndex < 0) {
            needRefresh = false;
        } else if (playingCacheIndex >= 0 && playingIndex >= 0) {
            needRefresh = list.get(playingIndex).getStarttime() != cacheList.get(playingCacheIndex).getStarttime();
        } else {
            needRefresh = true;
        }

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < cacheList.size(); j++) {
                // Statuses are copied from cached items with an equal start time, which keeps user
                // states across reloads. When needRefresh is set, the new playing item is skipped
                // so its status can be recomputed below.
                if (!needRefresh || i != playingIndex) {
                    if (list.get(i).getStarttime() == cacheList.get(j).getStarttime()) {
                        list.get(i).setProgramStatus(cacheList.get(j).getProgramStatus());
                    }
                }
            }
        }

        // Example: the cache had start 100 playing and the new list plays start 200 at index 3.
        // Index 2 becomes ENABLE_LOOK_BACK if it has a replay, otherwise DISABLE_LOOK_BACK, and
        // index 3 becomes LIVE or LIVE_IN. When the new playing item is at index 0, there is no
        // earlier item in this list to mark.
        if (needRefresh) {
            if (playingCacheIndex >= 0) {
                if (playingIndex > 0) {
                    playingEnableLookBackItem = list.get(playingIndex - 1);
                    if (playingEnableLookBackItem != null) {
                        playingEnableLookBackItem.setProgramStatus(
                                playingEnableLookBackItem.isReplay() ?
                                        TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK :
                                        TvLivesDetailEntity.TvLivesProgramStatus.DISABLE_LOOK_BACK);
                    }
                } else if (playingIndex == -1) {
                    // Nothing is playing now. The item matching the cached playing start time is
                    // marked for look-back, and a bare ENABLE_LOOK_BACK item is posted to the
                    // event bus.
                    TvLivesDetailEntity.ContentItem cachePlyingItem = cacheList.get(playingCacheIndex);
                    for (TvLivesDetailEntity.ContentItem item : list) {
                        if (item.getStarttime() == cachePlyingItem.getStarttime()) {
                            playingEnableLookBackItem = item;
                            break;
                        }
                    }
                    TvLivesDetailEntity detailEntity = new TvLivesDetailEntity();
                    TvLivesDetailEntity.ContentItem item = detailEntity.new ContentItem();
                    item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK);
                    EventBusHelper.getInstance().post(item);
                }
                if (playingEnableLookBackItem != null) {
                    playingEnableLookBackItem.setProgramStatus(playingEnableLookBackItem.isReplay() ?
                            TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesDetailEntity.TvLivesProgramStatus.DISABLE_LOOK_BACK);
                }
            }
            if (playingItem != null) {
                // If a cached item was back-live, the new program is only marked LIVE. Otherwise
                // it becomes LIVE_IN and, for non-controlled channels, is posted.
                if (hasBackLive) {
                    playingItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE);
                } else {
                    playingItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
                    if (!itemEntity.isControled()) {
                        EventBusHelper.getInstance().post(playingItem);
                    }
                }
            }
        }

        // Controlled channels get the control URL video on the playing item on every merge, not
        // only the first.
        if (itemEntity.isControled()) {
            List<TvLivesDetailEntity.ContentItem.TvLiveVideo> videos = new ArrayList<>();
            TvLivesDetailEntity detailEntity = new TvLivesDetailEntity();
            TvLivesDetailEntity.ContentItem item = detailEntity.new ContentItem();
            videos.add(item.new TvLiveVideo(context.getString(R.string.sd), itemEntity.getControl_url()));
            if (playingItem == null) {
                playingItem = new TvLivesDetailEntity().new ContentItem();
            }
            playingItem.setVideo(videos);
        }

        programCache.put(cacheKey, list);
        return list;
    }

    /**
     * Looks up today's list for this channel in the cache, using the constructor's key format.
     * Returns its playing item after marking it LIVE_IN, or null if today's list was never loaded
     * or nothing is playing.
     */
    private TvLivesDetailEntity.ContentItem findPlayingTodayItem() {
        TvBroadcastDateEntity dateEntity = new TvBroadcastDateEntity(context, Calendar.getInstance());
        String key = "TvBroadcast_" + itemEntity.getId() + "_"
                + dateEntity.getStartTime() + "_" + dateEntity.getEndTime();
        List<TvLivesDetailEntity.ContentItem> list = programCache.get(key);
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isPlaying()) {
                list.get(i).setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the index of the first playing item, or -1 for a null or empty list.
     */
    private int indexOfPlaying(List<TvLivesDetailEntity.ContentItem> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isPlaying()) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasBackLive(List<TvLivesDetailEntity.ContentItem> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the whole of today lies inside this presenter's range. For example, a range from
     * 100 to 200 covers a day that runs from 120 to 180.
     */
    private boolean isInBroadcastRange() {
        long[] times = CalendarUtils.getDayOfStartEndTimeStamp(Calendar.getInstance());
        return times[0] >= dateEntity.getStartTime() && times[1] <= dateEntity.getEndTime();
    }

    private void registerStatusHandler() {
        TvBroadcastRequestHelper.requestStatus(context, itemEntity.getId(), handler);
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one refresh pending, 60 000 ms ahead.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 60 * 1000);
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setListView(PullToRefreshListView listView) {
        // Attaches the adapter. This must happen before loadProgramList, which updates this view.
        this.listView = listView;
        this.listView.getRefreshableView().setAdapter(adapter);
    }

    public void setMode(int mode) {
        this.mode = mode;
        adapter.setMode(mode);
    }

    @Override
    public void onItemAction(TvLivesDetailEntity.ContentItem entity) {
        // ENABLE_LOOK_BACK posts today's playing item when it is cached, otherwise the tapped
        // item, and then the channel entity. LIVE_IN posts the item. BACK_LIVE first demotes other
        // back-live items and sets today's playing item to LIVE, then posts the item and the
        // channel. RESERVE cancels and RESERVED sets the alarm keyed by channel and start time.
        switch (entity.getProgramStatus()) {
            case ENABLE_LOOK_BACK:
                TvLivesDetailEntity.ContentItem item = findPlayingTodayItem();
                if (item == null) {
                    EventBusHelper.getInstance().post(entity);
                } else {
                    EventBusHelper.getInstance().post(item);
                }
                EventBusHelper.getInstance().post(itemEntity);
                break;
            case LIVE_IN:
                EventBusHelper.getInstance().post(entity);
                break;
            case BACK_LIVE:
                markOtherBackLiveAsLookBack(entity);
                item = findPlayingTodayItem();
                if (item != null) {
                    item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE);
                }
                EventBusHelper.getInstance().post(entity);
                EventBusHelper.getInstance().post(itemEntity);
                break;
            case RESERVE:
                cancelAlarm(itemEntity.getId() + "_" + entity.getStarttime());
                break;
            case RESERVED:
                scheduleAlarm(itemEntity.getId() + "_" + entity.getStarttime(), entity.getStarttime());
                break;
        }
    }

    /**
     * State 1 ends this presenter's work: no more refreshes, handler callbacks or bus events.
     */
    public void updateState(StateEvent event) {
        if (event.state == 1) {
            releaseRequests();
            EventBusHelper.getInstance().unregister(this);
        }
    }

    public void loadProgramList() {
        // The loading view is hidden here. Its isLoading flag blocks a second request while one is
        // in flight, and finishRefresh clears the flag.
        loadingView.setVisibility(View.GONE);
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.setIsLoading(true);
        // Stored so releaseRequests can cancel it.
        request = CTMediaCloudRequest.getInstance().requestTvBroadcastProgramList(itemEntity.getId(),
                dateEntity.getStartTime(), dateEntity.getEndTime(), TvLivesDetailEntity.class,
                new CmsSubscriber<TvLivesDetailEntity>(context) {
                    @Override
                    public void onSuccess(TvLivesDetailEntity entity) {
                        finishRefresh(true);
                        // An empty list on a channel with access type 4 that is not controlled and
                        // whose range covers today posts a DESTROY item before the no-data layout
                        // is shown.
                        if (entity == null || entity.getList() == null || entity.getList().size() <= 0) {
                            if (itemEntity.getAccess_type() == 4 && !itemEntity.isControled() && isInBroadcastRange()) {
                                EventBusHelper.getInstance().post(new TvLivesDetailEntity().new ContentItem(TvLivesDetailEntity.TvLivesProgramStatus.DESTROY));
                            }
                            loadingView.setLoadingBackground(mode == 1 ? Color.WHITE : Color.BLACK);
                            loadingView.setNoDataLayout(com.wondertek.cj_yun.R.string.no_program_list);
                        } else {
                            List<TvLivesDetailEntity.ContentItem> list = mergeProgramList(entity);
                            adapter.setData(context, list);
                            // A non-empty result schedules the next refresh only while today is in
                            // range and mode is 1.
                            if (isInBroadcastRange() && mode == 1) {
                                scheduleRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        finishRefresh(false);
                        // If nothing is shown yet, the failure layout appears. Otherwise the old
                        // list stays and a retry is scheduled under the same range and mode rule.
                        if (adapter.getCount() == 0) {
                            loadingView.setLoadingBackground(mode == 1 ? Color.WHITE : Color.BLACK);
                            loadingView.setFailLayout(com.wondertek.cj_yun.R.string.load_failed_please_retry);
                        } else if (isInBroadcastRange() && mode == 1) {
                            scheduleRefresh();
                        }
                    }
                });
    }

    /**
     * Requests keep running only when the range covers today in mode 1.
     */
    public void stopRefreshIfOutOfRange() {
        if (isInBroadcastRange() && mode == 1) {
            return;
        }
        releaseRequests();
    }

    /**
     * Redraws the adapter's current data when a channel entity event arrives.
     */
    public void updateState(TvBroadcastItemEntity entity) {
        adapter.notifyDataSetChanged();
    }

}
