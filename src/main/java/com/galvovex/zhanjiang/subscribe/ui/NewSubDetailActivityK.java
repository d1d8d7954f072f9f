package com.galvovex.zhanjiang.subscribe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The newer style of a subscription column's page (extras cid, logourl, click_from). The column page itself is not
 * in this source; this shows the column it was opened for.
 */
public class NewSubDetailActivityK extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView column = new TextView(this);
		// Shows cid as given. A missing extra leaves the text empty.
		column.setText(getIntent().getStringExtra("cid"));
		setContentView(column);
	}
}
