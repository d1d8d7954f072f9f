package com.drabetro.cloud.invite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/** The personal centre's "邀请好友" page; its content is not in this tree, so the page shows its title. */
public class InviteActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.page_invite);
		// The lone TextView is the whole layout; there is no title bar or back button.
		setContentView(title);
	}
}
