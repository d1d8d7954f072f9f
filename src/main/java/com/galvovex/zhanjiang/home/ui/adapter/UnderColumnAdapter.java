/*
 * Shows each column that is not chosen as a centred "+ name" cell, with fixed grey colours. It has
 * no click handling of its own. setColumns swaps in the caller's list by reference and redraws at
 * once, and the item id is just the position.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.zhanjiang.bean.NewColumn;

import java.util.ArrayList;

/** The columns not chosen, in the column editor's lower grid ("+ name": tapping one adds it). */
public class UnderColumnAdapter extends BaseAdapter
{
	private final Context context;
	private ArrayList<NewColumn> columns = new ArrayList<>();

	public UnderColumnAdapter(Context context)
	{
		this.context = context;
	}

	public void setColumns(ArrayList<NewColumn> columns)
	{
		this.columns = columns;
		notifyDataSetChanged();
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
		// Reuses convertView only when it is a TextView; every property is set again below.
		TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 24, 0, 24);
		// A column named "Sports", for example, shows as "+ Sports".
		item.setText("+ " + columns.get(position).columnName);
		item.setTextColor(Color.parseColor("#333333"));
		item.setBackgroundColor(Color.parseColor("#F7F7F7"));
		return item;
	}
}
