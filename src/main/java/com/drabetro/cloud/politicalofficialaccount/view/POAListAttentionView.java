/*
 * A text view that names the official account an information row comes from; bindData replaces its
 * text with that name.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/** The official account an information row comes from. */
public class POAListAttentionView extends TextView
{
	public POAListAttentionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void bindData(POAInfoItemEntity entity)
	{
		// A null account name leaves the view empty.
		setText(entity.getAccountname());
	}
}
