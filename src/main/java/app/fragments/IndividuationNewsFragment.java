/*
 * Shows a personalised channel in a refreshable RecyclerView whose header holds the slide view and
 * whose rows are IndividuationListEntity groups. updateMenuIds takes a fresh set of groups, reads
 * paging settings from the first paged group in the inherited entity and fills the adapter.
 * loadMore then requests more news with those settings, using refreshMode as the page.
 * handleNewsResult flattens the reply into one untitled group appended at the end. Paging stops
 * when no group is paged, when its next-page flag is not 1, or when a reply says there is no next
 * page.
 */
package app.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.adapters.IndividuationNewsAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.IndividuationEntity;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化频道
 *
 */
public class IndividuationNewsFragment extends IndividuationFragment<RecyclerViewWithHeaderFooter> implements IndividuationNewsAdapter.OnAdapterItemClickListener {

    private RecyclerViewWithHeaderFooter recyclerView;
    private IndividuationNewsAdapter adapter;
    // 是否存在分页，1为存在分页
    public int pageType;
    // 当有下一页时，表示有完整的分页信息,如果为1，能上拉加载更多了,如果为0，表示数据加载完了，就不请求数据直接提示没有更多了
    public int nextPageFlag;
    // 分页大小，上拉加载更多时，传此参数
    public int pageSize;
    // 内容id。上拉加载时使用此id
    public String contentId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = refreshView.getRefreshableView();
        refreshView.setScrollLoadEnabled(true);
        recyclerView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new IndividuationNewsAdapter(currentActivity);
        adapter.setOnAdapterItemClickListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayout linearLayout = new LinearLayout(currentActivity);
        linearLayout.addView(slideView);
        recyclerView.addHeaderView(linearLayout);

    }

    @Override
    protected IndividuationListEntity getListEntity(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected List<IndividuationListEntity> getLists2() {
        return adapter.getList();
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    protected void loadMore() {
        // refreshMode serves as the page counter here. handleNewsResult increments it only when a
        // reply reports a next page, so after a failed or empty reply the next load asks for the
        // same page.
        CTMediaCloudRequest.getInstance().requestMoreNewsList(AccountUtils.getMemberId(currentActivity), contentId, currentMenuId, currentListId, refreshMode,
                pageSize, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity newsItemEntity) {
                        finishRefresh(true);
                        IndividuationNewsFragment.this.handleNewsResult(newsItemEntity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        finishRefresh(false);
                    }
                });
    }

    @Override
    protected void updateMenuIds(List<IndividuationListEntity> lists) {
        readPagingState();
        // Loading more needs both flags to be 1. Example: isPage 1 with isNextPage 0 still turns
        // loading more off.
        if (pageType != 1 || nextPageFlag != 1) {
            refreshView.setHasMoreData(false);
        }
        if (lists != null && !lists.isEmpty()) {
            for (int i = lists.size() - 1; i >= 0; i--) {
                IndividuationListEntity entity = lists.get(i);
                if ("9".equals(entity.getComponent_type())) {
                    //合并列表，没有标题，icon不显示
                    entity.setHideCategoryTitle(true);
                }
            }
            // Only a non-empty set reaches the base updateMenuIds; a null or empty set just clears
            // the adapter.
            adapter.setData(lists);
            super.updateMenuIds(lists);
        } else {
            adapter.clear();
        }
    }

    @Override
    public void onAdapterItemClick(int position, View view, int groupPosition, int childPosition, boolean isStandard) {
        handleItemClick(position, view, groupPosition, childPosition, isStandard);
    }

    private void handleNewsResult(NewsItemEntity newsItemEntity) {
        loadingView.stopLoading();
        // An empty or missing reply stops the loading view but leaves refreshMode and the has-more
        // flag as they were.
        if (newsItemEntity == null || newsItemEntity.getLists() == null || newsItemEntity.getLists().size() == 0) {
            return;
        }
        if (newsItemEntity.isNextpage()) {
            refreshMode++;
        } else {
            refreshView.setHasMoreData(false);
        }
        List<NewItem> newItems = expandNestedItems(newsItemEntity.getLists());
        IndividuationListEntity listEntity = new IndividuationListEntity();
        listEntity.setLists(newItems);
        listEntity.setHideCategoryTitle(true);
        List<IndividuationListEntity> mLists = new ArrayList<>();
        mLists.add(listEntity);
        adapter.appendData(mLists);
    }

    private List<NewItem> expandNestedItems(List<NewItem> items) {
        // Walks backwards so that children inserted at i sit above the indices still to visit.
        // Example: [A, M(x, y), B] with M of type 9 becomes [A, x, y, B]. Children that are type 9
        // themselves are not expanded, and the passed list is changed in place.
        for (int i = items.size() - 1; i >= 0; i--) {
            NewItem newItem = items.get(i);
            //合并列表
            if ("9".equals(newItem.getComponent_type())) {
                items.remove(i);
                if (newItem.getLists() != null && !newItem.getLists().isEmpty()) {
                    items.addAll(i, newItem.getLists());
                }
            }
        }
        return items;
    }

    private void readPagingState() {
        // Uses the first group whose isPage is 1 and ignores the rest. If no group is paged, the
        // four fields keep their values from an earlier call, which are zero or null at first.
        if (entity != null && entity.getLists() != null && !entity.getLists().isEmpty()) {
            List<IndividuationListEntity> listData = entity.getLists();
            for (int i = 0, size = listData.size(); i < size; i++) {
                IndividuationListEntity itemEntity = listData.get(i);
                //是否存在分页 1--存在分页，0--不存在分页,直接显示没有更多
                if (itemEntity.isPage == 1) {
                    pageType = itemEntity.isPage;
                    nextPageFlag = itemEntity.isNextPage;
                    pageSize = itemEntity.pageSize;
                    // Concatenating with an empty string turns the content id into text for the
                    // request.
                    contentId = "" + itemEntity.getContent_id();
                    break;
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.five_individuation_fragment;
    }


}
