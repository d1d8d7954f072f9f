package com.drabetro.cloud.contribute;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** The personal centre's "我的投稿" page; its content is not in this tree, so the page shows its title. */
public class ContributeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// There is no layout resource; this text view is the whole screen.
		TextView title = new TextView(this);
		title.setText(R.string.page_contribute);
		setContentView(title);
	}
}
