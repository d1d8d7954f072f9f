package com.galvovex.zhanjiang.memberCenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * The phone-binding screen the other version's follow buttons open for a member without a mobile
 * number (extras isBingPhone, isChangePhone). Binding itself is not part of this build: the screen
 * says what is asked.
 */
public class NewRegisterActivity2 extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		// The isBingPhone and isChangePhone extras are not read; every opening shows the same
		// message.
		message.setText(R.string.please_bing_phone_msg);
		setContentView(message);
	}
}
