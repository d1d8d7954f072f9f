/*
 * Builds four tabs for one official account from the intent's account id: answers, the account's
 * consultations, the member's consultations there and followed ones. addPages overrides
 * PoaTabsActivity's hook and hands each tab's title, fragment and arguments to addPage.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;

import com.wondertek.cj_yun.R;

import app.poa.fragment.MyPoaAccountConsultFragment;
import app.poa.fragment.MyPoaAnswerFragment;
import app.poa.fragment.MyPoaConsultFragment;
import app.poa.fragment.PoaAccountConsultFragment;

/** One official account's page (extra "accountid"): its answers, its consultations, and the member's own there. */
public class POAAccountActivity extends PoaTabsActivity
{
	@Override
	protected void addPages()
	{
		// A missing extra gives 0.
		int accountId = getIntent().getIntExtra("accountid", 0);
		Bundle answers = new Bundle();
		// The answers tab takes the id as an int under "accountid"; the other three take it as a
		// string under "accountId".
		answers.putInt("accountid", accountId);
		addPage(getString(R.string.poa_answers), new MyPoaAnswerFragment(), answers);
		addPage(getString(R.string.poa_consult), new PoaAccountConsultFragment(), account(accountId));
		addPage(getString(R.string.poa_my_consult), new MyPoaAccountConsultFragment(), account(accountId));
		addPage(getString(R.string.poa_followed_consult), new MyPoaConsultFragment(), account(accountId));
	}

	/**
	 * For example, 42 is stored as "42". Each call builds a fresh bundle, so no two tabs share
	 * arguments.
	 */
	private static Bundle account(int accountId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("accountId", String.valueOf(accountId));
		return bundle;
	}
}
