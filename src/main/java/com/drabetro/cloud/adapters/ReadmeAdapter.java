/*
 * Shows NewItem rows as titles in a RecyclerView, each row a single TextView whose selected state
 * marks a read article. setReadIds must run before taps: it replaces the default empty list, and
 * its menuId forms the key the ids are saved under. clear and addItems both go through setList
 * with a fresh list.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The readme list's rows: an article's title, greyed once read. A tapped row opens the article and
 * its id joins the menu's read ids, kept under "readme_readid_list_" + the menu id.
 */
public class ReadmeAdapter extends BaseRecyclerViewAdapter<NewItem>
{
	private final String pageSource;
	private ArrayList<String> readIds = new ArrayList<String>();
	private int menuId;

	public ReadmeAdapter(Context context, String pageSource)
	{
		super(context);
		this.pageSource = pageSource;
		setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(int position, View view)
			{
				openItem(position);
			}
		});
	}

	public void setReadIds(ArrayList<String> readIds, int menuId)
	{
		// The caller's list is kept as the same object, so ids added on taps also appear in the
		// caller's list.
		this.readIds = readIds;
		this.menuId = menuId;
	}

	public void clear()
	{
		setList(new ArrayList<NewItem>());
	}

	public void addItems(List<NewItem> items)
	{
		// The current rows are copied and the new ones appended, so setList receives a new list.
		// items must not be null.
		List<NewItem> all = new ArrayList<NewItem>(list);
		all.addAll(items);
		setList(all);
	}

	private void openItem(int position)
	{
		NewItem item = getItem(position);
		// Each content id is added once. The list is saved and rows redrawn only when it grew, so
		// reopening a read article skips the save.
		if (!readIds.contains(item.getContentid()))
		{
			readIds.add(item.getContentid());
			AppUtil.saveDataToLocate(context, "readme_readid_list_" + menuId, readIds);
			notifyDataSetChanged();
		}
		item.setPageSource(pageSource);
		// The detail activity receives the whole row list and the tapped position, not just the
		// one item.
		ActivityUtils.startNewsDetailActivity(context, position, list);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.readme_item, parent, false));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The readme_item layout's root is itself the TextView.
		TextView title = (TextView) holder.itemView;
		NewItem item = getItem(position);
		title.setText(item.getTitle());
		// setSelected is the only read mark; how it looks comes from the layout.
		title.setSelected(readIds.contains(item.getContentid()));
	}
}
