package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabetro.cloud.entities.IndividuationListEntity;

import java.util.ArrayList;
import java.util.List;

/** The personalised channel's sections as rows of a ListView; a tapped entry goes to the listener. */
public class IndividuationListAdapter extends BaseAdapter
{
	/** index: the entry's kind (1 service, 2 news, 3 platform account); position: its section; length: its place there; showVideo: the follow button was tapped. */
	public interface OnItemActionListener
	{
		void onScrollEvent(int index, View view, int position, int length, boolean showVideo);
	}

	private List<IndividuationListEntity> list = new ArrayList<>();
	private OnItemActionListener listener;

	public IndividuationListAdapter(Context context)
	{
	}

	public void setOnItemActionListener(OnItemActionListener listener)
	{
		this.listener = listener;
	}

	public void setData(Context context, List<IndividuationListEntity> lists)
	{
		// Null becomes an empty list. The caller's list is kept, not copied.
		list = lists == null ? new ArrayList<IndividuationListEntity>() : lists;
		notifyDataSetChanged();
	}

	public List<IndividuationListEntity> getList()
	{
		return list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public IndividuationListEntity getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is fully rebound, since bind clears its entries first.
		View row = convertView != null ? convertView : IndividuationSections.inflate(parent);
		// A new callback on each bind makes taps report this row's position as the section.
		IndividuationSections.bind(row, getItem(position), position, new IndividuationSections.Callback()
		{
			@Override
			public void onEntryClick(int kind, View view, int section, int entry, boolean follow)
			{
				if (listener != null)
					listener.onScrollEvent(kind, view, section, entry, follow);
			}
		});
		return row;
	}
}
