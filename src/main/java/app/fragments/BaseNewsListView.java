/*
 * Turns menu-list responses into rows for a list view with a slide header. Cached data, the first
 * page and later pages each arrive through their own override, and subclasses render the rows in
 * setItems. First-page rows have type "9" group items replaced by their children and are then
 * saved locally. Cached data is shown as stored, and then refreshIfStale is called with true only
 * when both the list and the slide are empty. The pageIndex and pendingCount fields carry state
 * between calls: pages advance on a full cached page or a next-page flag, and pendingCount marks
 * where the previous batch began.
 */
package app.fragments;

import android.view.View;

import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;

import java.util.List;

/**
 * 数据展示视图基类 支持slide
 */
public abstract class BaseNewsListView<T extends View> extends AbstractNewsListFragment<T, MenuListEntity> {

    /**
     * Works backward so that removing a group at i and inserting its children at i never shifts
     * rows not yet visited. Example: [A, G(x, y), B] becomes [A, x, y, B]. The children are
     * inserted at i and the loop moves on to i-1, so they are never re-examined, and a nested
     * group stays as it is. The entity's own list is changed in place and returned.
     */
    private List<NewItem> flattenLists(MenuListEntity entity) {
        List<NewItem> dataList = entity.getList().getLists();
        NewItem newItem;
        for (int i = dataList.size() - 1; i >= 0; i--) {
            newItem = dataList.get(i);
            newItem.savedFileName = dataKey;
            newItem.setRootMenuId(menuChild.getParentid());
            if ("9".equals(newItem.getComponent_type())) {
                // An empty or null child list just drops the group.
                dataList.remove(i);
                List<NewItem> newsList = newItem.getLists();
                if (newsList == null) {
                    continue;
                }
                for (NewItem item : newsList) {
                    item.savedFileName = dataKey;
                    item.setRootMenuId(menuChild.getParentid());
                }
                dataList.addAll(i, newsList);
            }
        }
        return dataList;
    }

    private SlideNewsEntity removeNullSlides(SlideNewsEntity data) {
        if (data == null || data.getLists() == null) {
            return data;
        }
        List<NewItem> slideNewsItemList = data.getLists();
        for (int i = slideNewsItemList.size() - 1; i >= 0; i--) {
            if (slideNewsItemList.get(i) == null) {
                slideNewsItemList.remove(i);
            }
        }
        return data;
    }

    /**
     * Cached data counts as empty only when both the list and the slide are empty; either one
     * alone is still shown.
     */
    private boolean isContentEmpty(MenuListEntity entity) {
        return isListEmpty(entity) && isSlideEmpty(entity);
    }

    protected abstract void setItems(List<NewItem> items);

    @Override
    protected void showCachedData(MenuListEntity entity) {
        if (isContentEmpty(entity)) {
            refreshIfStale(true);
            return;
        }
        setSlideData(entity.getSlide());
        if (entity.getList() != null && entity.getList().getLists() != null) {
            List<NewItem> itemList = entity.getList().getLists();
            setItems(itemList);
            // Only a full cached page moves pageIndex on. With pageSize 20, twenty cached rows
            // mean the next load asks for page 2, while nineteen keep it at 1.
            if (itemList.size() >= pageSize) {
                pageIndex++;
            }
        }
        refreshIfStale(false);
    }

    @Override
    protected void onDataReady(MenuListEntity entity) {
        // On page 1 the whole loading state is cleared; on later pages only the footer spinner
        // stops.
        if (pageIndex == 1) {
            updateLoadingState(false);
        } else {
            loadingView.stopLoading();
        }

        // A missing list or a false next-page flag ends paging until a page reports a next one.
        if (entity.getList() != null && entity.getList().isNextpage()) {
            pageIndex++;
            listView.setHasMoreData(true);
        } else {
            listView.setHasMoreData(false);
        }
    }

    @Override
    protected void showFirstPageData(MenuListEntity entity) {
        // Nulls are removed from slides only on refresh; showCachedData passes the slide through as
        // received.
        setSlideData(removeNullSlides(entity.getSlide()));
        if (isListEmpty(entity)) {
            refreshAdapter();
        } else {
            refreshAdapter();
            setItems(flattenLists(entity));
        }

        saveDataLocally(entity);
    }

    @Override
    protected void showMoreData(MenuListEntity entity) {
        if (entity.getList() != null) {
            // 隐藏上次刷新位置上的已读标签
            int itemCount = getItemCount();
            // pendingCount is the row count taken just before the previous batch was appended. The
            // bound check skips the call when that index is not yet a row, for example 0 when no
            // rows exist.
            if (itemCount > pendingCount) {
                getItem(pendingCount).setShow_read_label(false);
            }

            if (entity.getList().getLists() != null) {
                List<NewItem> itemList = entity.getList().getLists();
                for (NewItem item : itemList) {
                    item.setRootMenuId(menuChild.getParentid());
                }

                // Recorded before appending, so on the next call it indexes the first row of this
                // batch. Rows added here get a root menu id but no savedFileName.
                pendingCount = getItemCount();
                setItems(itemList);
            }
        }
    }

    protected boolean isListEmpty(MenuListEntity entity) {
        return entity == null || entity.getList() == null
                || entity.getList().getLists() == null || entity.getList().getLists().size() == 0;
    }

    protected boolean isSlideEmpty(MenuListEntity entity) {
        return entity == null || entity.getSlide() == null
                || entity.getSlide().getLists() == null
                || entity.getSlide().getLists().size() == 0;
    }

}
