/*
 * Lets the base class hold the sections and builds every row with IndividuationSections, turning
 * its entry taps into listener calls.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.IndividuationListEntity;

import java.util.List;

/** The personalised channel's sections as rows of a RecyclerView; a tapped entry goes to the listener. */
public class IndividuationNewsAdapter extends BaseRecyclerViewAdapter<IndividuationListEntity>
{
	/** position: the entry's kind (1 service, 2 news, 3 platform account); isStandard: the follow button was tapped. */
	public interface OnAdapterItemClickListener
	{
		void onAdapterItemClick(int position, View view, int groupPosition, int childPosition, boolean isStandard);
	}

	private OnAdapterItemClickListener listener;

	public IndividuationNewsAdapter(Context context)
	{
		super(context);
	}

	public void setOnAdapterItemClickListener(OnAdapterItemClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * setData, appendData and clear pass straight through to the base class's list methods.
	 */
	public void setData(List<IndividuationListEntity> lists)
	{
		setList(lists);
	}

	public void appendData(List<IndividuationListEntity> lists)
	{
		appendDataList(lists);
	}

	public void clear()
	{
		clearDataList();
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		// Every section uses the same row layout, and bind fills it from scratch, so viewType is
		// ignored.
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(IndividuationSections.inflate(parent));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The content position is passed as the section number, so a tap reports which section it
		// came from.
		IndividuationSections.bind(holder.itemView, getItem(position), position, new IndividuationSections.Callback()
		{
			@Override
			public void onEntryClick(int kind, View view, int section, int entry, boolean follow)
			{
				// The field is read at tap time, so a listener set after binding still receives
				// taps, and a null one drops them.
				if (listener != null)
					listener.onAdapterItemClick(kind, view, section, entry, follow);
			}
		});
	}
}
