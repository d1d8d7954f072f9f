package com.galvovex.zhanjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvovex.zhanjiang.common.MapUtils;

import java.util.HashMap;

/**
 * A question and its answer (extra thisMap: the list row). The answer page itself is not in
 * this source; this shows the question's title.
 */
public class AppraisalAndAskAnswerContent extends Activity
{
	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		// The row arrives as a serialized map; without the extra the title stays empty.
		HashMap<String, String> row = (HashMap<String, String>) getIntent().getSerializableExtra("thisMap");
		title.setText(row == null ? "" : MapUtils.getString(row, "title"));
		setContentView(title);
	}
}
