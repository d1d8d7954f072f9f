/*
 * Fills the individuation template with a ListView. initView takes the list from the base class's
 * refresh view, puts the slide view created by createSlideView (a CardSlideNewsView) into a header
 * and attaches an IndividuationListAdapter. The base class reaches rows through getListEntity and
 * getLists2, and updateMenuIds loads the adapter before passing the same list up. loadMore does
 * nothing, so this list never pages.
 */
package app.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.adapters.IndividuationListAdapter;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.wondertek.cj_yun.R;
import com.zt.player.ListVideoOnScrollListener;

import java.util.List;

public class IndividuationListFragment extends IndividuationFragment<ListView> implements IndividuationListAdapter.OnItemActionListener {
    private ListView listView;
    private IndividuationListAdapter adapter;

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
        return new CardSlideNewsView(currentActivity);
    }

    @Override
    protected void updateMenuIds(List<IndividuationListEntity> list) {
        // The adapter receives the new list before the base class handles it.
        adapter.setData(currentActivity, list);
        super.updateMenuIds(list);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    public void onScrollEvent(int index, View view, int position, int length, boolean showVideo) {
        // Scroll events reported by adapter rows are routed through the same handleItemClick path
        // as taps.
        handleItemClick(index, view, position, length, showVideo);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        listView = refreshView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader, true, true, listView));
        // An empty BitmapDrawable as selector draws nothing, so pressed rows show no highlight.
        listView.setSelector(new BitmapDrawable());
        adapter = new IndividuationListAdapter(currentActivity);
        adapter.setOnItemActionListener(this);
        // slideView is used here after super.initView and is wrapped in a LinearLayout added as
        // the list header before setAdapter.
        LinearLayout linearLayout = new LinearLayout(currentActivity);
        linearLayout.addView(slideView);
        listView.addHeaderView(linearLayout);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.individuation_fragment;
    }

}
