/*
 * Adds audio handling on top of the personal page's row binding. After the parent fills a news
 * row, its tag is styled by AudioTagUtils, and audio items get a tag click that hands every row's
 * news to AudioHelper.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.ServiceGridView;
import com.wondertek.cj_yun.R;

import app.util.AudioTagUtils;

/**
 * The personal page's rows with the audio tag on audio items: tapping it plays the item, or
 * pauses and plays on the one playing; the row playing is marked.
 */
public class PersonalAudioNewsAdapter extends PersonalNewsAdapter
{
	public PersonalAudioNewsAdapter(Context context, ListView listView, String pageSource, ServiceGridView.ServiceItemListener listener)
	{
		super(context, listView, pageSource, listener);
	}

	@Override
	protected void bindRow(View view, final int position)
	{
		super.bindRow(view, position);
		// getNewsItem is null for the service grid row, so grid rows stay exactly as the parent
		// bound them.
		final NewItem item = getNewsItem(position);
		if (item == null)
			return;
		LinearLayout tagLayout = (LinearLayout) view.findViewById(R.id.news_item_bottom_ll_tag);
		TextView tag = (TextView) view.findViewById(R.id.news_item_tag);
		TextView icon = (TextView) view.findViewById(R.id.news_item_icon);
		// The style type is TYPE_PLAYING when AudioHelper reports this menu id and row position as
		// playing; otherwise the item's appid is passed as the style type.
		int type = AudioHelper.getInstance().isPlayingItem(item.getMenuid(), position) ? AudioTagUtils.TYPE_PLAYING : item.getAppid();
		AudioTagUtils.updateTagStyle(context, tagLayout, tag, icon, type, Color.WHITE);
		// Non-audio rows get a null listener because ListView reuses row views; without it, a
		// reused row would keep an earlier audio item's click.
		tagLayout.setOnClickListener(item.getAppid() != AudioHelper.APPID_AUDIO ? null : new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getNewsItems has one entry per row, with null for the grid, so this position
				// picks the same item there as in this adapter.
				AudioHelper.getInstance().play(context, getNewsItems(), position, item.getMenuid());
			}
		});
	}
}
