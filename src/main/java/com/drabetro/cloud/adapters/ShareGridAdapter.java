/*
 * Builds the share cells once, in the constructor, as ShareModuleEntity pairs of type code and
 * name in a fixed order. Each cell is shown as one TextView. The only later change is the label of
 * the type 7 cell, switched by setFullScreenText. There are 5 cells with neither flag, 7 with
 * hasWebView only, 7 with isContent only, and 9 with both.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.ShareModuleEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The article share sheet's grid: the five platforms; with a page shown (hasWebView) also copy link
 * and full-screen text; for a content of the server (isContent) also poster and report.
 */
public class ShareGridAdapter extends BaseAdapter
{
	private final Context context;
	private final List<ShareModuleEntity> items = new ArrayList<>();
	private boolean fullScreenText;

	public ShareGridAdapter(Context context, boolean hasWebView, boolean isContent)
	{
		this.context = context;
		// Codes 1 to 5 are the platforms in this order; getItem returns the entity, so a click
		// handler can read the code.
		items.add(new ShareModuleEntity(1, context.getString(R.string.share_wechat)));
		items.add(new ShareModuleEntity(2, context.getString(R.string.share_wechat_moments)));
		items.add(new ShareModuleEntity(3, context.getString(R.string.share_weibo)));
		items.add(new ShareModuleEntity(4, context.getString(R.string.share_qq)));
		items.add(new ShareModuleEntity(5, context.getString(R.string.share_qzone)));
		if (hasWebView)
		{
			items.add(new ShareModuleEntity(6, context.getString(R.string.share_copy_link)));
			// Type 7 stores no name; getView chooses its label from fullScreenText on each bind.
			items.add(new ShareModuleEntity(7, null));
		}
		if (isContent)
		{
			items.add(new ShareModuleEntity(8, context.getString(R.string.share_poster)));
			// The codes jump from 8 to 10, with no 9 added. With both flags the cells are types 1
			// to 8 and 10.
			items.add(new ShareModuleEntity(10, context.getString(R.string.tip_off)));
		}
	}

	/** The full-screen text cell reads "exit full screen" while the text is full screen. */
	public void setFullScreenText(boolean fullScreenText)
	{
		this.fullScreenText = fullScreenText;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell is reused as is; its text is set on every bind, so no stale label stays.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.share_module_item, parent, false));
		ShareModuleEntity item = items.get(position);
		view.setText(item.type == 7 ? context.getString(fullScreenText ? R.string.share_exit_full_screen : R.string.share_full_screen) : item.name);
		return view;
	}
}
