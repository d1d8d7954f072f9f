package com.galvovex.zhanjiang.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The invite-code web page (extras news_title, news_id, article_type 101).
 * The screen itself is not in this source; this shows the title it was opened with.
 */
public class HomeInviteCodeWebViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// Only news_title is read; without that extra the text view shows nothing.
		title.setText(getIntent().getStringExtra("news_title"));
		setContentView(title);
	}
}
