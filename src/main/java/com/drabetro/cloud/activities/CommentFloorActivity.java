package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** The comments of a content (extras app_id, topicSourceId, share_site_id); its content is not in this tree, so the page shows its title. */
public class CommentFloorActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.page_comment_floor);
		// The extras are not read; only the title string is shown.
		setContentView(title);
	}
}
