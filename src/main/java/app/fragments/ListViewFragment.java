/*
 * Shows news in a ListView: the slide view goes into a LinearLayout header, a news adapter is
 * attached, and row taps are forwarded with header rows subtracted.
 */
package app.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.zt.player.ListVideoOnScrollListener;

import java.util.ArrayList;

public class ListViewFragment extends LocalNewsFragment<ListView> implements AdapterView.OnItemClickListener {
    protected ListView listView2;

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        // listView is the pull-to-refresh wrapper, and the header, selector and click work happen
        // on the inner ListView.
        listView2 = listView.getRefreshableView();
        listView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader, true, true, listView2));
        LinearLayout headerWrapper = new LinearLayout(currentActivity);
        // Wrapping the slide view in a LinearLayout adds it as one header row.
        headerWrapper.addView(slideView);
        listView2.addHeaderView(headerWrapper);
        listView2.setOnTouchListener(this);
        adapter = createAdapter();
        listView2.setSelector(new BitmapDrawable());
        listView2.setAdapter(adapter);
        listView2.setOnItemClickListener(this);
    }

    protected NewsListAdapter createAdapter() {
        return new NewsListAdapter(currentActivity, new ArrayList<NewItem>(), pageSource, listView2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Header rows take the first positions; with one header, tapping row 3 passes item 2.
        position -= listView2.getHeaderViewsCount();
        onNewsItemClick(view, position);
    }
}
