package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.MenuChildEntity;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;

/**
 * The channel picker of a menu: lists the channels shown (extra "lists"); choosing one brings the
 * menu's container to that channel.
 */
public class IndicatorSelectAty extends BaseFragmentActivity implements AdapterView.OnItemClickListener
{
	private List<MenuChildEntity> channels;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		channels = (ArrayList<MenuChildEntity>) getIntent().getSerializableExtra("lists");
		List<String> names = new ArrayList<String>();
		for (MenuChildEntity channel : channels)
			names.add(channel.getName());
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, names));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(getIntent().getIntExtra("index", 0), true);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		EventBusHelper.getInstance().post(new EBCategoryEntity(3, channels.get(position), null, position));
		finish();
	}
}
