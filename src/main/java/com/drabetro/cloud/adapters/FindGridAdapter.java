/*
 * Backs a grid with the given menu list, held without copying. The count and each cell's text come
 * from that list at bind time, and a cell's item id is its position.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/** Find's grid of menus: one cell with a menu's name each. */
public class FindGridAdapter extends BaseAdapter
{
	private final Context context;
	private final List<MenuEntity> menus;

	public FindGridAdapter(Context context, List<MenuEntity> menus)
	{
		this.context = context;
		this.menus = menus;
	}

	@Override
	public int getCount()
	{
		return menus.size();
	}

	@Override
	public MenuEntity getItem(int position)
	{
		return menus.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell is reused as is. The root of menu_grid_item must be a TextView, or the
		// cast fails.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_grid_item, parent, false));
		view.setText(getItem(position).getName());
		return view;
	}
}
