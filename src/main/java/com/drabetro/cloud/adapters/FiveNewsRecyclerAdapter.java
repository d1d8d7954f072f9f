/*
 * Holds its rows in the base class's list, which addItems and clear change before redrawing
 * everything. Each item's view type is chosen from its content, onCreateContentViewHolder builds
 * the matching holder, and onBindContentViewHolder passes banner and text-news holders to their
 * components and fills a news row itself: title, read colour, label and picture.
 */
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
import com.drabetro.cloud.views.BannerViewComponent;
import com.drabetro.cloud.views.TextNewsView;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.db.local.NewsReadUtil;

/**
 * The rows of template five's news lists: a news row (title in the read colour once read, picture
 * in the video container a list player plays in, the "read up to here" label), a banner row or a
 * text-news block.
 */
public class FiveNewsRecyclerAdapter extends BaseRecyclerViewAdapter<NewItem>
{
	/**
	 * These view types are returned by getContentItemViewType and matched in
	 * onCreateContentViewHolder. The banner and text-news holders are later told apart by their
	 * class, not by these numbers.
	 */
	private static final int TYPE_NEWS = 0;
	private static final int TYPE_BANNER = 1;
	private static final int TYPE_TEXT_NEWS = 2;

	/**
	 * Kept so it can be handed to BannerViewComponent when a banner row is bound.
	 */
	private final RecyclerViewWithHeaderFooter recyclerView;

	public FiveNewsRecyclerAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView)
	{
		super(context, recyclerView);
		this.recyclerView = recyclerView;
	}

	/**
	 * Counts only the data rows in the base class's list.
	 */
	public int getDataSize()
	{
		return list.size();
	}

	/** Adds rows to the end. */
	public void addItems(List<NewItem> items)
	{
		if (items != null)
			list.addAll(items);
		// Notifies even when items is null, which just redraws the same rows.
		notifyDataSetChanged();
	}

	public void clear()
	{
		list.clear();
		notifyDataSetChanged();
	}

	/** A banner row (a wide picture), a text-news block (a titled list of headlines) or a news row. */
	@Override
	protected int getContentItemViewType(int position)
	{
		// The banner test runs first, so an item that both checks accept becomes a banner row.
		NewItem item = list.get(position);
		if (BannerViewComponent.INSTANCE.isBannerComponent(item))
			return TYPE_BANNER;
		if (TextNewsView.Companion.isTextNews(item))
			return TYPE_TEXT_NEWS;
		return TYPE_NEWS;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == TYPE_BANNER)
			return BannerViewComponent.INSTANCE.createViewHolder(parent);
		if (viewType == TYPE_TEXT_NEWS)
			return TextNewsView.Companion.createViewHolder(parent);
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.five_news_item, parent, false));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		NewItem item = list.get(position);
		// Dispatch goes by the holder's class, so each special holder must be the class its
		// component creates; any other holder falls through to the news-row binding.
		if (holder instanceof BannerViewComponent.BannerViewHolder)
		{
			BannerViewComponent.INSTANCE.bindData(recyclerView, (RecyclerViewWithHeaderFooter.BaseViewHolder) holder, item);
			return;
		}
		if (holder instanceof TextNewsView.Companion.TextNewsHolder)
		{
			TextNewsView.Companion.bindData((RecyclerViewWithHeaderFooter.BaseViewHolder) holder, item);
			return;
		}
		View view = holder.itemView;
		TextView title = (TextView) view.findViewById(R.id.news_item_title);
		title.setText(item.getTitle());
		// An item counts as read if it says so (isReaded is 1) or if its content id is among the
		// locally stored read ids.
		boolean read = item.getIsReaded() == 1 || ReadedItemUtils.getInstance().getAllReadStrings(context).contains(item.getContentid());
		NewsReadUtil.setTitleReadedColor(context, read ? 1 : 0, title);
		view.findViewById(R.id.news_item_read_label).setVisibility(item.isShow_read_label() ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) view.findViewById(R.id.news_item_image);
		// With no thumb the whole video container is hidden, so a reused row's old picture stays
		// out of sight and no load is started.
		view.findViewById(R.id.video_container).setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(item.getThumb()))
			Glide.with(context).load(item.getThumb()).placeholder(context.getResources().getDrawable(R.drawable.default_bg)).into(image);
	}
}
