package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvovex.zhanjiang.newsdetail.bean.SeeLiving;

/**
 * A live event's picture list (extras seeLiving, aid). The screen itself is not in this
 * source; this shows the title of the event it was opened for.
 */
public class LivingPicListItemDetailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// The seeLiving extra is required: without it the cast yields null and reading title
		// throws.
		title.setText(((SeeLiving) getIntent().getSerializableExtra("seeLiving")).title);
		setContentView(title);
	}
}
