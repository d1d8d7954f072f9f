/*
 * Binds each item of a caller-owned list into a reused news_list_item row; addItems, setItems and
 * clear change that same list in place and then redraw.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.db.local.NewsReadUtil;

/**
 * The rows of a ListView news list: title (in the read colour once read), picture and the
 * "read up to here" label.
 */
public class NewsListAdapter extends BaseAdapter
{
	private final Context context;
	private final List<NewItem> list;
	private final String pageSource;
	private final ListView listView;

	public NewsListAdapter(Context context, List<NewItem> list, String pageSource, ListView listView)
	{
		this.context = context;
		// Kept by reference, so additions and clears made here also change the caller's list.
		this.list = list;
		this.pageSource = pageSource;
		this.listView = listView;
	}

	public List<NewItem> getList()
	{
		return list;
	}

	/** Adds rows to the end. */
	public void addItems(List<NewItem> items)
	{
		if (items != null)
			list.addAll(items);
		// Redraws even when items is null.
		notifyDataSetChanged();
	}

	/** Adds rows to the end (the local lists page this way). */
	public void setItems(List<NewItem> items)
	{
		// Appends rather than replacing; call clear first to replace the rows.
		addItems(items);
	}

	public void clear()
	{
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public NewItem getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A row is inflated only when none is recycled; the title, label and image visibility are
		// all set again below, so nothing carries over from an earlier item.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
		NewItem item = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.news_item_title);
		title.setText(item.getTitle());
		// An item counts as read when isReaded is 1 or its content id is in the locally stored
		// read ids; either one is enough.
		boolean read = item.getIsReaded() == 1 || ReadedItemUtils.getInstance().getAllReadStrings(context).contains(item.getContentid());
		NewsReadUtil.setTitleReadedColor(context, read ? 1 : 0, title);
		// Only items whose show_read_label flag is set show the label.
		convertView.findViewById(R.id.news_item_read_label).setVisibility(item.isShow_read_label() ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) convertView.findViewById(R.id.news_item_image);
		// With no thumb the image is hidden and no load starts; otherwise default_bg shows until
		// Glide finishes.
		if (TextUtils.isEmpty(item.getThumb()))
		{
			image.setVisibility(View.GONE);
		}
		else
		{
			image.setVisibility(View.VISIBLE);
			Glide.with(context).load(item.getThumb()).placeholder(context.getResources().getDrawable(R.drawable.default_bg)).into(image);
		}
		return convertView;
	}
}
