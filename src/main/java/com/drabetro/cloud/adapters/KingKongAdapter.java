/*
 * Keeps the grid entries in the base class's list and binds each one to a king_kong_item view with
 * its title and icon.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.KingKongEntity;
import com.wondertek.cj_yun.R;

/** The entries of the KingKong grid: icon and title. */
public class KingKongAdapter extends BaseRecyclerViewAdapter<KingKongEntity>
{
	public KingKongAdapter(Context context)
	{
		super(context);
	}

	/**
	 * Counts the entries alone, from the base class's list.
	 */
	public int getDataCount()
	{
		return list.size();
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		// One layout serves every entry, so viewType is not consulted.
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.king_kong_item, parent, false));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		KingKongEntity entity = list.get(position);
		((TextView) holder.itemView.findViewById(R.id.king_kong_title)).setText(entity.getTitle());
		ImageView icon = (ImageView) holder.itemView.findViewById(R.id.king_kong_icon);
		// An empty icon starts no load and clears nothing, so a reused view keeps the picture it
		// last held. A non-empty icon shows default_bg until Glide finishes.
		if (!TextUtils.isEmpty(entity.getIcon()))
			Glide.with(context).load(entity.getIcon()).placeholder(context.getResources().getDrawable(R.drawable.default_bg)).into(icon);
	}
}
