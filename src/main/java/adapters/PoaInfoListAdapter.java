/*
 * Renders official-account information items in a header/footer RecyclerView with several row
 * styles, all decided in PoaNewsItems: the style an item maps to becomes its view type, that type
 * picks the holder PoaNewsItems creates, and binding passes the holder, the item and the list view
 * back to PoaNewsItems.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

import poa.ui.PoaNewsItems;

/** The rows of an official-account information list, in the style their thumbnail asks for. */
public class PoaInfoListAdapter extends BaseRecyclerViewAdapter<POAInfoItemEntity>
{
	/**
	 * Kept because PoaNewsItems.bindNewsItem takes the list view along with each row.
	 */
	private final RecyclerViewWithHeaderFooter recyclerView;

	public PoaInfoListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView)
	{
		super(context, recyclerView);
		this.recyclerView = recyclerView;
	}

	@Override
	protected int getContentItemViewType(int position)
	{
		return PoaNewsItems.getItemStyle(getItem(position));
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return PoaNewsItems.createNewsViewHolder(parent, viewType);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		PoaNewsItems.bindNewsItem(recyclerView, (RecyclerViewWithHeaderFooter.BaseViewHolder) holder, getItem(position));
	}
}
