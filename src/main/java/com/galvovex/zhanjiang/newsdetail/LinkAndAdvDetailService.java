package com.galvovex.zhanjiang.newsdetail;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drabetro.cloud.entities.NewItem;

import app.fragments.LinkDetailFragment;

/** The link and advertisement articles' service; its screen is LinkNewsDetailActivity. */
public class LinkAndAdvDetailService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	/**
	 * A link or advertisement article (extras news_id, news_title, leftImageUrl): the link article
	 * page, LinkDetailFragment, for the article as a link item (appid 3).
	 */
	public static class LinkNewsDetailActivity extends FragmentActivity
	{
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			FrameLayout container = new FrameLayout(this);
			// replace() needs a container id. This one differs from android.R.id.content.
			container.setId(android.R.id.content + 1);
			setContentView(container);
			// Only on a fresh start. After recreation the fragment manager restores the fragment,
			// and adding it again would stack a second one.
			if (savedInstanceState == null)
			{
				NewItem item = new NewItem();
				// A missing news_id gives contentid "0".
				item.setContentid(String.valueOf(getIntent().getIntExtra("news_id", 0)));
				item.setTitle(getIntent().getStringExtra("news_title"));
				item.setThumb(getIntent().getStringExtra("leftImageUrl"));
				// appid 3 marks the item as a link item for LinkDetailFragment.
				item.setAppid(3);
				Bundle args = new Bundle();
				args.putSerializable("newItem", item);
				LinkDetailFragment fragment = new LinkDetailFragment();
				fragment.setArguments(args);
				getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
			}
		}
	}
}
