package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.IndicatorEntity.Indicator;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import eventbus.EventBusHelper;

/**
 * The channel picker of a menu (extras "index", "lists" and "menuID"): the channels shown, each to
 * go to, move up or remove, then the menu's other channels by group as its container stored them
 * in AppData, each to add. Each change goes to the container as an EBCategoryEntity (0 add, 2 new
 * list, 3 go to) and the shown list is kept in menuchilds, in order, for the next start.
 */
public class IndicatorSelectAty extends BaseFragmentActivity
{
	private ArrayList<MenuChildEntity> channels;
	private int index, menuId;
	private LinearLayout content;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Edits go to a copy of "lists", which must be present.
		channels = new ArrayList<MenuChildEntity>((ArrayList<MenuChildEntity>) getIntent().getSerializableExtra("lists"));
		// The showing channel; it follows that channel through moves and removals.
		index = getIntent().getIntExtra("index", 0);
		menuId = getIntent().getIntExtra("menuID", 0);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(content);
		setContentView(scroll);
		showChannels();
	}

	private void showChannels()
	{
		content.removeAllViews();
		addText(content, getString(R.string.switch_column), null);
		// Holds the menu ids shown; the group loop adds to it too, so a channel found in two
		// groups is offered once.
		Set<Integer> listed = new HashSet<Integer>();
		for (int i = 0; i < channels.size(); i++)
		{
			final int position = i;
			listed.add(channels.get(i).getMenuid());
			LinearLayout row = new LinearLayout(this);
			content.addView(row);
			addText(row, channels.get(i).getName(), v -> {
				// Type 3 switches to the tapped channel and closes the picker.
				post(3, channels.get(position), null, position);
				finish();
			}).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			if (i > 0)
				addText(row, getString(R.string.channel_move_up), v -> {
					channels.add(position - 1, channels.remove(position));
					// Swapping rows position-1 and position. With index 2, moving up row 2 gives
					// index 1, and moving up row 3 gives index 3.
					index = index == position ? position - 1 : index == position - 1 ? position : index;
					changed();
				});
			// The last channel stays: a menu shows at least one.
			if (channels.size() > 1)
				addText(row, getString(R.string.delete), v -> {
					channels.remove(position);
					// Removing a row before the shown one shifts it down by one. Removing the last
					// row while it is shown moves to the new last: with 4 rows and index 3, index
					// becomes 2.
					if (position < index || index == channels.size())
						index--;
					changed();
				});
		}
		// Each channel not shown is offered once, under the first group that has it.
		for (Indicator group : AppData.getInstance().getMenus(menuId))
		{
			TextView title = addText(content, group.getName(), null);
			boolean offered = false;
			for (final MenuChildEntity channel : AppData.getInstance().getMenusHashMap(menuId).get(group.getId()))
			{
				// add returns false for a channel already shown or already offered.
				if (!listed.add(channel.getMenuid()))
					continue;
				offered = true;
				addText(content, "+ " + channel.getName(), v -> {
					channels.add(channel);
					// Type 0 carries the shown channel's index; the added channel goes to the end
					// of the list.
					post(0, channel, null, index);
					save();
					// The list is rebuilt, so the new channel gets its row and leaves the offers.
					showChannels();
				});
			}
			// A group with nothing left to offer loses its heading.
			if (!offered)
				content.removeView(title);
		}
	}

	private TextView addText(LinearLayout parent, String text, View.OnClickListener listener)
	{
		TextView view = new TextView(this);
		view.setText(text);
		// Padding is in raw pixels, not dp.
		view.setPadding(32, 24, 32, 24);
		view.setOnClickListener(listener);
		parent.addView(view);
		return view;
	}

	/** Hands the new list to the container, keeps it and shows it. */
	private void changed()
	{
		// Type 2 sends a copy of the list with the shown channel and its index.
		post(2, channels.get(index), new ArrayList<MenuChildEntity>(channels), index);
		save();
		showChannels();
	}

	private void post(int type, MenuChildEntity channel, List<MenuChildEntity> lists, int position)
	{
		// The container takes only its own menu's events, told by the channel's parent id.
		channel.setParentid(menuId);
		// The channel carries the same position as the event.
		channel.setPosition(position);
		EventBusHelper.getInstance().post(new EBCategoryEntity(type, channel, lists, position));
	}

	/** Rewrites the menu's rows in menuchilds in the shown order, which the container reads back. */
	private void save()
	{
		AppDao<MenuChildEntity> dbHelper = new AppDao<MenuChildEntity>(this);
		// The menu's old rows are deleted first, so removed channels do not stay. Each channel is
		// then written with sort equal to its place, so the third gets 2.
		DatabaseManager.getInstance(this).deleteWhere(dbHelper, MenuChildEntity.class, "parentid =?", new String[] { String.valueOf(menuId) });
		for (int i = 0; i < channels.size(); i++)
		{
			channels.get(i).setParentid(menuId);
			channels.get(i).setSort(i);
			DatabaseManager.getInstance(this).update(dbHelper, channels.get(i));
		}
	}
}
