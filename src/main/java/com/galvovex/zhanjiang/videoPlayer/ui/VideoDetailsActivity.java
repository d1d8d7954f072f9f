package com.galvovex.zhanjiang.videoPlayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A video article's detail (extras news_id, column_id, countPraise, article_type 2).
 * The screen itself is not in this source; this shows the id of the video it was opened for.
 */
public class VideoDetailsActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// Shows 0 when the extra is missing.
		title.setText(String.valueOf(getIntent().getIntExtra("news_id", 0)));
		setContentView(title);
	}
}
