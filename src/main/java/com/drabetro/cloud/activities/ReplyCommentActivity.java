package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** The comment box opened for a content (extras content_id, app_id, share_site_id); its content is not in this tree, so the page shows its title. */
public class ReplyCommentActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The extras are not read; the page has no layout file and shows only its title string.
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.page_reply_comment);
		setContentView(title);
	}
}
