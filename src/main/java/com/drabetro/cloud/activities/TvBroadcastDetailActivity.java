/*
 * Reads the channel from the intent and shows its name. On a fresh start only, it adds a
 * TvBroadcastProgramFragment given that channel and a date entity built from the current time.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.wondertek.cj_yun.R;

import java.util.Calendar;

import app.fragments.TvBroadcastProgramFragment;

/** A channel (extra "itemEntity") opened from the TV / radio list: its name over today's programme schedule. */
public class TvBroadcastDetailActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_broadcast_detail);
		TvBroadcastItemEntity item = (TvBroadcastItemEntity) getIntent().getSerializableExtra("itemEntity");
		((TextView) findViewById(R.id.tv_detail_title)).setText(item.getName());
		if (savedInstanceState == null)
		{
			Bundle args = new Bundle();
			// Calendar.getInstance() is read when the screen first opens, so the schedule is for
			// that moment's day in the device's default time zone. After a recreation the fragment
			// keeps its original arguments.
			args.putSerializable("dateEntity", new TvBroadcastDateEntity(this, Calendar.getInstance()));
			args.putSerializable("itemEntity", item);
			TvBroadcastProgramFragment fragment = new TvBroadcastProgramFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.tv_detail_content, fragment).commitNow();
		}
	}
}
