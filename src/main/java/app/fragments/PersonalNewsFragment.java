/*
 * Personal news list on a pull-to-refresh ListView. initView takes the inner list as listView4,
 * places the slide view in a header, builds the adapter through the overridable createAdapter and
 * wires clicks and scrolling. The base class loads, counts, binds and reads items through the
 * hooks, which all go to that adapter.
 */
package app.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.SlideNewsView;
import com.wondertek.cj_yun.R;
import com.zt.player.ListVideoOnScrollListener;

import java.util.List;

public class PersonalNewsFragment
		extends PersonalBaseFragment<ListView>
		implements AdapterView.OnItemClickListener {

	protected PersonalNewsAdapter adapter;

	protected ListView listView4;

	@Override
	protected List<NewItem> loadItems() {
		return adapter.getNewsItems();
	}

	protected PersonalNewsAdapter createAdapter() {
		return new PersonalNewsAdapter(currentActivity, listView4, pageSource, this);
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
	protected void bindNewItems(List<PersonalNewItem> newItems) {
		adapter.addItems(newItems);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		// Assigned before createAdapter, because the adapter receives listView4.
		listView4 = listView.getRefreshableView();
		// The listener goes on the refreshable wrapper, and listView4 is handed to it for the
		// inner rows.
		listView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader, true, true, listView4));
		LinearLayout lt = new LinearLayout(currentActivity);
		lt.addView(slideView);
		// Added before setAdapter, so positions from the ListView include this one header.
		listView4.addHeaderView(lt);
		adapter = createAdapter();
		listView4.setSelector(new BitmapDrawable());
		listView4.setAdapter(adapter);
		listView4.setOnItemClickListener(this);
		listView4.setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void refreshAdapter() {
		adapter.clear();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts the headers so the base class gets an adapter index; position 1 with one
		// header becomes 0.
		position = position - listView4.getHeaderViewsCount();
		onNewsItemClick(view, position);
	}

	@Override
	protected NewItem getItem(int position) {
		return adapter.getNewsItem(position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal;
	}
}
