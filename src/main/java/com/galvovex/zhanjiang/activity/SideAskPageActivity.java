package com.galvovex.zhanjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The ask page of a question column (extras thisAttID: the column, myMoveView: the home side
 * panel's state). The ask page itself is not in this source; this shows the column it was opened for.
 */
public class SideAskPageActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView column = new TextView(this);
		column.setTag("column");
		// Shows the column's number, or 0 when thisAttID is missing; the "column" tag lets the
		// view be found.
		column.setText(String.valueOf(getIntent().getIntExtra("thisAttID", 0)));
		setContentView(column);
	}
}
