/*
 * Adds a tag header type to FiveNewsRecyclerAdapter. setSpecialData stores the tag names. A row
 * counts as a header only when it has no content id and its title is one of those names. Such rows
 * get TYPE_TAG, their own layout and a title-only binding; every other row goes to the parent's
 * type, view and binding.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic's rows: a tag header row (a title without content id) before the news of each
 * tag, the news drawn as in the five-template feed.
 */
public class SpecialNewsRecyclerAdapter extends FiveNewsRecyclerAdapter
{
	/**
	 * Must differ from every type the parent returns; otherwise onCreateContentViewHolder would
	 * give the parent's rows a tag view.
	 */
	private static final int TYPE_TAG = 3;

	private List<String> tagList = new ArrayList<>();
	private int listStyle;

	public SpecialNewsRecyclerAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView)
	{
		super(context, recyclerView);
	}

	public void setSpecialData(List<NewItem> items, List<String> tags, int listStyle)
	{
		// The tags are stored before setList, so view types worked out after the refresh use the
		// new tags.
		this.tagList = tags == null ? new ArrayList<String>() : tags;
		this.listStyle = listStyle;
		// Passes a copy of the items, so later changes to the caller's list do not alter the rows;
		// null is passed through to setList as is.
		setList(items == null ? null : new ArrayList<>(items));
	}

	public int getDataCount()
	{
		return list.size();
	}

	public boolean isTagItem(NewItem item)
	{
		// Both checks are needed. For example, with tags "A" and "B", a row titled "A" with an
		// empty content id is a header, but one titled "C" with an empty content id goes to the
		// parent's types.
		return TextUtils.isEmpty(item.getContentid()) && tagList.contains(item.getTitle());
	}

	@Override
	protected int getContentItemViewType(int position)
	{
		if (isTagItem(list.get(position)))
			return TYPE_TAG;
		return super.getContentItemViewType(position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == TYPE_TAG)
			return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.special_tag_item, parent, false));
		return super.onCreateContentViewHolder(parent, viewType);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		NewItem item = list.get(position);
		if (isTagItem(item))
		{
			((TextView) holder.itemView.findViewById(R.id.special_tag_title)).setText(item.getTitle());
			return;
		}
		super.onBindContentViewHolder(holder, position);
	}
}
