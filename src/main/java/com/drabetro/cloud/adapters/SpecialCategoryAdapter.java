/*
 * Binds a list of tag strings to a RecyclerView, one inflated TextView per tag, and marks the tag
 * at the selected index. setData replaces the tags and the selection together and redraws every
 * row. Clicks go to the optional listener with the holder's current position. A click does not
 * move the selection here; the caller must call setData with the new index.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/** The grid of a special topic's tags; the selected tag is drawn in the selected colour. */
public class SpecialCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	private final Context context;
	private List<String> tags = new ArrayList<>();
	private int selected;
	private OnItemClickListener listener;

	public SpecialCategoryAdapter(Context context)
	{
		this.context = context;
	}

	public void setData(List<String> tags, int selected)
	{
		// Null becomes an empty list; otherwise the caller's list is kept as the same object.
		this.tags = tags == null ? new ArrayList<String>() : tags;
		// An index outside 0 to size-1 leaves every tag unselected.
		this.selected = selected;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.special_category_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
	{
		TextView name = (TextView) holder.itemView;
		name.setText(tags.get(position));
		name.setSelected(position == selected);
		// With selected 2, row 2 gets color_333333 and every other row gets color_757575.
		name.setTextColor(context.getResources().getColor(position == selected ? R.color.color_333333 : R.color.color_757575));
		// getAdapterPosition is read at click time, not at bind time, so it follows rows that
		// moved. It can be NO_POSITION (-1) while the adapter is updating.
		holder.itemView.setOnClickListener(v -> {
			if (listener != null)
				listener.onItemClick(v, holder.getAdapterPosition());
		});
	}

	@Override
	public int getItemCount()
	{
		return tags.size();
	}
}
