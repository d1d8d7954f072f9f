package com.drabetro.cloud.adapters;

import android.content.Context;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** The politician page's news rows, shown as the feed's rows; listId is the list they come from (-1: none). */
public class PoliticianNewsAdapter extends NewsListAdapter
{
	public PoliticianNewsAdapter(Context context, List<NewItem> list, int listId, ListView listView)
	{
		// The politician rows carry no page source.
		super(context, list, null, listView);
	}
}
