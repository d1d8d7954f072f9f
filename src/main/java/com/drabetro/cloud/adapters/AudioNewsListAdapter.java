/*
 * Lets NewsListAdapter fill the row, then restyles the tag area. The tag type is the item's appid,
 * or the playing type when AudioHelper reports this item at this position as the one playing. Only
 * audio items get a click listener, which hands the whole list, the position and the menu id to
 * AudioHelper.play.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.util.AudioTagUtils;

/**
 * The rows of an audio list: a news row whose audio items (appid 5) carry the audio tag; tapping
 * the tag plays the item, or pauses and plays on the one playing. The row playing is marked.
 */
public class AudioNewsListAdapter extends NewsListAdapter
{
	private final Context context;

	public AudioNewsListAdapter(Context context, List<NewItem> list, String pageSource, ListView listView)
	{
		super(context, list, pageSource, listView);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Inflating the audio layout before calling the parent hands it a non-null convertView of
		// audio_news_list_item, whose tag views are looked up below.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.audio_news_list_item, parent, false);
		convertView = super.getView(position, convertView, parent);
		final NewItem item = getItem(position);
		LinearLayout tagLayout = (LinearLayout) convertView.findViewById(R.id.news_item_bottom_ll_tag);
		TextView tag = (TextView) convertView.findViewById(R.id.news_item_tag);
		TextView icon = (TextView) convertView.findViewById(R.id.news_item_icon);
		int type = AudioHelper.getInstance().isPlayingItem(item.getMenuid(), position) ? AudioTagUtils.TYPE_PLAYING : item.getAppid();
		AudioTagUtils.updateTagStyle(context, tagLayout, tag, icon, type, Color.WHITE);
		// A null listener clears any listener left from a recycled audio row, so tapping the tag
		// of a non-audio row does nothing.
		tagLayout.setOnClickListener(item.getAppid() != AudioHelper.APPID_AUDIO ? null : new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AudioHelper.getInstance().play(context, getList(), position, item.getMenuid());
			}
		});
		return convertView;
	}
}
