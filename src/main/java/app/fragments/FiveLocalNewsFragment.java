/*
 * A news-list screen that fills the parent's pull-to-refresh RecyclerView through a
 * FiveNewsAdapter and puts the parent's slide view at the top as a header. The parent's data hooks
 * (loadItems, setItems, getItemCount, getItem, refreshAdapter) all pass straight to the adapter.
 * Because newsAdapter is created only in initView, those hooks can only run after the view has
 * been set up.
 */
package app.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.adapters.FiveNewsAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class FiveLocalNewsFragment extends LocalNewsFragment<RecyclerViewWithHeaderFooter> implements BaseRecyclerViewAdapter.OnItemClickListener {
    private RecyclerViewWithHeaderFooter listView5;
    private FiveNewsAdapter newsAdapter;

    @Override
    protected List<NewItem> loadItems() {
        return newsAdapter.getItems();
    }

    @Override
    protected int getItemCount() {
        return newsAdapter.getDataCount();
    }

    @Override
    public void onItemClick(int position, View v) {
        // The adapter reports clicks as (position, view), but the parent's handler takes them as
        // (view, position), so the arguments are swapped here.
        onNewsItemClick(v, position);
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    protected void setItems(List<NewItem> items) {
        newsAdapter.setItems(items);
    }

    @Override
    protected void initView(View rootView) {
        // listView, slideView, currentActivity and imageLoader come from the parent, so the super
        // call must come before the lines that use them.
        super.initView(rootView);

        listView5 = listView.getRefreshableView();
        newsAdapter = new FiveNewsAdapter(currentActivity, listView5);
        newsAdapter.setOnItemClickListener(this);

        // The slide view is wrapped in a plain LinearLayout, and that wrapper is registered as the
        // list header.
        LinearLayout headerLayout = new LinearLayout(currentActivity);
        headerLayout.addView(slideView);

        listView5.addHeaderView(headerLayout);
        listView5.setAdapter(newsAdapter);
        // The scroll listener goes on the pull-to-refresh wrapper, but it is built with the inner
        // RecyclerView and the shared image loader.
        listView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(listView5, imageLoader, true, true));
    }

    @Override
    protected void refreshAdapter() {
        newsAdapter.refresh();
    }

    @Override
    protected NewItem getItem(int position) {
        return newsAdapter.getItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_local;
    }
}
