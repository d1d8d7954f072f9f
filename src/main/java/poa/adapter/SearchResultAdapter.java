/*
 * Adapter for the search results that hands each step to SearchResultItems. The item at a position
 * decides the view type, the type decides which holder is created, and binding passes the item
 * together with the recycler view. Positions are the content positions the base adapter supplies.
 */
package poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;

import poa.ui.SearchResultItems;

/** The rows of the official-account search result: section headers, accounts, questions, articles. */
public class SearchResultAdapter extends BaseRecyclerViewAdapter<POASearchResultItemEntity>
{
	/**
	 * Kept only so it can be passed on to bindSearchResult.
	 */
	private final RecyclerViewWithHeaderFooter recyclerView;

	public SearchResultAdapter(RecyclerViewWithHeaderFooter recyclerView, Context context)
	{
		super(context, recyclerView);
		this.recyclerView = recyclerView;
	}

	@Override
	protected int getContentItemViewType(int position)
	{
		// Taking the type from the item keeps creation and binding in agreement for every row.
		return SearchResultItems.getItemType(getItem(position));
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return SearchResultItems.createSearchResultViewHolder(parent, viewType);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Relies on createSearchResultViewHolder returning a
		// RecyclerViewWithHeaderFooter.BaseViewHolder; any other holder fails this cast.
		SearchResultItems.bindSearchResult(recyclerView, (RecyclerViewWithHeaderFooter.BaseViewHolder) holder, getItem(position));
	}
}
