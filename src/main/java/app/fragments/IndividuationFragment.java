/*
 * Drives a menu page backed by an IndividuationEntity. afterViewInit first shows the cached
 * entity, read on an io thread. It then fetches fresh data for the menu id through
 * CTMediaCloudRequest, binds the slide header and remembers the ids of the last section with
 * items. Each successful fetch is written back to the cache on a one-shot HandlerThread, keyed by
 * menu id. Refresh times are kept in seconds under the menu id, and reloadData pulls a refresh
 * when the stored time is over 300 seconds old. Subclasses supply the slide view, the sections and
 * paging, and handleItemClick routes taps on services, news items and official accounts.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.IndividuationEntity;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.IndividuationService;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MiniProgramEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.MiniProgramUtils;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.wondertek.cj_yun.R;

import app.db.local.NewsReadUtil;
import app.news.data.NewsOpener;
import events.ListActionListener;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class IndividuationFragment<T extends View> extends BaseFragment implements ListActionListener {
    protected PullToRefreshBases<T> refreshView;
    protected LoadingView loadingView;
    protected BaseSlideNewsView slideView;
    /**
     * Last entity shown, from cache or network; a failed fetch shows the empty view only while
     * this is still null.
     */
    protected IndividuationEntity entity;
    protected MenuChildEntity menuEntity;
    /**
     * Set by updateMenuIds from the last section that has items, and stays null until such a
     * section arrives.
     */
    protected String currentMenuId;
    protected String currentListId;
    private String menuId;
    /**
     * Built in initData from the menu id and used both to read and to write the local cache.
     */
    private String cacheKey;
    protected int listId = 0;
    /**
     * Seconds since the epoch, not milliseconds; zero means no refresh has been recorded for this
     * menu.
     */
    private long lastRefreshTime = 0;
    protected int refreshMode = 2;

    /**
     * Pull-down reloads without the full-screen loader, while pull-up hands off to the subclass's
     * loadMore.
     */
    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<T> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBases<T> refreshView) {
            loadData(2);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<T> refreshView) {
            loadMore();
        }
    }

    /**
     * handleItemClick passes its type argument here to pick the section, and a null result makes
     * the tap do nothing.
     */
    protected abstract IndividuationListEntity getListEntity(int position);

    protected abstract List<IndividuationListEntity> getLists2();

    /**
     * Receives the cached value on the main thread. The loader is stopped before the null check,
     * so that loadData(1) does not meet its isLoading guard and return early. With a cache hit the
     * page is drawn from it and reloadData decides whether a network refresh is due.
     */
    private void applyEntity(IndividuationEntity entity) {
        loadingView.stopLoading();
        if (entity == null) {
            loadData(1);
            return;
        }
        this.entity = entity;
        updateMenuIds(entity.getLists());
        slideView.bindData(entity.getSlide());
        reloadData();
    }

    // 1 shows the loading view, any other value hides it
    private void loadData(final int dataSource) {
        // While the full-screen loader runs, a second call sends no further request.
        if (loadingView.isLoading()) {
            return;
        }
        if (dataSource == 1) {
            loadingView.startLoading();
        } else {
            loadingView.setVisibility(View.GONE);
        }
        refreshMode = 2;
        CTMediaCloudRequest.getInstance().requestIndividuationData(menuId, AccountUtils.getMemberId(currentActivity), LocationUtils.getInstance().getAreas(),
                IndividuationEntity.class, new CmsSubscriber<IndividuationEntity>(currentActivity) {
                    @Override
                    public void onSuccess(IndividuationEntity response) {
                        // Completes both pull animations and stores the new refresh time before
                        // the response is checked.
                        finishRefresh(true);
                        if (response == null) {
                            loadingView.showEmpty();
                            return;
                        }
                        entity = response;
                        loadingView.stopLoading();
                        updateMenuIds(response.getLists());
                        slideView.bindData(response.getSlide());
                        // Only a non-null network response reaches the cache, so the next start
                        // shows it first.
                        saveEntityAsync(response);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Keeps whatever entity is already on screen; the empty view appears only
                        // when nothing has been shown yet.
                        finishRefresh(false);
                        if (entity == null) {
                            loadingView.showEmpty();
                        }
                    }
                });
    }

    /**
     * A null result here sends applyEntity to a network load with the full-screen loader.
     */
    private IndividuationEntity loadCachedEntity() {
        return (IndividuationEntity) AppUtil.loadDataFromLocate(currentActivity, cacheKey);
    }

    // Writes the entity to the local cache on a background thread
    private void saveEntityAsync(final IndividuationEntity data) {
        // A new thread is started for each save and quit once its single message is handled.
        final HandlerThread thread = new HandlerThread("save_individuation");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(currentActivity, cacheKey, data);
                thread.quit();
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData(1);
            }
        });
        // Show the cached entity first, read off the main thread
        Observable.create(new Observable.OnSubscribe<IndividuationEntity>() {
                    @Override
                    public void call(Subscriber<? super IndividuationEntity> subscriber) {
                        IndividuationEntity cached = loadCachedEntity();
                        // Emits the cached value whether or not it is null, so applyEntity decides
                        // between cache and network.
                        subscriber.onNext(cached);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingView.startLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IndividuationEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(IndividuationEntity data) {
                        applyEntity(data);
                    }
                });
        // Stored in seconds, so it is multiplied by 1000 below, since the formatter takes
        // milliseconds just as updateRefreshTime passes System.currentTimeMillis().
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(menuId, 0);
        if (refreshView != null) {
            String lastDate = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(lastDate);
        }
    }

    /**
     * Completes both directions whatever started the refresh; only a successful load moves the
     * stored refresh time.
     */
    protected void finishRefresh(boolean result) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (result) {
            updateRefreshTime();
        }
    }

    /**
     * Saved under the menu id, so each menu keeps its own last refresh time, which reloadData
     * compares against.
     */
    private void updateRefreshTime() {
        String refreshTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(menuId, lastRefreshTime);
        refreshView.setLastUpdatedLabel(refreshTime);
    }

    /**
     * Reached through ListActionListener, which initView registers on the slide view; the position
     * indexes the slide's items, not a section list.
     */
    @Override
    public void onListItemClick(int position) {
        openNewsDetail(false, null, position);
    }

    /**
     * pId picks the kind of entry: 1 is a service, 2 a news item and 3 an official account. type
     * selects the section through getListEntity, and position picks the entry inside it, so it
     * must be within that list. For pId 3, isAttention subscribes instead of opening the account
     * page. Any other pId does nothing.
     */
    public void handleItemClick(int pId, View view, int type, int position, boolean isAttention) {
        if (getLists2() == null) {
            return;
        }
        if (getListEntity(type) == null) {
            return;
        }
        switch (pId) {
            case 1:
                List<IndividuationService> services = getListEntity(type).getService();
                if (services == null) {
                    return;
                }
                IndividuationService service = services.get(position);
                openService(service);
                break;
            case 2:
                List<NewItem> lists = getListEntity(type).getLists();
                if (lists == null) {
                    return;
                }
                NewsReadUtil.markItemReaded(currentActivity, view, lists.get(position));
                openNewsDetail(true, lists, position);
                break;
            case 3:
                List<PlatformDetailEntity> platformDetailEntityList = getListEntity(type).getCtmedia();
                if (platformDetailEntityList == null) {
                    return;
                }
                if (isAttention) {
                    subscribePlatform(platformDetailEntityList.get(position), view);
                } else {
                    openPlatformDetail(platformDetailEntityList.get(position));
                }
                break;
        }
    }

    private void openService(IndividuationService service) {
        if (service == null) {
            return;
        }
        int type = service.getType();
        MiniProgramEntity miniProgramEntity = service.getMini_program();
        // Type 2 opens a mini program only when one is attached; every other case, including type
        // 2 without one, goes through NewsOpener.
        if (type == 2 && miniProgramEntity != null) {
            MiniProgramUtils.INSTANCE.openMiniProgram(currentActivity, miniProgramEntity.getOriginal_id(),
                    miniProgramEntity.getPath());
        } else {
            NewsOpener.open(currentActivity, service.getName(), service.getFrom(), service.getLocal(), "Service");
        }
    }

    private void openPlatformDetail(PlatformDetailEntity detailEntity) {
        Intent intent = new Intent(currentActivity, PublicPlatformDetailActivity.class);
        // Only the account id is passed, under the "accountid" extra.
        intent.putExtra("accountid", detailEntity.getAccountId());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    private void subscribePlatform(final PlatformDetailEntity detailEntity, final View view) {
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(currentActivity),
                detailEntity.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformCommon common) {
                        // A data value of 1 shows the success toast, and any other value shows the
                        // already-followed label.
                        if (common.getData() == 1) {
                            showToast(R.string.attention_success);
                        } else {
                            showToast(R.string.attentioned_label);
                        }
                        // Both outcomes mark the entry subscribed and hide the tapped view,
                        // whether the account was newly followed or already followed.
                        detailEntity.setIssubscribed(1);
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(R.string.attention_fail);
                    }
                });
    }

    /**
     * With isList false the slide's items are used and lists may be null; with isList true,
     * position indexes lists. The chosen item gets menuEntity's parent id as its root menu id
     * before the detail screen opens with the whole list and position, so menuEntity must be set.
     * Example: isList false with position 1 opens the second slide item among all slide items.
     */
    protected void openNewsDetail(boolean isList, List<NewItem> lists, int position) {
        if (!AppUtil.isNetworkAvailable(currentActivity)) {
            ToastUtils.show(currentActivity, getString(R.string.nonet));
            return;
        }
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // Filled only from the slide view, and stays empty when no slide entity or slide list is
        // bound.
        List<NewItem> allList = new ArrayList<>();
        if (slideView != null && slideView.getSlideEntity() != null && slideView.getSlideEntity().getLists() != null) {
            allList.addAll(slideView.getSlideEntity().getLists());
        }
        NewItem item = isList ? lists.get(position) : allList.get(position);
        item.setRootMenuId(menuEntity.getParentid());
        ActivityUtils.startNewsDetailActivity(currentActivity, position, !isList ? allList : lists);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // menuId, listId and cacheKey all come from the "entity" argument, and this must run
        // before afterViewInit reads the cache with that key.
        if (getArguments() != null) {
            menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        }
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
            listId = menuEntity.getListid();
        }
        cacheKey = "individuation_entity_" + menuId;
    }

    @Override
    protected void initView(View parentView) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        refreshView = (PullToRefreshBases<T>) findView(R.id.individuation_pull_refreshview);
        // Pull-up and scroll loading start disabled here.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnRefreshListener(new RefreshListener());
        slideView = createSlideView();
        slideView.setSingleTouchListener(this);
    }

    // Refreshes automatically when the last refresh is older than 300 seconds or never happened
    @Override
    public void reloadData() {
        super.reloadData();
        if (refreshView != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            // Example: a last refresh at 1000 s and now 1400 s gives 400 > 300, so a refresh
            // starts; at 1200 s it does not.
            if (currentTime - lastRefreshTime > 300 || lastRefreshTime == 0) {
                refreshView.doPullRefreshing(true, 50);
            }
        }
    }

    protected abstract BaseSlideNewsView createSlideView();

    protected abstract void loadMore();

    // Remembers the ids of the last section that has items
    protected void updateMenuIds(List<IndividuationListEntity> lists) {
        if (lists == null || lists.isEmpty()) {
            return;
        }
        // Walks backwards so the last section with items wins: for A with items, B empty and C
        // null, A is chosen. If no section has items, the old ids are kept.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if (lists.get(i).getLists() != null && !lists.get(i).getLists().isEmpty()) {
                currentMenuId = "" + lists.get(i).getMenu_id();
                currentListId = "" + lists.get(i).getId();
                return;
            }
        }
    }
}
