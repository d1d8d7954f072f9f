package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

/** The "read up to here" mark under a news row, shown while the row carries it. */
public class NewsItemReadedMarkView extends TextView
{
	public NewsItemReadedMarkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The text is fixed at construction; setData only shows or hides it.
		setText(R.string.feeds_read_label);
	}

	public void setData(NewItem item)
	{
		// Set both ways on every bind, so a view bound again drops an earlier item's mark.
		setVisibility(item.isShow_read_label() ? VISIBLE : GONE);
	}
}
