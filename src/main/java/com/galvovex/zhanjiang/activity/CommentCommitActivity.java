package com.galvovex.zhanjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The comment box of an article (extras newsid, newsTitle, shareUrl, columnId). The comment
 * form itself is not in this source; this shows the article it was opened for.
 */
public class CommentCommitActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// Without a newsTitle extra the view is blank; the other extras are not read here.
		title.setText(getIntent().getStringExtra("newsTitle"));
		setContentView(title);
	}
}
