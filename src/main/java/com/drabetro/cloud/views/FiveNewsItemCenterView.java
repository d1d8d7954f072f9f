package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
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
		setVisibility(TextUtils.isEmpty(entity.getThumb()) ? GONE : VISIBLE);
		if (!TextUtils.isEmpty(entity.getThumb()) && ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().displayImage(entity.getThumb(), this);
	}
}
