package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A special topic (extras specialTitle, linkID, fileID).
 * The screen itself is not in this source; this shows the title it was opened with.
 */
public class NewsSpecialActivity extends Activity
{
	/**
	 * A missing specialTitle extra yields null, which leaves the title view empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// The title is shown as it was passed in; linkID and fileID are not read here.
		title.setText(getIntent().getStringExtra("specialTitle"));
		setContentView(title);
	}
}
