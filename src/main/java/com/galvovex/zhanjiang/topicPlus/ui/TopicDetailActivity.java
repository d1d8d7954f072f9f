package com.galvovex.zhanjiang.topicPlus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A topic's detail (extras news_title, news_id, article_type).
 * The screen itself is not in this source; this shows the title it was opened with.
 */
public class TopicDetailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// A missing news_title leaves the screen blank. news_id and article_type are not read
		// here.
		title.setText(getIntent().getStringExtra("news_title"));
		setContentView(title);
	}
}
