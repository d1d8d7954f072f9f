/*
 * Serves one of two lists at a time: setList shows channels and drops programmes, setData shows
 * programmes and drops channels. Whether programs is null picks the mode in getCount, getItem,
 * getItemViewType and getView. stateMap, keyed by programme start time, turns RESERVE programmes
 * into RESERVED when they are loaded. onAction keeps stateMap in step with each reminder tap and
 * also saves the change through TvBroadcastRequestHelper.setReserved. context is set only by
 * setList or setData, so one of them must run before a tap.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity.TvLivesProgramStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.news.data.TvBroadcastRequestHelper;

/**
 * Rows of TV / radio channels (setList) or of one channel's programmes (setData). A programme's
 * button changes its status on a tap (replay, back to live, set or drop a reminder) and hands the
 * programme, with its new status, to the ActionListener.
 */
public class TvBroadcastAdapter extends BaseAdapter
{
	public interface ActionListener
	{
		void onItemAction(TvLivesDetailEntity.ContentItem entity);
	}

	private Context context;
	private List<TvBroadcastItemEntity> channels;
	private List<TvLivesDetailEntity.ContentItem> programs;
	private int broadcastId;
	private ActionListener listener;
	/**
	 * Keys are start times, read the same way as in stateMap.put. setStateMap keeps the caller's
	 * map object, so writes made by onAction show up in it.
	 */
	private HashMap<Long, Boolean> stateMap = new HashMap<Long, Boolean>();
	/**
	 * 1 gives black text on programme rows.
	 */
	private int mode = 1;

	public void setList(Context context, List<TvBroadcastItemEntity> list)
	{
		this.context = context;
		channels = list == null ? new ArrayList<TvBroadcastItemEntity>() : list;
		// Nulling programs is what switches the mode, because every method tests programs before
		// channels.
		programs = null;
		notifyDataSetChanged();
	}

	public void setData(Context context, List<TvLivesDetailEntity.ContentItem> list)
	{
		this.context = context;
		programs = list == null ? new ArrayList<TvLivesDetailEntity.ContentItem>() : list;
		channels = null;
		// Fresh programme objects carry their own status, so reminders are applied again on each
		// load.
		applyReminders();
		notifyDataSetChanged();
	}

	public void setBroadcastId(int broadcastId)
	{
		this.broadcastId = broadcastId;
	}

	public void setListener(ActionListener listener)
	{
		this.listener = listener;
	}

	/** The reminders set on this device: programme start time to true. */
	public void setStateMap(HashMap<Long, Boolean> stateMap)
	{
		// Null becomes an empty map. Reminders are applied at once to any programmes already
		// loaded.
		this.stateMap = stateMap == null ? new HashMap<Long, Boolean>() : stateMap;
		applyReminders();
		notifyDataSetChanged();
	}

	/** 1 light rows, any other value dark rows. */
	public void setMode(int mode)
	{
		this.mode = mode;
		notifyDataSetChanged();
	}

	private void applyReminders()
	{
		if (programs == null)
		{
			return;
		}
		for (TvLivesDetailEntity.ContentItem item : programs)
		{
			// Boolean.TRUE.equals treats a missing key and a stored false alike; only a stored
			// true counts.
			boolean reserved = Boolean.TRUE.equals(stateMap.get(item.getStarttime()));
			// Only RESERVE moves to RESERVED. A stored false never turns RESERVED back, and other
			// statuses such as LIVE are left alone.
			if (reserved && item.getProgramStatus() == TvLivesProgramStatus.RESERVE)
			{
				item.setProgramStatus(TvLivesProgramStatus.RESERVED);
			}
		}
	}

