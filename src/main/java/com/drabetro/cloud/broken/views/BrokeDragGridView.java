/*
 * Lets the grid's cells be reordered by long press and release. The long-click listener only
 * records the pressed position, and only while long press is enabled; the touch handler then waits
 * for the gesture to end, maps the lift point to a cell and asks the adapter to move the item
 * there.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import app.broke.adapter.BrokeMenuAdapter;

/**
 * The tip-off category grid. While long press is enabled, a long-pressed cell is picked up and
 * put down where the finger is lifted (BrokeMenuAdapter.moveItem).
 */
public class BrokeDragGridView extends GridView
{
	private boolean longClickEnable;
	/**
	 * INVALID_POSITION means no cell is picked up; any other value is the position from the last
	 * enabled long press.
	 */
	private int dragPosition = INVALID_POSITION;

	public BrokeDragGridView(Context context)
	{
		this(context, null);
	}

	public BrokeDragGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id)
			{
				if (!longClickEnable)
					return false;
				dragPosition = position;
				return true;
			}
		});
	}

	public void setLongClickEnable(boolean longClickEnable)
	{
		this.longClickEnable = longClickEnable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the end of a drag is handled here: UP and CANCEL both clear the pick-up and are
		// consumed without reaching the grid's own handling, while every other event goes on as
		// normal.
		if (dragPosition != INVALID_POSITION && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
		{
			int target = pointToPosition((int) event.getX(), (int) event.getY());
			// Only a lift over a cell moves anything, so a cancel or a lift between cells leaves
			// the order as it was; the adapter must be a BrokeMenuAdapter for the cast to hold.
			if (event.getAction() == MotionEvent.ACTION_UP && target != INVALID_POSITION)
				((BrokeMenuAdapter) getAdapter()).moveItem(dragPosition, target);
			dragPosition = INVALID_POSITION;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
