/*
 * Holds the folders given to setData and draws each one as a single padded TextView showing its
 * name followed by its count.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The album's folders (pictures' or videos'): each row its name and how many it holds. */
public class GalleryGroupAdapter extends BaseAdapter
{
	/** A folder of the album as the list shows it: its name and its items. */
	public static class Group<T>
	{
		private final String name;
		/**
		 * Public and mutable: the caller fills items, and getCount reports the current size.
		 */
		public final List<T> items = new ArrayList<T>();

		public Group(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public int getCount()
		{
			return items.size();
		}
	}

	private Context context;
	private List<? extends Group<?>> groups = new ArrayList<Group<?>>();

	public void setData(Context context, List<? extends Group<?>> groups)
	{
		this.context = context;
		// A null list becomes empty, so getCount returns 0 instead of failing.
		this.groups = groups == null ? new ArrayList<Group<?>>() : groups;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return groups.size();
	}

	@Override
	public Group<?> getItem(int position)
	{
		return groups.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		// This is 16 dp in pixels: at density 2.0 it is 32 px on every side.
		int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		Group<?> group = getItem(position);
		// For example, a folder named Camera with 12 items reads Camera（12）, with full-width
		// brackets.
		row.setText(group.getName() + "（" + group.getCount() + "）");
		return row;
	}
}
