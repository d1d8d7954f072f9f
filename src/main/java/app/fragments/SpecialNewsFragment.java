/*
 * Shows a special topic's news as one RecyclerView list in which each tag group is preceded by a
 * synthetic header row, which has a title and tagIndex but no contentid. A MagicIndicator tab
 * strip and a two-column category dialog both jump to a group. buildItems flattens the groups in
 * forward or reversed order and fills tagList and tagPositions. onDataChanged rebuilds
 * tagPositions from the adapter, and scrollToTag finds a header row by its title. currentTab is
 * shared by tab clicks, sorting and a scroll listener that moves the indicator when a header row
 * becomes the first visible row. reverseOrder is read from preferences under a contentid_siteid
 * key in initData and written back on pause and on destroy.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtils;

import com.drabetro.cloud.adapters.SpecialCategoryAdapter;
import com.drabetro.cloud.adapters.SpecialNewsRecyclerAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import androidx.core.content.ContextCompat;
import refreshapi.RefreshLayoutHandle;
import refreshlistener.RefreshListener;

public class SpecialNewsFragment extends BaseSpecialFragment<RecyclerViewWithHeaderFooter> implements SpecialNewsRecyclerAdapter.OnItemClickListener, BaseRecyclerViewAdapter.OnDataChangedListener, RefreshListener {
    /**
     * Static, so it holds the key from the most recent initData of any instance; the preference
     * writes in onFragmentPause and onDestroy use whatever key it holds at that moment.
     */
    private static String specialKey;
    private RecyclerViewWithHeaderFooter recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SpecialNewsRecyclerAdapter contentAdapter;
    private MagicIndicator magicIndicator;
    /**
     * Index into tagList in the current display order, so it must be mirrored whenever that order
     * flips.
     */
    private int currentTab = 0;
    private ImageView moreIndicatorView;
    private View categoryDialog;
    private boolean reverseOrder = false;
    private SpecialCategoryAdapter categoryAdapter;
    private TextView sortView;


    @Override
    protected int getLayoutId() {
        return R.layout.new_five_fragment_special;
    }

    /**
     * Mirrors currentTab so that the same tag stays selected after the order flips: with 5 tags,
     * tab 1 becomes |1 - 4| = 3. buildItems must run before categoryAdapter.setData and
     * initIndicator, because it replaces tagList with the reordered titles.
     */
    private void toggleSort() {
        reverseOrder = !reverseOrder;
        updateSortIcon();
        currentTab = Math.abs(currentTab - (tagList.size() - 1));
        newsItems = buildItems(specialEntity);
        updateListData(newsItems);
        categoryAdapter.setData(tagList, currentTab);
        initIndicator(tagList);
        magicIndicator.onPageSelected(currentTab);
        magicIndicator.onPageScrolled(currentTab, 0, 0);
        // The +1 position is only a fallback; scrollToTag replaces it with the header row whose
        // title matches the tag.
        scrollToTag(tagPositions.get(currentTab) + 1, tagList.get(currentTab));
    }

    /**
     * When the order is reversed, the label and icon switch to the forward-sequence pair;
     * otherwise they show the reverse-order pair.
     */
    private void updateSortIcon() {
        if (reverseOrder) {
            sortView.setText("正序");
            sortView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(currentActivity, R.drawable.positive_sequence_icon), null, null, null);
        } else {
            sortView.setText("倒序");
            sortView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(currentActivity, R.drawable.reverse_order_icon), null, null, null);
        }
    }

    private void initCategoryDialog() {
        categoryDialog = findView(R.id.categoryDialogView);
        categoryDialog.setOnClickListener(this);
        sortView = (TextView) findView(R.id.sortView);
        sortView.setOnClickListener(this);

        findView(R.id.closeView).setOnClickListener(this);

        RecyclerView categoryRV = (RecyclerView) findView(R.id.categoryRV);
        categoryRV.setLayoutManager(new GridLayoutManager(currentActivity, 2));
        categoryRV.setAdapter(categoryAdapter = new SpecialCategoryAdapter(currentActivity));
        categoryAdapter.setOnItemClickListener((view, position) -> onCategorySelected(view, position));
    }

    /**
     * Here position indexes tagList, so it must come from grid data set with the current tagList.
     * The dialog is hidden after the scroll has been requested.
     */
    private void onCategorySelected(View view, int position) {
        magicIndicator.onPageSelected(position);
        magicIndicator.onPageScrolled(position, 0, 0);
        scrollToTag(tagPositions.get(position) + 1, tagList.get(position));
        categoryDialog.setVisibility(View.GONE);
    }

    private void showCategoryDialog() {
        categoryDialog.setVisibility(View.VISIBLE);
        // Refreshes the grid on every opening, so it reflects any reorder made since the last one.
        categoryAdapter.setData(tagList, currentTab);
    }

    /**
     * Builds titles from the tagList field rather than from the parameter; getCount returns 0
     * while tagList is null.
     */
    @Override
    protected void initIndicator(List<String> list) {
        tabView.setVisibility(View.GONE);
        CommonNavigator commonNavigator = new CommonNavigator(currentActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                if (tagList == null) {
                    return 0;
                }
                return tagList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(getResources().getDimension(R.dimen.DIMEN_2DP));
                indicator.setLineWidth(getResources().getDimension(R.dimen.DIMEN_24DP));
                int paddingLeft = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
                int paddingRight = getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP);
                indicator.setPadding(paddingLeft, 0, paddingRight, 0);
                indicator.setColors(ActivityUtils.getThemeColor(currentActivity));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setNormalColor(ContextCompat.getColor(currentActivity, R.color.color_757575));
                clipPagerTitleView.setSelectedColor(ContextCompat.getColor(currentActivity, R.color.color_333333));
                clipPagerTitleView.setText(tagList.get(index));
                // A tap on the tab that is already selected does nothing. Any exception, such as
                // an index missing from tagPositions, is swallowed before currentTab is updated,
                // so currentTab keeps its old value.
                clipPagerTitleView.setOnClickListener(view -> {
                    try {
                        if (currentTab == index) {
                            return;
                        }
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        scrollToTag(tagPositions.get(index) + 1, tagList.get(index));
                        currentTab = index;
                    } catch (Exception e) {
                    }
                });
                return clipPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        moreIndicatorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, View view) {
        handleItemClick(view, position);
    }

    @Override
    protected NewItem getItem(int position) {
        return contentAdapter.getItem(position);
    }

    @Override
    protected List<NewItem> getItems() {
        return contentAdapter.getDataList();
    }

    /**
     * Header rows of the RecyclerView, added to a data index to get an adapter position in
     * scrollToTag.
     */
    protected int getHeaderCount() {
        return contentAdapter.getHeaderCount();
    }

    @Override
    protected int getItemCount() {
        return contentAdapter.getDataCount();
    }

    @Override
    protected View getHeaderView() {
        return findView(R.id.headerView);
    }

    /**
     * Emits, for each group, a header row and then that group's news items marked as special.
     * Example, forward order with tags A(a1, a2) and B(b1): rows [hdrA, a1, a2, hdrB, b1] and
     * tagPositions [0, 3]. Reversed: [hdrB, b1, hdrA, a1, a2], with hdrB.tagIndex 0 and
     * tagPositions [0, 2].
     */
    @Override
    protected List<NewItem> buildItems(SpecialItemListEntity data) {
        tagList = new ArrayList<>();
        List<NewItem> newItemList = new ArrayList<>();
        tagPositions.clear();
        List<SpecialItemListEntity.TagListEntity> list = data.getList();
        List<NewItem> yellowBanList = new ArrayList<>();
        if (reverseOrder) {
            for (int i = list.size() - 1; i >= 0; i--) {
                List<NewItem> newsItemList = list.get(i).getLists();
                NewItem yellowTabItem = new NewItem();
                String title = list.get(i).getTag();
                yellowTabItem.setTitle(title);
                // tagIndex is the group's display position. With 3 groups, source index 2 is shown
                // first and gets |2 - 2| = 0.
                yellowTabItem.tagIndex = Math.abs(i - (list.size() - 1));
                tagList.add(title);
                // News items added so far plus headers added so far, minus one, gives this
                // header's row index. yellowBanList is used only for that count.
                int index = yellowBanList.size() + tagList.size() - 1;
                tagPositions.add(index);
                newItemList.add(yellowTabItem);
                for (int j = 0; j < newsItemList.size(); j++) {
                    NewItem newItem = newsItemList.get(j);
                    newItem.setIsSpecial(true);
                    newItemList.add(newItem);
                    yellowBanList.add(newsItemList.get(j));
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                List<NewItem> newsItemList = list.get(i).getLists();
                NewItem yellowTabItem = new NewItem();
                String title = list.get(i).getTag();
                yellowTabItem.setTitle(title);
                yellowTabItem.tagIndex = i;
                tagList.add(title);
                int index = yellowBanList.size() + tagList.size() - 1;
                tagPositions.add(index);
                newItemList.add(yellowTabItem);
                for (int j = 0; j < newsItemList.size(); j++) {
                    NewItem newItem = newsItemList.get(j);
                    newItem.setIsSpecial(true);
                    newItemList.add(newItem);
                    yellowBanList.add(newsItemList.get(j));
                }
            }
        }
        return newItemList;
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    protected void onSlideShown() {
        super.onSlideShown();
        tabView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds tagPositions from the adapter's current rows using isTagItem, so positions track
     * whatever data the adapter holds rather than only what buildItems produced.
     */
    @Override
    public void onDataChanged() {
        tagPositions.clear();
        int size = contentAdapter.getDataCount();
        for (int i = 0; i < size; i++) {
            NewItem newItem = contentAdapter.getItem(i);
            if (contentAdapter.isTagItem(newItem)) {
                tagPositions.add(i);
            }
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Joins contentid and siteid with "_" to form the preference key, so each topic keeps its
        // own sort order.
        specialKey = specialItem.getContentid() + "_" + specialItem.getSiteid();
        reverseOrder = SharePreferenceHelper.specialIsReverse(currentActivity, specialKey);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        // Only pull-to-refresh is enabled, and it reloads everything through onRefresh and
        // loadData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerViewWithHeaderFooter) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));

        contentAdapter = new SpecialNewsRecyclerAdapter(context, recyclerView);
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this);
        contentAdapter.setOnDataChangedListener(this);
        recyclerView.addOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));

        magicIndicator = (MagicIndicator) findView(R.id.magicIndicator);
        moreIndicatorView = (ImageView) findView(R.id.moreIndicator);
        moreIndicatorView.setOnClickListener(this);

        initCategoryDialog();
        updateSortIcon();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<NewItem> list = getItems();
                int headerCount = ((SpecialNewsRecyclerAdapter) recyclerView.getAdapter()).getHeaderCount();
                // Converts the first visible adapter position to a data index by subtracting the
                // header rows, except at position 0, which is used as index 0. Example: with one
                // header and first visible position 3, the data index is 2.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (position != 0) {
                    position = position - headerCount;
                }
                if (position >= 0 && position <= list.size() - 1) {
                    NewItem newItem = list.get(position);
                    // Header rows are recognised by an empty contentid and a non-empty title; news
                    // rows are skipped. A negative tagIndex is ignored, and so is the tab that is
                    // already current.
                    if (TextUtils.isEmpty(newItem.getContentid()) && !TextUtils.isEmpty(newItem.getTitle())) {
                        int index = newItem.tagIndex;
                        if (index < 0) {
                            return;
                        }
                        if (currentTab == index) {
                            return;
                        }
                        LogUtils.debug("NewNewsSpecialFragment", "onScrolled:position=" + index + ",title=" + newItem.getTitle());
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        currentTab = index;
                    }
                }
            }
        });
    }

    @Override
    protected void updateListData(List<NewItem> list) {
        // tagList is passed along with the rows so the adapter gets the same titles the indicator
        // uses.
        contentAdapter.setSpecialData(list, tagList, listStyle);
    }

    @Override
    public void onClick(View v) {
        // Tapping the dialog's background or the close view both hide the dialog; the sort view
        // flips the order, and the more-indicator opens the dialog.
        switch (v.getId()) {
            case R.id.categoryDialogView:
            case R.id.closeView:
                categoryDialog.setVisibility(View.GONE);
                break;
            case R.id.sortView:
                toggleSort();
                break;
            case R.id.moreIndicator:
                showCategoryDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Written on destroy as well as on pause, so the chosen order is stored whichever callback
        // runs.
        SharePreferenceHelper.setSpecialIsReverse(currentActivity, specialKey, reverseOrder);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        SharePreferenceHelper.setSpecialIsReverse(currentActivity, specialKey, reverseOrder);
    }

    @Override
    public void onRefresh(RefreshLayoutHandle refreshLayout) {
        loadData();
    }

    @Override
    public void reloadData() {
        loadData();
    }

    /**
     * The caller's position is only a fallback. The first row with an empty contentid whose title
     * equals tag replaces it, so duplicate titles resolve to the earliest header. The header count
     * is added to get the adapter position, and an offset of 0 puts that row at the top.
     */
    @Override
    protected void scrollToTag(int position, String tag) {
        //滚动到某一位置时，标题和位置不对应时，修正标题对应的位置
        List<NewItem> newItemList = contentAdapter.getDataList();
        int findPosition;
        for (int i = 0; i < newItemList.size(); i++) {
            if (TextUtils.isEmpty(newItemList.get(i).getContentid())) {
                if (tag.equals(newItemList.get(i).getTitle())) {
                    findPosition = i;
                    position = findPosition;
                    break;
                }
            }
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position + getHeaderCount(), 0);
    }

    @Override
    protected void finishRefresh(boolean boo) {
        // The flag is ignored; the refresh indicator is always stopped.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onLoadEmpty() {

    }
}
