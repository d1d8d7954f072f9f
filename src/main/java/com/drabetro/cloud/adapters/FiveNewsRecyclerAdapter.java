package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.db.local.NewsReadUtil;

/**
 * The rows of template five's news lists: title (in the read colour once read), picture in the
 * video container a list player plays in, the "read up to here" label.
 */
public class FiveNewsRecyclerAdapter extends BaseRecyclerViewAdapter<NewItem>
{
	public FiveNewsRecyclerAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView)
	{
		super(context, recyclerView);
	}

	public int getDataSize()
	{
		return list.size();
	}

	/** Adds rows to the end. */
	public void addItems(List<NewItem> items)
	{
		if (items != null)
			list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear()
	{
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.five_news_item, parent, false));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		NewItem item = list.get(position);
		View view = holder.itemView;
		TextView title = (TextView) view.findViewById(R.id.news_item_title);
		title.setText(item.getTitle());
		boolean read = item.getIsReaded() == 1 || ReadedItemUtils.getInstance().getAllReadStrings(context).contains(item.getContentid());
		NewsReadUtil.setTitleReadedColor(context, read ? 1 : 0, title);
		view.findViewById(R.id.news_item_read_label).setVisibility(item.isShow_read_label() ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) view.findViewById(R.id.news_item_image);
		view.findViewById(R.id.video_container).setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(item.getThumb()))
			Glide.with(context).load(item.getThumb()).placeholder(R.drawable.default_bg).into(image);
	}
}
