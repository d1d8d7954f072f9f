/*
 * Opens with an empty list and asks the server for the locations. On success it copies them into
 * locations and their names into the adapter in the same order, so a row's position indexes both;
 * on failure the server's message shows in the status line instead.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.PoliticianLocationListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;

/** The locations of politician news from the server; the one tapped is posted on the bus and the screen closes. */
public class PoliticianLocationListActivity extends BaseFragmentActivity
{
	/**
	 * Holds the loaded entries in the adapter's order, which the click listener relies on when it
	 * reads an entry by row position.
	 */
	private final List<PoliticianLocationListEntity> locations = new ArrayList<PoliticianLocationListEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_politician_location);
		TextView title = (TextView) findViewById(R.id.location_title);
		title.setBackgroundColor(ActivityUtils.getThemeColor(this));
		final TextView status = (TextView) findViewById(R.id.location_status);
		final ListView list = (ListView) findViewById(R.id.location_list);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.option_item);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The event posted is the entity itself, so subscribers listen for
				// PoliticianLocationListEntity rather than a wrapper type.
				EventBusHelper.getInstance().post(locations.get(position));
				finish();
			}
		});
		CTMediaCloudRequest.getInstance().requestPoliticianLocationList(PoliticianLocationListEntity.class, new CmsSubscriber<PoliticianLocationListEntity>(this)
		{
			@Override
			public void onSuccess(PoliticianLocationListEntity result)
			{
				// A null result or a null list counts as no locations, which leaves the empty
				// message showing below.
				if (result != null && result.getLists() != null)
					locations.addAll(result.getLists());
				for (PoliticianLocationListEntity location : locations)
					adapter.add(location.getName());
				// The empty text is set either way, but it is visible only when no entry was
				// loaded.
				status.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
				status.setText(R.string.location_empty);
			}

			@Override
			public void onFailure(String error)
			{
				status.setVisibility(View.VISIBLE);
				status.setText(error);
			}
		});
	}
}
