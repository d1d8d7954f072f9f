/*
 * Builds a live room from the NewItem passed in the "newItem" extra as two swipeable pages. Both
 * pages get one shared arguments Bundle with the live id, the title, the content id and the share
 * site id. Page 0 is the live posts (LiveFragment) and page 1 is the related content
 * (FiveNewsItemFragment), each titled from a string resource.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import app.fragments.FiveNewsItemFragment;
import app.fragments.LiveFragment;

/**
 * A live room (extra "newItem": its contentid is the live id, title, siteid) as two pages under a
 * tab strip: its posts (LiveFragment) and its related content (FiveNewsItemFragment).
 */
public class DetailLiveActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_live);
		// The extra is required: without it, item is null and the lines below throw.
		NewItem item = (NewItem) getIntent().getSerializableExtra("newItem");
		Bundle args = new Bundle();
		// The content id must be a decimal integer; anything else makes parseInt throw
		// NumberFormatException and stops the screen.
		args.putInt("liveId", Integer.parseInt(item.getContentid()));
		args.putString("title", item.getTitle());
		args.putString("contentid", item.getContentid());
		args.putString("shareSiteId", item.getSiteid());
		((ViewPager) findViewById(R.id.live_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
		{
			// With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the
			// resumed state.
			@Override
			public Fragment getItem(int position)
			{
				// Each call creates a new fragment for the position.
				Fragment page = position == 0 ? new LiveFragment() : new FiveNewsItemFragment();
				page.setArguments(args);
				return page;
			}

			@Override
			public int getCount()
			{
				// This must match the two cases that getItem and getPageTitle distinguish (0, and
				// anything else).
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return getString(position == 0 ? R.string.live : R.string.live_related);
			}
		});
	}
}
