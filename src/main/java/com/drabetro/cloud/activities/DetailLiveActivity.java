package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewItem;

import app.fragments.LiveFragment;

/** A live room (extra "newItem": its contentid is the live id, title, siteid) shown by LiveFragment. */
public class DetailLiveActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		NewItem item = (NewItem) getIntent().getSerializableExtra("newItem");
		if (savedInstanceState == null)
		{
			Bundle args = new Bundle();
			args.putInt("liveId", Integer.parseInt(item.getContentid()));
			args.putString("title", item.getTitle());
			args.putString("contentid", item.getContentid());
			args.putString("shareSiteId", item.getSiteid());
			LiveFragment page = new LiveFragment();
			page.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		}
	}
}
