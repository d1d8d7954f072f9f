/*
 * A text view for the bottom line of an information row; bindData shows the article's publish time
 * and takes the list and holder beside the entity.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/** The bottom line of an information row: when it was published. */
public class POANewsItemBottomView extends TextView
{
	public POANewsItemBottomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void bindData(RecyclerViewWithHeaderFooter recyclerView, POAInfoItemEntity entity, RecyclerView.ViewHolder holder)
	{
		// The publish time is shown as the text it arrives in, with no formatting.
		setText(entity.getPublished());
	}
}
