/*
 * Shows a news item's summary and hides the view when the summary is null or empty.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;

/** A news row's foot line: its summary, hidden when it has none. */
public class FiveNewsItemBottomView extends TextView
{
	public FiveNewsItemBottomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setData(RecyclerViewWithHeaderFooter recyclerView, NewItem item, RecyclerView.ViewHolder holder)
	{
		setText(item.getSummary());
		// Visibility is set on every bind, so a recycled row that was hidden shows again when its
		// new item has a summary.
		setVisibility(item.getSummary() == null || item.getSummary().isEmpty() ? GONE : VISIBLE);
	}
}
