/*
 * Reorders the chosen columns by touch: a long press turns on edit mode for both column adapters
 * and remembers the pressed cell, and the next finger lift over another cell reports the pair to
 * OnChangeListener.onChange. Only the positions are reported; the listener does the actual
 * reordering. The grid reads the columns list from setAdapters only to check fixedPosition, so
 * that list must match the adapter's order.
 */
package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.home.ui.adapter.ColumnAboveAdapter;
import com.galvovex.zhanjiang.home.ui.adapter.UnderColumnAdapter;

import java.util.ArrayList;

/**
 * The grid of chosen columns: a long press starts editing (and picks the column up); letting go
 * over another cell moves it there. Fixed columns (fixedPosition 1) are not picked up.
 */
public class DragGridView extends GridView
{
	public interface OnChangeListener
	{
		/**
		 * Called on every long press, always with true, even when the pressed column is fixed and
		 * cannot be dragged.
		 */
		void onLongClick(boolean longPressed);

		/**
		 * from and to are adapter positions, for example 3 and 1 when the column in cell 3 is
		 * dropped on cell 1.
		 */
		void onChange(int from, int to);
	}

	private OnChangeListener listener;
	private ColumnAboveAdapter aboveAdapter;
	private UnderColumnAdapter underAdapter;
	private ArrayList<NewColumn> columns;
	/**
	 * Holds INVALID_POSITION whenever no drag is in progress.
	 */
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// isEditMode is a static field of the adapter class, so it switches every
				// ColumnAboveAdapter at once, and both adapters are redrawn to show it.
				ColumnAboveAdapter.isEditMode = true;
				// A fixed column still turns on edit mode but is not picked up, and positions past
				// the end of columns count as movable.
				dragPosition = columns != null && position < columns.size() && columns.get(position).fixedPosition == 1 ? INVALID_POSITION : position;
				if (aboveAdapter != null)
				{
					aboveAdapter.notifyDataSetChanged();
				}
				if (underAdapter != null)
				{
					underAdapter.notifyDataSetChanged();
				}
				if (listener != null)
				{
					listener.onLongClick(true);
				}
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	public void setAdapters(ColumnAboveAdapter aboveAdapter, UnderColumnAdapter underAdapter, ArrayList<NewColumn> columns)
	{
		this.aboveAdapter = aboveAdapter;
		this.underAdapter = underAdapter;
		this.columns = columns;
	}

	public void setOnChangeListener(OnChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// While a drag is in progress, this check takes over the lift or cancel and never passes
		// it to the grid.
		if (dragPosition != INVALID_POSITION && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL))
		{
			int from = dragPosition;
			// The drag is cleared before the drop is checked, so the next gesture starts fresh
			// whether or not a move is reported.
			dragPosition = INVALID_POSITION;
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			// A move is reported only on a real lift over another cell that is not fixed; a cancel
			// or a drop on the same cell or outside the cells does nothing.
			if (ev.getAction() == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from
					&& !(columns != null && to < columns.size() && columns.get(to).fixedPosition == 1))
			{
				if (listener != null)
				{
					listener.onChange(from, to);
				}
				if (aboveAdapter != null)
				{
					aboveAdapter.notifyDataSetChanged();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
