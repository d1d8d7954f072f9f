/*
 * Builds a vertical list of text rows from nested lists of menu entries, one row per entry, with a
 * divider between groups. A tap on a row reports its group and its position within the group to
 * the single listener, if one is set.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/** Groups of menu options, one row each, a group under the other; a tapped row is reported with its group and position. */
public class OptionView extends LinearLayout
{
	private OnOptionItemClickListener listener;

	public interface OnOptionItemClickListener
	{
		void onOptionItemClick(OptionView v, int groupPosition, int childPosition);
	}

	public OptionView(Context context)
	{
		this(context, null);
	}

	public OptionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemClickListener(OnOptionItemClickListener listener)
	{
		this.listener = listener;
	}

	public void setData(List<? extends List<MenuEntity>> groups)
	{
		// Clears the old rows first, so each call replaces the whole list.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int g = 0; g < groups.size(); g++)
		{
			// Dividers go only between groups; an empty group still adds one, so [[a],[],[b]]
			// shows two dividers in a row.
			if (g > 0)
				inflater.inflate(R.layout.option_group_divider, this, true);
			for (int c = 0; c < groups.get(g).size(); c++)
			{
				// Inflated without attaching, so the row itself is returned and can take its text
				// before addView.
				TextView row = (TextView) inflater.inflate(R.layout.option_item, this, false);
				row.setText(groups.get(g).get(c).getName());
				final int groupPosition = g;
				final int childPosition = c;
				row.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (listener != null)
							listener.onOptionItemClick(OptionView.this, groupPosition, childPosition);
					}
				});
				addView(row);
			}
		}
	}
}