	@Override
	public int getCount()
	{
		return programs != null ? programs.size() : channels != null ? channels.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return programs != null ? programs.get(position) : channels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Each mode has its own view type, so a recycled channel row is never handed in for a
		// programme row.
		return programs != null ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (programs != null)
		{
			return programView(programs.get(position), convertView, parent);
		}
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_broadcast_item, parent, false);
		}
		TvBroadcastItemEntity channel = channels.get(position);
		((TextView) convertView.findViewById(R.id.tv_channel_name)).setText(channel.getName());
		// Channel rows show only the name and thumbnail.
		ImageLoader.getInstance().displayImage(channel.getThumb(), (ImageView) convertView.findViewById(R.id.tv_channel_thumb),
				ImageOptionsUtils.getListOptions(0));
		return convertView;
	}

	private View programView(final TvLivesDetailEntity.ContentItem item, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_program_item, parent, false);
		}
		// mode 1 gives black text; any other value gives white.
		int textColor = mode == 1 ? Color.BLACK : Color.WHITE;
		TextView time = convertView.findViewById(R.id.tv_program_time);
		// Start time is in seconds and multiplied by 1000 for Date. For example, 90000 becomes
		// 90000000 ms, shown as hour:minute in the device's time zone.
		time.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(item.getStarttime() * 1000)));
		time.setTextColor(textColor);
		TextView title = convertView.findViewById(R.id.tv_program_title);
		title.setText(item.getTitle());
		title.setTextColor(textColor);
		TextView action = convertView.findViewById(R.id.tv_program_action);
		action.setText(actionText(item.getProgramStatus()));
		// A new listener on each bind captures this row's item, so a recycled button acts on the
		// programme it now shows.
		action.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onAction(item);
			}
		});
		return convertView;
	}

	private static int actionText(TvLivesProgramStatus status)
	{
		// LIVE_IN has its own text, but any status not listed, including null, gets the ended
		// text.
		switch (status)
		{
			case ENABLE_LOOK_BACK:
				return R.string.tv_look_back;
			case BACK_LIVE:
				return R.string.tv_back_live;
			case LIVE:
				return R.string.tv_live;
			case LIVE_IN:
				return R.string.tv_live_in;
			case RESERVE:
				return R.string.tv_reserve;
			case RESERVED:
				return R.string.tv_reserved;
			default:
				return R.string.tv_ended;
		}
	}

	/** A tap: replay an ended programme or leave the replay, go back to live, set or drop a reminder. */
	private void onAction(TvLivesDetailEntity.ContentItem item)
	{
		// ENABLE_LOOK_BACK and BACK_LIVE swap, RESERVE and RESERVED swap, and LIVE goes to
		// LIVE_IN. Any other status returns before any change, save or callback.
		TvLivesProgramStatus next;
		switch (item.getProgramStatus())
		{
			case ENABLE_LOOK_BACK:
				next = TvLivesProgramStatus.BACK_LIVE;
				break;
			case BACK_LIVE:
				next = TvLivesProgramStatus.ENABLE_LOOK_BACK;
				break;
			case LIVE:
				next = TvLivesProgramStatus.LIVE_IN;
				break;
			case RESERVE:
				next = TvLivesProgramStatus.RESERVED;
				break;
			case RESERVED:
				next = TvLivesProgramStatus.RESERVE;
				break;
			default:
				return;
		}
		item.setProgramStatus(next);
		// Only reminder changes touch stateMap and the saved state; replay and live taps change
		// the status in memory only.
		if (next == TvLivesProgramStatus.RESERVED || next == TvLivesProgramStatus.RESERVE)
		{
			boolean reserved = next == TvLivesProgramStatus.RESERVED;
			stateMap.put(item.getStarttime(), reserved);
			// The reminder is saved under broadcastId, which stays 0 unless setBroadcastId ran.
			TvBroadcastRequestHelper.setReserved(context, broadcastId, item.getStarttime(), reserved);
		}
		if (listener != null)
		{
			// The listener receives the item after its status has been changed.
			listener.onItemAction(item);
		}
		// The redraw makes the button text follow the new status.
		notifyDataSetChanged();
	}
}
