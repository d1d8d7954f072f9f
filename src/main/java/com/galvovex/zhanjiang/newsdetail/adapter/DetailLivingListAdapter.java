/*
 * Feeds a list view with a live's events, one row per LivingResponse.MainEntity: a small header
 * line of poster and time above the event text. Rows are built in code and recycled through
 * convertView.
 */
package com.galvovex.zhanjiang.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.zhanjiang.newsdetail.bean.LivingResponse;

import java.util.ArrayList;
import java.util.List;

/** The rows of a live's events: who posted and when, then the text. */
public class DetailLivingListAdapter extends BaseAdapter
{
	private final Context context;
	/**
	 * Replaced wholesale by setData; it must not be null, since getCount and getView read it
	 * directly.
	 */
	private List<LivingResponse.MainEntity> items;

	public DetailLivingListAdapter(Context context, Activity activity, ArrayList<LivingResponse.MainEntity> items)
	{
		this.context = context;
		this.items = items;
	}

	public void setData(List<LivingResponse.MainEntity> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public LivingResponse.MainEntity getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The event's fileID serves as the row id.
		return items.get(position).getFileID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is one this method built earlier, so the cast holds and the two TextViews
		// sit at children 0 and 1.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null)
		{
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// Twelve density-independent pixels, e.g. 24 px at density 2.0.
			int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
			row.setPadding(pad, pad, pad, pad);
			TextView head = new TextView(context);
			head.setTextSize(12);
			row.addView(head);
			row.addView(new TextView(context));
		}
		// The header is the user, two spaces, then the time; a null user drops the spaces, and a
		// null time adds nothing.
		LivingResponse.MainEntity item = items.get(position);
		((TextView) row.getChildAt(0)).setText((item.getUser() == null ? "" : item.getUser() + "  ") + (item.getPublishtime() == null ? "" : item.getPublishtime()));
		((TextView) row.getChildAt(1)).setText(item.getContent());
		return row;
	}
}
