/*
 * Base news list built on a pull-to-refresh ListView. initView takes the inner ListView as
 * listView3, puts the slide view in a header, and gets the adapter from createAdapter so
 * subclasses can swap it. The base class reaches items, counts and new data through the overridden
 * hooks, which all go to that adapter. Read events from EventBusHelper mark an item as read and
 * redraw the list; registration starts in afterViewInit and ends in onDestroy.
 */
package app.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.SlideNewsView;
import com.wondertek.cj_yun.R;
import com.zt.player.ListVideoOnScrollListener;

import app.db.local.NewsReadUtil;
import eventbus.EventBusHelper;
import app.events.NewsReadEvent;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment2 extends AbstractNewsListFragment2<ListView>
        implements AdapterView.OnItemClickListener {

    protected NewsListAdapter adapter;
    protected ListView listView3;


    private void bindScrollListener() {
        // Set on the refreshable wrapper, with listView3 passed so the listener can work on the
        // inner rows. Both overrides only defer to the parent listener.
        listView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader, true, true, listView3) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }
        });
    }

    @Override
    protected List<NewItem> loadItems() {
        return adapter.getList();
    }

    /**
     * Called in initView after listView3 is assigned, because the adapter receives that ListView.
     */
    protected NewsListAdapter createAdapter() {
        return new NewsListAdapter(currentActivity, new ArrayList<NewItem>(), pageSource, listView3);
    }


    @Override
    protected int getItemCount() {
        return adapter.getCount();
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new SlideNewsView(currentActivity);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        EventBusHelper.getDefault().register(this);
    }

    @Override
    protected void setItems(List<NewItem> items) {
        adapter.addItems(items);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Must come before bindScrollListener and createAdapter, which both use listView3.
        listView3 = listView.getRefreshableView();
        bindScrollListener();
        LinearLayout lt = new LinearLayout(currentActivity);
        lt.addView(slideView);
        // The header is added before setAdapter, the order older Android ListView versions demand.
        // It shifts every row by the header count.
        listView3.addHeaderView(lt);
        adapter = createAdapter();
        listView3.setSelector(new BitmapDrawable());
        listView3.setAdapter(adapter);
        listView3.setOnItemClickListener(this);
        listView3.setVerticalScrollBarEnabled(false);
    }


    @Override
    protected void refreshAdapter() {
        adapter.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Uses the event's position as an index into the adapter's list. The item is only written to
     * storage, flagged and redrawn when its content id is not yet in the read set, so a repeated
     * event changes nothing.
     */
    public void onEventMainThread(NewsReadEvent i) {
        NewItem ni = adapter.getList().get(i.position);
        ReadedItemUtils readedItemUtils = ReadedItemUtils.getInstance();
        if (!readedItemUtils.getAllReadStrings(currentActivity).contains(ni.getContentid())) {
            NewsReadUtil.saveReadedRecord(currentActivity, new NewReadedItem(ni.getContentid(), 1));
            ni.setIsReaded(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the ListView position to an adapter index: with one header, a tap on position 1
        // opens item 0.
        position = position - listView3.getHeaderViewsCount();
        onNewsItemClick(view, position);
    }

    @Override
    protected NewItem getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsitem;
    }


}
