/*
 * Builds a plain FrameLayout as the host at run time. On a fresh start only, it adds one
 * NewsListFragment2 built from the intent's extras. After a recreation the fragment manager
 * restores the list itself, so it is never added twice.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.wondertek.cj_yun.R;

import app.fragments.NewsListFragment2;

/** The host of a column's news list, opened from the KingKong grid (extras "title", "list_id"). */
public class HorizontalMoreNewsActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.more_news_content);
		setContentView(content);
		if (savedInstanceState == null)
		{
			MenuChildEntity column = new MenuChildEntity();
			// "list_id" must hold a decimal integer: a missing extra or any other text makes
			// Integer.parseInt throw, and the screen fails to open.
			column.setListid(Integer.parseInt(getIntent().getStringExtra("list_id")));
			column.setName(getIntent().getStringExtra("title"));
			NewsListFragment2 list = new NewsListFragment2();
			Bundle args = new Bundle();
			args.putSerializable("entity", column);
			args.putString("pageSource", getIntent().getStringExtra("title"));
			list.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.more_news_content, list).commitNow();
		}
	}
}
