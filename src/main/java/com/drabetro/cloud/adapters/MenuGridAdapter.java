/*
 * Draws each menu name in a TextView inflated from menu_grid_item; the list comes from setData.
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

/** The right side menu's grid: one cell with a menu's name each. */
public class MenuGridAdapter extends BaseAdapter
{
	private Context context;
	private List<MenuEntity> menus;

	public void setData(Context context, List<MenuEntity> menus)
	{
		this.context = context;
		// Kept by reference and without notifying, so the caller must refresh the grid after
		// setting data.
		this.menus = menus;
	}

	@Override
	public int getCount()
	{
		// There are zero cells until setData has supplied a non-null list.
		return menus == null ? 0 : menus.size();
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
		// The cast needs menu_grid_item's root to be a TextView.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_grid_item, parent, false));
		view.setText(getItem(position).getName());
		return view;
	}
}
