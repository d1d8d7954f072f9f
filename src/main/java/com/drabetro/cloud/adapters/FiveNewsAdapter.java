package com.drabetro.cloud.adapters;

import android.content.Context;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** The rows of template five's local news list. */
public class FiveNewsAdapter extends FiveNewsRecyclerAdapter
{
	public FiveNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView)
	{
		super(context, recyclerView);
	}

	public List<NewItem> getItems()
	{
		return getList();
	}

	/**
	 * Counts only the news rows, as held in the list.
	 */
	public int getDataCount()
	{
		return getDataSize();
	}

	/** Adds rows to the end (the local lists page this way). */
	public void setItems(List<NewItem> items)
	{
		// Appends and does not replace. Call refresh first to start over from an empty list.
		addItems(items);
	}

	/** Empties the list before a fresh first page. */
	public void refresh()
	{
		clear();
	}
}
