/*
 * Fills the news list of NewsListFragment through a FiveNewsRecyclerAdapter inside the refreshable
 * RecyclerView. Loaded items reach showItems, and the base class reads them back through getItem,
 * getItems, getTotalCount and clearList, each of which delegates to the adapter. Item taps come
 * back from the adapter and are forwarded to the base handleItemClick.
 */
package app.fragments;

import android.view.View;

import com.drabetro.cloud.adapters.FiveNewsRecyclerAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class FiveNewsItemFragment extends NewsListFragment<RecyclerViewWithHeaderFooter>implements BaseRecyclerViewAdapter.OnItemClickListener {

    private RecyclerViewWithHeaderFooter recyclerView;
    private FiveNewsRecyclerAdapter adapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = listView.getRefreshableView();
        listView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new FiveNewsRecyclerAdapter(currentActivity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void showItems(List<NewItem> items) {
                // Appends rather than replaces; emptying the list is left to clearList.
                adapter.addItems(items);
    }

    @Override
    protected NewItem getItem(int index) {
        return adapter.getItem(index);
    }

    @Override
    protected List<NewItem> getItems() {
        return adapter.getList();
    }
    @Override
    protected void clearList() {
        adapter.clear();
    }
    @Override
    protected int getTotalCount() {
        return adapter.getDataSize();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int index,View view) {
        // The adapter reports (index, view) but handleItemClick takes (view, index), so the
        // arguments are swapped here.
        handleItemClick(view,index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

}
