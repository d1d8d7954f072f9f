/*
 * Draws the chosen columns of one column id as centred text cells. In edit mode, a tap on a
 * non-fixed cell moves that column from columns to unselectedColumns. It then redraws this grid
 * and, if one is set, the lower adapter, calls the listener, and writes copies of both lists to
 * CacheManager. setColumns must be called before the grid shows data, because the default lists
 * are empty. currentIndex and isEditMode are static, so every instance reads the same values.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * The chosen columns in the column editor. While editing, tapping a column that is not fixed
 * (fixedPosition 1) moves it to the other columns; both lists are kept per column id.
 */
public class ColumnAboveAdapter extends BaseAdapter
{
	/** Told when the chosen columns changed. */
	public interface OnColumnActionListener
	{
		void setColumnsChanged(boolean columnsChanged);
	}

	/**
	 * Static, so all adapters share it; the cell at this position gets red text, as does the cell
	 * at movedPosition.
	 */
	public static int currentIndex;
	/**
	 * Static flag read on each getView; a change shows only when the grid redraws its cells, for
	 * example after notifyDataSetChanged.
	 */
	public static boolean isEditMode;

	private final Context context;
	private final int columnId;
	private final OnColumnActionListener listener;
	private ArrayList<NewColumn> columns = new ArrayList<>();
	private ArrayList<NewColumn> unselectedColumns = new ArrayList<>();
	private UnderColumnAdapter underAdapter;
	private GridView underGridView;
	/**
	 * -1 marks no cell, since no position is negative.
	 */
	private int movedPosition = -1;

	public ColumnAboveAdapter(Context context, int columnId, OnColumnActionListener listener)
	{
		this.context = context;
		this.columnId = columnId;
		this.listener = listener;
	}

	/**
	 * Both lists are kept by reference, so a tap's remove and add change the caller's lists as
	 * well; nothing is redrawn here.
	 */
	public void setColumns(ArrayList<NewColumn> columns, ArrayList<NewColumn> unselectedColumns)
	{
		this.columns = columns;
		this.unselectedColumns = unselectedColumns;
	}

	public void setUnderAdapter(UnderColumnAdapter underAdapter)
	{
		this.underAdapter = underAdapter;
	}

	public void setUnderGridView(GridView underGridView)
	{
		this.underGridView = underGridView;
	}

	/** The column just dragged to this position is marked. */
	public void setMovedPosition(int movedPosition)
	{
		this.movedPosition = movedPosition;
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled cell has its text, colours and listener set again below, so nothing carries
		// over from its earlier column.
		TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final NewColumn column = columns.get(position);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 24, 0, 24);
		item.setText(isEditMode && column.fixedPosition != 1 ? column.columnName + " ×" : column.columnName);
		item.setTextColor(position == currentIndex || position == movedPosition ? Color.parseColor("#D32F2F") : Color.parseColor("#333333"));
		item.setBackgroundColor(column.fixedPosition == 1 ? Color.parseColor("#EEEEEE") : Color.parseColor("#F7F7F7"));
		item.setOnClickListener(isEditMode && column.fixedPosition != 1 ? new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Removes by object, not index; the later cells shift down, so with five columns,
				// removing the one at 2 puts the former 3 at 2.
				columns.remove(column);
				unselectedColumns.add(column);
				notifyDataSetChanged();
				if (underAdapter != null)
				{
					underAdapter.notifyDataSetChanged();
				}
				listener.setColumnsChanged(true);
				CacheManager cache = CacheManager.getInstance(context);
				ColumnsResponse selected = new ColumnsResponse();
				selected.columns = new ArrayList<>(columns);
				// Copies are cached, so later taps that change the live lists do not change the
				// stored responses.
				cache.put("cache_selected_columns_" + columnId, selected);
				ColumnsResponse unselected = new ColumnsResponse();
				unselected.columns = new ArrayList<>(unselectedColumns);
				cache.put("cache_unselected_columns_" + columnId, unselected);
			}
		} : null);
		// Setting a listener makes a view clickable, so this resets recycled fixed or view-mode
		// cells to not clickable.
		item.setClickable(isEditMode && column.fixedPosition != 1);
		return item;
	}
}
