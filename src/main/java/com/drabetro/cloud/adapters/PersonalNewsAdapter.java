/*
 * Binds the inherited list of PersonalNewItem rows, each either the service grid or a news row,
 * along one shared path: createRow builds a view for a type and bindRow fills it. RecyclerView
 * reaches that path through onCreateContentViewHolder and onBindContentViewHolder, and ListView
 * reaches it through getView. Every change goes through changed(), which tells both the recycler
 * side and the ListView observers kept here, so whichever host shows the rows refreshes. The
 * ListView constructor keeps pageSource; the recycler one leaves it null and passes the recycler
 * view to the base.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.views.ServiceGridView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.db.local.NewsReadUtil;

/**
 * The rows of the personal page: the grid of the menu's shown services (with "more") and news
 * rows. The page shows it in a ListView (the list-view constructor) or in a RecyclerView (the
 * recycler one), so it is both kinds of adapter over one list of rows.
 */
public class PersonalNewsAdapter extends BaseRecyclerViewAdapter<PersonalNewItem> implements ListAdapter
{
	/**
	 * The ListView side's observers, kept apart from the recycler side's notification.
	 * registerDataSetObserver and unregisterDataSetObserver fill it and changed() notifies it.
	 */
	private final DataSetObservable observers = new DataSetObservable();
	protected final String pageSource;
	protected final ServiceGridView.ServiceItemListener serviceListener;

	public PersonalNewsAdapter(Context context, ListView listView, String pageSource, ServiceGridView.ServiceItemListener listener)
	{
		super(context);
		this.pageSource = pageSource;
		this.serviceListener = listener;
	}

	public PersonalNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView, ServiceGridView.ServiceItemListener listener)
	{
		super(context, recyclerView);
		this.pageSource = null;
		this.serviceListener = listener;
	}

	/** Adds rows after the present ones. */
	public void addItems(List<PersonalNewItem> items)
	{
		// A null list adds nothing but still sends a refresh.
		if (items != null)
			list.addAll(items);
		changed();
	}

	public void clear()
	{
		list.clear();
		changed();
	}

	private void changed()
	{
		// notifyDataSetChanged serves the recycler side only, and a ListView hears of changes only
		// through observers, so both calls are needed.
		notifyDataSetChanged();
		observers.notifyChanged();
	}

	/** The news of the rows, one a row (null for the service grid), so row positions index it. */
	public List<NewItem> getNewsItems()
	{
		// A new list is built on each call, so later addItems or clear calls do not change a list
		// already handed out.
		List<NewItem> items = new ArrayList<NewItem>();
		for (PersonalNewItem item : list)
			items.add(item.type == PersonalNewItem.TYPE_NEWS ? item.newItem : null);
		return items;
	}

	/** The news of the row at position, null for the service grid. */
	public NewItem getNewsItem(int position)
	{
		// A position outside the list throws IndexOutOfBoundsException from list.get.
		PersonalNewItem item = list.get(position);
		return item.type == PersonalNewItem.TYPE_NEWS ? item.newItem : null;
	}

	@Override
	protected int getContentItemViewType(int position)
	{
		// Any type other than TYPE_SERVICE maps to TYPE_NEWS, so createRow only ever sees these
		// two types.
		return list.get(position).type == PersonalNewItem.TYPE_SERVICE ? PersonalNewItem.TYPE_SERVICE : PersonalNewItem.TYPE_NEWS;
	}

	private View createRow(ViewGroup parent, int type)
	{
		if (type == PersonalNewItem.TYPE_SERVICE)
		{
			// The grid is built in code rather than inflated. It is given match-parent width and
			// wrap-content height so it spans the row.
			ServiceGridView grid = new ServiceGridView(context);
			grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return grid;
		}
		return LayoutInflater.from(context).inflate(R.layout.personal_news_item, parent, false);
	}

	/** Shows the row at position in view. */
	protected void bindRow(View view, int position)
	{
		PersonalNewItem row = list.get(position);
		if (row.type == PersonalNewItem.TYPE_SERVICE)
		{
			PersonalEntity.Service service = row.service;
			// A missing service or services object passes null as the shown list.
			List<com.drabetro.cloud.entities.PersonalServiceItemEntity> shown = service == null || service.getServices() == null ? null
					: service.getServices().getShowServices();
			((ServiceGridView) view).setData(shown, true, serviceListener);
			return;
		}
		// News rows are taken to carry a non-null newItem.
		NewItem item = row.newItem;
		TextView title = (TextView) view.findViewById(R.id.news_item_title);
		title.setText(item.getTitle());
		NewsReadUtil.setTitleReadedColor(context, item.getIsReaded(), title);
		ImageView image = (ImageView) view.findViewById(R.id.news_item_image);
		// Both branches set the visibility because rows are reused; a reused row would otherwise
		// keep the previous row's image state.
		if (TextUtils.isEmpty(item.getThumb()))
		{
			image.setVisibility(View.GONE);
		}
		else
		{
			image.setVisibility(View.VISIBLE);
			Glide.with(context).load(item.getThumb()).placeholder(context.getResources().getDrawable(R.drawable.default_bg)).into(image);
		}
		// The video container shows only when appid is 4, thumb_ratio is 2 and a video URL is
		// present. For example, appid 4 with thumb_ratio 1 hides it.
		boolean video = item.getAppid() == 4 && item.getThumb_ratio() == 2 && !TextUtils.isEmpty(item.getVideo());
		view.findViewById(R.id.video_container).setVisibility(video ? View.VISIBLE : View.GONE);
	}

	// RecyclerView

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(createRow(parent, viewType));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindRow(holder.itemView, position);
		// The grid row's row-level click is cleared; news rows are left as they are.
		if (list.get(position).type == PersonalNewItem.TYPE_SERVICE)
			holder.itemView.setOnClickListener(null);
	}

	// ListView

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only a null convertView gets a new row. A recycled one is rebound as given, so it must
		// already be of the type this position needs.
		if (convertView == null)
			convertView = createRow(parent, getContentItemViewType(position));
		bindRow(convertView, position);
		return convertView;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public int getViewTypeCount()
	{
		// One type for the service grid and one for news rows.
		return 2;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// False because the service grid row is disabled (see isEnabled).
		return false;
	}

	/** The service grid is no row to open. */
	@Override
	public boolean isEnabled(int position)
	{
		return list.get(position).type == PersonalNewItem.TYPE_NEWS;
	}

	@Override
	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		observers.unregisterObserver(observer);
	}
}
