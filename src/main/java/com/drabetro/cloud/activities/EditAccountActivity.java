package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** The personal centre's "编辑资料" page; its content is not in this tree, so the page shows its title. */
public class EditAccountActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.page_edit_account);
		// Nothing is loaded; the page shows only its title string.
		setContentView(title);
	}
}
