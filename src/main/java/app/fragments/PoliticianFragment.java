/*
 * Shows a paged list of politician news for a location, with a PoliticianSlideNewsView header that
 * carries slides and a location picker. loadPoliticians requests one page for locationId and page.
 * On success, updateList replaces the slides and rows on page 1 or appends rows on later pages,
 * and updatePaging moves page forward and computes maxPage. Pull-down resets page to 1 and pull-up
 * loads the next page until maxPage is passed. A location event from the event bus also resets
 * page to 1 and reloads. Each successful load stores its time under cacheKey for the refresh
 * label.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.activities.PoliticianLocationListActivity;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.adapters.PoliticianNewsAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PoliticianLocationListEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.PoliticianSlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;
import eventbus.EventBusHelper;
import events.ListActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 政要耕耘列表
 *
 */

public class PoliticianFragment extends BaseFragment implements PoliticianSlideNewsView.OnSlideListener, ListActionListener, AdapterView.OnItemClickListener {

    protected PullToRefreshListView pullRefreshList;
    protected ListView listView;
    protected NewsListAdapter adapter;
    protected int maxPage;
    /**
     * Seconds since the epoch, as saveRefreshTime stores it; afterViewInit multiplies by 1000
     * before formatting.
     */
    protected long lastUpdateTime = 0;
    /**
     * xml文件key
     **/
    protected String cacheKey;
    /**
     * 列表id
     **/
    protected int listId;
    protected int page = 1;
    protected MenuChildEntity menuChild;
    protected int pageSize = 20;
    /**
     * 分页中下一页页码
     **/
    protected int nextPage = 1;
    protected LoadingView loadingView;
    /**
     * 判断数据是否成功加载 没有加载 点击重试
     **/
    private boolean firstLoad = true;
    protected PoliticianSlideNewsView slideView;


    /**
     * Location sent with every request; it stays 0 until afterLocationChanged sets it.
     */
    private int locationId;

