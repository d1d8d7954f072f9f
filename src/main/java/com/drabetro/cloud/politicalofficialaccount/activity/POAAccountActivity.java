package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;

import com.wondertek.cj_yun.R;

import app.poa.fragment.MyPoaAnswerFragment;

/** One official account's page (extra "accountid"): its answers, its consultations, and the member's own there. */
public class POAAccountActivity extends PoaTabsActivity
{
	@Override
	protected void addPages()
	{
		int accountId = getIntent().getIntExtra("accountid", 0);
		Bundle answers = new Bundle();
		answers.putInt("accountid", accountId);
		addPage(getString(R.string.poa_answers), new MyPoaAnswerFragment(), answers);
	}
}
