/*
 * Draws each menu as a TextView from menu_list_item and marks the one at selectedPosition as
 * selected.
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

/** The left side menu's rows: one menu name each, the selected one highlighted. */
public class MenuAdapter extends BaseAdapter
{
	private final Context context;
	private final List<MenuEntity> menus;
	/**
	 * Starts at 0, so the first menu is selected until told otherwise.
	 */
	private int selectedPosition;

	public MenuAdapter(Context context, List<MenuEntity> menus)
	{
		this.context = context;
		this.menus = menus;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		// Does not notify, so the change shows only after the caller refreshes the list.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount()
	{
		// A null list is treated as empty.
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
		// A recycled view is reused as it is; the cast needs menu_list_item's root to be a
		// TextView.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false));
		view.setText(getItem(position).getName());
		view.setSelected(position == selectedPosition);
		return view;
	}
}
