package com.galvovex.zhanjiang.askbarPlus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The ask bar's page as far as this app has it: the list opens it with the bar's title and open
 * times, which it shows. (The other version's ask-bar detail screen is not part of this app.)
 */
public class AskBarPlusDetailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// Without extras an empty bundle is used, so both parts fall back to "" and only the line
		// break remains.
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		text.setText(extras.getString("news_title", "") + "\n" + extras.getString("askbar_time", ""));
		setContentView(text);
	}
}
