/*
 * Rebuilds itself on each setData call as horizontal rows of inflated cells, a new row every
 * COLUMNS cells, with service cells first, the optional more cell last, and empty weighted views
 * filling out the last row.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/** A grid of services, four to a row, with a "more" cell after them when asked for. */
public class ServiceGridView extends LinearLayout
{
	public interface ServiceItemListener
	{
		/** The "more" cell was tapped. */
		void onMoreClick();

		/** The service at position was tapped. */
		void onItemClick2(View v, int position, PersonalServiceItemEntity entity);
	}

	private static final int COLUMNS = 4;

	public ServiceGridView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public ServiceGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Shows services (none for null), then the "more" cell when withMore; taps go to listener (none for null). */
	public void setData(final List<PersonalServiceItemEntity> services, boolean withMore, final ServiceItemListener listener)
	{
		// Removing first makes each call replace the grid rather than add to it.
		removeAllViews();
		int count = services == null ? 0 : services.size();
		// For example, 6 services with more make 7 cells: a row of four and a row of three.
		int cells = count + (withMore ? 1 : 0);
		LinearLayout row = null;
		for (int i = 0; i < cells; i++)
		{
			if (i % COLUMNS == 0)
			{
				row = new LinearLayout(getContext());
				addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView cell = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.personal_service_cell, row, false);
			if (i < count)
			{
				// Copies the loop values for the click listener, which runs later.
				final int position = i;
				final PersonalServiceItemEntity entity = services.get(i);
				cell.setText(entity.getName());
				if (listener != null)
				{
					cell.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							listener.onItemClick2(v, position, entity);
						}
					});
				}
			}
			else
			{
				cell.setText(R.string.personal_service_more);
				if (listener != null)
				{
					cell.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							listener.onMoreClick();
						}
					});
				}
			}
			// row is never null here, since cell 0 always opens a row.
			row.addView(cell);
		}
		// Pads the last row to COLUMNS: 7 cells get one filler, 8 get none, and with no cells row
		// stays null and nothing is added.
		for (int i = cells; row != null && i % COLUMNS != 0; i++)
		{
			View filler = new View(getContext());
			row.addView(filler, new LayoutParams(0, 1, 1));
		}
	}
}
