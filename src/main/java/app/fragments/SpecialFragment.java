/*
 * Special-topic list with a fixed header view and jumps to section titles. initView wires the
 * inner ListView, the adapter and a selection callback. refreshSelection rebuilds tagPositions
 * from the selected items. scrollToTag finds a title row and scrolls to it, allowing for the
 * header rows.
 */
package app.fragments;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.adapters.SpecialNewsAdapter;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.SpecialTopView;
import com.wondertek.cj_yun.R;
import com.zt.player.ListVideoOnScrollListener;

import java.util.List;

public class SpecialFragment extends BaseSpecialFragment<ListView>
        implements AdapterView.OnItemClickListener, SpecialNewsAdapter.SelectionCallback {


    private SpecialNewsAdapter adapter;
    private ListView listView;



    @Override
    protected NewItem getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected List<NewItem> getItems() {
        return adapter.getList();
    }

    @Override
    protected int getItemCount() {
        return adapter.getCount();
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new SpecialTopView(currentActivity);
    }

    /**
     * Clears and refills tagPositions with the adapter index of each item the adapter reports as
     * selected, in ascending order.
     */
    @Override
    public void refreshSelection() {
        tagPositions.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            NewItem item = adapter.getItem(i);
            if (adapter.isSelected(item)) {
                tagPositions.add(i);
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        listView = refreshView.getRefreshableView();
        listView.setOnTouchListener(this);
        listView.setSelector(new BitmapDrawable());
        listView.setOnItemClickListener(this);
        // Passing false makes the header unselectable, and it still counts in getHeaderViewsCount
        // for position conversion.
        listView.addHeaderView(headerView, null, false); // add headerView to listView
        adapter = new SpecialNewsAdapter(menuEntity, listView);
        adapter.setMenuId(menuId);
        listView.setAdapter(adapter);
        adapter.setSelectionCallback(this);
        applyBackground();
        refreshView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader, true, true, listView));
    }

    @Override
    protected void updateListData(List<NewItem> items) {
        adapter.setData(menuEntity, items, refreshKeyPrefix, fileKeyPrefix);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - listView.getHeaderViewsCount();
        handleItemClick(view, position);
    }

    private void applyBackground(){
        // Template types of 5 and above get a white root background, and lower ones get
        // color_f4f4f4.
        if( TemplateManager.getTemplates(currentActivity)>=5){
            findView(R.id.special_root_view).setBackgroundColor(Color.WHITE);
        }else {
            findView(R.id.special_root_view).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        }
    }

    /**
     * Title rows are the entries with an empty content id. The first one whose title matches
     * replaces the given position. If none matches, the caller's position is kept. Example: a
     * match at index 4 with 1 header selects row 5.
     */
    @Override
    protected void scrollToTag(int position, String title) {
        List<NewItem> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            // 取出标题位置
            if (TextUtils.isEmpty(list.get(i).getContentid())
                    && title.equals(list.get(i).getTitle())) {
                position = i;
                break;
            }
        }
        listView.setSelection(position + getHeaderCount());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }

    protected int getHeaderCount() {
        return listView.getHeaderViewsCount();
    }

}
