package com.galvovex.zhanjiang.comment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The comments of an article (extras newsid, topic, isInput: open with the input box). The
 * comment screen itself is not in this source; this shows the article it was opened for.
 */
public class CommentActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView topic = new TextView(this);
		// An intent without "topic" gives null, and the view then shows nothing.
		topic.setText(getIntent().getStringExtra("topic"));
		setContentView(topic);
	}
}
