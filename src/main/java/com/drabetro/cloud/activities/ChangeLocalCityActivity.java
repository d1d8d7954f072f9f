/*
 * Shows the cities that have local news for one channel and returns the tapped one to the caller.
 * The channel's menu id comes in as the "strCatID" extra and is sent to the server. The reply is
 * appended to cities, which is the list the adapter displays, so a tap's position indexes straight
 * into it. The chosen name goes back as the "cityName" extra with RESULT_OK, and then the screen
 * closes.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.LocalCitiesEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker of a local channel (extra "strCatID": the channel's menu id): lists the cities the
 * server has local news for; the chosen one goes back as the result's "cityName".
 */
public class ChangeLocalCityActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener
{
	/**
	 * The adapter's backing list, so rows and click positions refer to the same entries in the
	 * same order.
	 */
	private final List<String> cities = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
		CTMediaCloudRequest.getInstance().requestLocalCities(getIntent().getStringExtra("strCatID"), LocalCitiesEntity.class,
				new CmsSubscriber<LocalCitiesEntity>(this)
				{
					@Override
					public void onSuccess(LocalCitiesEntity result)
					{
						// A reply without a city list leaves the picker empty instead of failing.
						if (result.getCities() != null)
							cities.addAll(result.getCities());
						// The cities were added to the backing list directly, not through the
						// adapter, so the adapter must be told to redraw.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(String error)
					{
						ToastUtils.show(ChangeLocalCityActivity.this, error);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// For example, a tap on the third row returns cities.get(2), because the list shows cities
		// in order.
		setResult(Activity.RESULT_OK, new Intent().putExtra("cityName", cities.get(position)));
		finish();
	}
}