    protected void openNewsDetail(int position) {
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            if (slideView != null && slideView.getSlideEntity() != null && slideView.getSlideEntity().getLists() != null) {
                // Opens the detail screen on a copy of the slide items, with the tapped one tagged
                // with the parent menu id; position indexes the slides, not the list rows.
                List<NewItem> items = new ArrayList<>();
                items.addAll(slideView.getSlideEntity().getLists());
                items.get(position).setRootMenuId(menuChild.getParentid());
                ActivityUtils.startNewsDetailActivity(currentActivity, position, items);
            }
        } else {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
        }
    }

    public void afterLocationChanged(PoliticianLocationListEntity location) {
        if (location == null) {
            return;
        }
        // Resetting page to 1 makes updateList replace the slides and rows instead of appending to
        // the old location's data.
        locationId = location.getId();
        page = 1;
        loadPoliticians();
    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadPoliticians();
            }
        });
        // The stored time is read before the first load, so the pull label shows the previous
        // refresh, or time 0 if none was saved.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0L);
        if (pullRefreshList != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            pullRefreshList.setLastUpdatedLabel(label);
        }

        loadPoliticians();
    }

    @Override
    public void onLocationClick(View view, int position) {
        startActivity(new Intent(currentActivity, PoliticianLocationListActivity.class).putExtra("isFirst", true));
    }

    @Override
    public void onListItemClick(int index) {
        openNewsDetail(index);
    }

    /**
     * 加载数据开始
     */
    private void loadPoliticians() {
        // A call made while the loading view reports a load in progress is dropped, not queued.
        if (loadingView.isLoading()) {
            return;
        }
        if (firstLoad) {
            page = 1;
            loadingView.startLoading();
        } else {
            loadingView.setVisibility(View.GONE);
        }

        CTMediaCloudRequest.getInstance().requestPoliticianList(locationId, page,
                pageSize, MenuListEntity.class,
                new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity entity) {
                        finishRefresh(true);
                        // A null reply shows the empty state and leaves firstLoad true, so the
                        // next load starts again from page 1 with the spinner.
                        if (entity == null) {
                            loadingView.showEmpty();
                        } else {
                            firstLoad = false;
                            loadingView.stopLoading();
                            updateList(entity);
                            updatePaging(entity);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (firstLoad) {
                            loadingView.showFailed();
                        } else {
                            finishRefresh(false);
                            ToastUtils.show(currentActivity, currentActivity.getString(R.string.load_fail));
                            page = nextPage;
                        }
                    }
                });
    }


    @Override
    protected void initData(Bundle bundle) {
        // Clears any earlier registration, then registers afterLocationChanged for
        // PoliticianLocationListEntity events; onDestroy removes the registration again.
        EventBusHelper.getInstance().unregister(this);
        EventBusHelper.getInstance().register(this,"afterLocationChanged", PoliticianLocationListEntity.class);

        // Needs an arguments bundle; without an entity extra, cacheKey stays null and listId stays
        // 0.
        menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuChild != null) {
            cacheKey = String.valueOf(menuChild.getMenuid());
            listId = menuChild.getListid();
        }
    }

    @Override
    protected void initView(View view) {
        pullRefreshList = findView(R.id.newslistview);
        //添加下拉刷新控件
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);
        listView = pullRefreshList.getRefreshableView();
        pullRefreshList.setOnRefreshListener(new PullRefreshListener());
        pullRefreshList.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        //添加幻灯
        slideView = new PoliticianSlideNewsView(currentActivity);
        slideView.setSingleTouchListener(this);
        slideView.setOnPoliticianLocationClickListener(this);
        listView.addHeaderView(slideView);
        adapter = new PoliticianNewsAdapter(currentActivity, new ArrayList<NewItem>(), -1, listView);
        // A blank BitmapDrawable as selector removes the default row highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVerticalScrollBarEnabled(false);

        loadingView = findView(R.id.loading_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_politician;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include the slide header, so the header count is subtracted; a tap on
        // the header gives a negative index and is ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getList().size()) {
            return;
        }
        NewItem items = adapter.getList().get(position - listView.getHeaderViewsCount());
        items.setAppid(-11);
        items.setRootMenuId(menuChild.getParentid());
        // The detail screen receives the whole adapter list and the index of the tapped row within
        // it.
        ActivityUtils.startNewsDetailActivity(currentActivity, position - listView.getHeaderViewsCount(), adapter.getList());
    }

    protected void updatePaging(MenuListEntity entity) {
        //分页判断，能否加载更多 nextpage:是否有下一页 0 没有 1 有
        if (entity.getList() != null && entity.getList().isNextpage()) {
            // Page count rounded up. Example: total 45 with pageSize 20 gives 45 / 20 = 2, plus 1
            // for the remainder, so maxPage is 3; a total of 40 gives exactly 2.
            int mTotalSize = entity.getList().getTotal() % pageSize == 0 ? entity.getList().getTotal() / pageSize : (entity
                    .getList().getTotal() / pageSize) + 1;
            // page now names the next page to request, so after the first page it is 2. When there
            // is no next page, page stays where it was.
            nextPage = page + 1;
            page = nextPage;
            maxPage = mTotalSize;
            pullRefreshList.setHasMoreData(true);
        } else {
            pullRefreshList.setHasMoreData(false);
        }
    }

    protected void updateList(MenuListEntity entity) {
        SlideNewsEntity slideNews = entity.getSlide();
        // page is still the number that was requested, since updatePaging runs after updateList.
        if (page == 1) {
            if (slideNews != null && slideNews.getLists() != null) {
                List<NewItem> lists = slideNews.getLists();
                // Null slides are removed walking backwards, so a removal does not shift indices
                // still to check.
                for (int i = lists.size() - 1; i >= 0; i--) {
                    if (lists.get(i) == null) {
                        lists.remove(i);
                    }
                }
                slideView.bindSlideData(slideNews);
            } else {
                slideView.bindSlideData(null);
            }
            if (entity.getList() != null) {
                List<NewItem> items = entity.getList().getLists();
                if (items != null) {
                    adapter.clear();
                    adapter.addItems(markAppId(items));
                } else {
                    adapter.clear();
                }
            } else {
                adapter.clear();
            }

        } else {
            if (entity.getList() != null) {
                List<NewItem> items = entity.getList().getLists();
                if (items != null) {
                    adapter.addItems(markAppId(items));
                }
            }

        }
    }

    /**
     * 标示本tab数据ID
     */
    private List<NewItem> markAppId(List<NewItem> data) {
        // Returns null for null; otherwise returns the same list with every item tagged in place.
        if (data == null)
            return null;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setAppid(-11);
        }
        return data;
    }

    /**
     * 保存刷新的当前时间戳
     */
    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Saved in seconds, while the label is formatted from milliseconds.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastUpdateTime);
        pullRefreshList.setLastUpdatedLabel(label);
    }

    private void finishRefresh(boolean isSuccess) {
        // Both pull indicators are closed, whichever direction started the load.
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        if (isSuccess) {
            saveRefreshTime();
        }
    }

    /**
     * 下拉刷新接口
     */
    private class PullRefreshListener implements PullToRefreshBases.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
            // getActivity() is null once the fragment is detached, so no request starts then.
            if (getActivity() != null) {
                page = 1;
                loadPoliticians();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
            // page above 1 means at least one loaded page reported a next page. Example: with
            // maxPage 3, page is 3 after two loads, so 2 < 3 and page 3 loads. If page then
            // reaches 4, loading stops and more data is turned off.
            if (page > 1) {
                if (page - 1 < maxPage) {
                    loadPoliticians();
                } else {
                    pullRefreshList.onPullDownRefreshComplete();
                    pullRefreshList.onPullUpRefreshComplete();
                    pullRefreshList.setHasMoreData(false);
                }
            } else {
                // page still at 1 means no reply has advanced it yet, so the load starts again
                // from the first page.
                if (getActivity() != null) {
                    loadPoliticians();
                }
            }
        }
    }
}
