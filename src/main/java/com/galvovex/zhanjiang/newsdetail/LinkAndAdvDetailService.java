package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

/** The link and advertisement articles' service; its screen is LinkNewsDetailActivity. */
public class LinkAndAdvDetailService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	/** A link or advertisement article (extras news_id, news_title, leftImageUrl, article_type). */
	public static class LinkNewsDetailActivity extends Activity
	{
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			TextView title = new TextView(this);
			title.setText(getIntent().getStringExtra("news_title"));
			setContentView(title);
		}
	}
}
