/*
 * Lists location columns as centred text cells. The entry whose id equals the id given at
 * construction is drawn white on red; all others are dark grey on light grey. The list is held by
 * reference, and the item id is just the position.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.zhanjiang.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;

/** The location columns to switch the home to; the current one is marked. */
public class LocationColumnAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<ColumnClassifyResponse.ColumnsBean> columns;
	private final int currentColumnId;

	public LocationColumnAdapter(Context context, ArrayList<ColumnClassifyResponse.ColumnsBean> columns, int currentColumnId)
	{
		this.context = context;
		this.columns = columns;
		this.currentColumnId = currentColumnId;
	}

	@Override
	public int getCount()
	{
		return columns.size();
	}

	@Override
	public Object getItem(int position)
	{
		return columns.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each property is set again for a recycled cell, so a previous highlight never stays on
		// the wrong column.
		TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ColumnClassifyResponse.ColumnsBean column = columns.get(position);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 30, 0, 30);
		item.setText(column.getColumnName());
		// Matches by id, so every entry with that id is highlighted; if none matches, no cell is.
		boolean current = column.getColumnID() == currentColumnId;
		item.setTextColor(current ? Color.WHITE : Color.parseColor("#333333"));
		item.setBackgroundColor(current ? Color.parseColor("#D32F2F") : Color.parseColor("#F0F0F0"));
		return item;
	}
}
