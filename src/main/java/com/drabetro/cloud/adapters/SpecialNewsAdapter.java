package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.db.local.NewsReadUtil;

/**
 * A special topic's rows in a ListView: title rows (a tag: title, no content id) and the news under
 * them. New rows tell the selection callback, which finds the title rows again.
 */
public class SpecialNewsAdapter extends BaseAdapter
{
	/** Told when the rows change, to find the selected (title) rows again. */
	public interface SelectionCallback
	{
		void refreshSelection();
	}

	/**
	 * The values must stay within 0..getViewTypeCount()-1 for ListView's recycling.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_NEWS = 1;

	private final Context context;
	private MenuChildEntity menuEntity;
	/**
	 * This is kept as the string the caller sets.
	 */
	private String menuId;
	private List<NewItem> list = new ArrayList<>();
	private SelectionCallback selectionCallback;

	public SpecialNewsAdapter(MenuChildEntity menuEntity, ListView listView)
	{
		this.context = listView.getContext();
		this.menuEntity = menuEntity;
	}

	public void setMenuId(String menuId)
	{
		this.menuId = menuId;
	}

	public void setSelectionCallback(SelectionCallback selectionCallback)
	{
		this.selectionCallback = selectionCallback;
	}

	/** The rows of the menu's topic; news rows take the menu's root so their detail knows its column. The rows keep no saved state, so the key prefixes name nothing here. */
	public void setData(MenuChildEntity menuEntity, List<NewItem> items, String refreshKeyPrefix, String fileKeyPrefix)
	{
		this.menuEntity = menuEntity;
		// A null list becomes empty; a given list is kept, not copied.
		list = items == null ? new ArrayList<NewItem>() : items;
		// Title rows are skipped, and with a null menu no row is changed.
		for (NewItem item : list)
			if (menuEntity != null && !isSelected(item))
				item.setRootMenuId(menuEntity.getParentid());
		notifyDataSetChanged();
		// The callback runs after the rows change, so it sees the new list.
		if (selectionCallback != null)
			selectionCallback.refreshSelection();
	}

	/** A title row: a tag's title without content id. */
	public boolean isSelected(NewItem item)
	{
		return TextUtils.isEmpty(item.getContentid());
	}

	public List<NewItem> getList()
	{
		return list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public NewItem getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With separate types, ListView only hands a title row a recycled title view, so the casts
		// below hold.
		return isSelected(list.get(position)) ? TYPE_TITLE : TYPE_NEWS;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NewItem item = list.get(position);
		if (getItemViewType(position) == TYPE_TITLE)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.special_tag_item, parent, false);
			((TextView) convertView).setText(item.getTitle());
			return convertView;
		}
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
		TextView title = (TextView) convertView.findViewById(R.id.news_item_title);
		title.setText(item.getTitle());
		NewsReadUtil.setTitleReadedColor(context, item.getIsReaded(), title);
		// Topic rows never show the read-up-to-here label, so it is hidden even on recycled rows.
		convertView.findViewById(R.id.news_item_read_label).setVisibility(View.GONE);
		ImageView image = (ImageView) convertView.findViewById(R.id.news_item_image);
		image.setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(item.getThumb()))
			Glide.with(context).load(item.getThumb()).placeholder(context.getResources().getDrawable(R.drawable.default_bg)).into(image);
		return convertView;
	}
}
