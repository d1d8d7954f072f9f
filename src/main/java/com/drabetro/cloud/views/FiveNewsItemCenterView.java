/*
 * Binds a thumbnail URL from either of two item types into this image view through Universal Image
 * Loader, hiding the view when the URL is null or empty.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/** A list row's picture: the item's thumbnail, hidden when it has none. */
public class FiveNewsItemCenterView extends ImageView
{
	public FiveNewsItemCenterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void bindData(RecyclerViewWithHeaderFooter recyclerView, POAInfoItemEntity entity, RecyclerView.ViewHolder holder)
	{
		// Visibility is set on each bind, so a recycled row is reset for its new entity.
		setVisibility(TextUtils.isEmpty(entity.getThumb()) ? GONE : VISIBLE);
		// Loading is skipped when the loader has not been initialised; the view then stays visible
		// without a new picture.
		if (!TextUtils.isEmpty(entity.getThumb()) && ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().displayImage(entity.getThumb(), this);
	}

	/** Shows a news row's picture (a banner's wide one), hidden when it has none. */
	public void setData(RecyclerViewWithHeaderFooter recyclerView, NewItem item, RecyclerView.ViewHolder holder)
	{
		// Same rule as bindData, applied to a news item's thumbnail.
		setVisibility(TextUtils.isEmpty(item.getThumb()) ? GONE : VISIBLE);
		if (!TextUtils.isEmpty(item.getThumb()) && ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().displayImage(item.getThumb(), this);
	}
}
