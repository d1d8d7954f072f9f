package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screen the People's Daily news SDK opens its articles in (not in this source): shows the
 * article's title (extra "title").
 */
public class NewsAgentDetailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// A missing extra gives null, which leaves the view empty.
		title.setText(getIntent().getStringExtra("title"));
		setContentView(title);
	}
}
