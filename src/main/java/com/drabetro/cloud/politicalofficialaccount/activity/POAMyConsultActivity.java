/*
 * Builds the four tabs of the member's own official-account consultations in the order asked,
 * followed, answered and waiting, giving each fragment its own bundle.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;

import com.wondertek.cj_yun.R;

import app.poa.fragment.ConsultListFragment;
import app.poa.fragment.MyConsultListFragment;
import app.poa.fragment.PlatformMyAnswerFragment;
import app.poa.fragment.PlatformNoAnswerFragment;

/** The member's official-account consultations (from the personal centre): asked, followed, answered, waiting. */
public class POAMyConsultActivity extends PoaTabsActivity
{
	@Override
	protected void addPages()
	{
		addPage(getString(R.string.poa_my_consult), new MyConsultListFragment(), new Bundle());
		addPage(getString(R.string.poa_followed_consult), new ConsultListFragment(), new Bundle());
		Bundle answered = new Bundle();
		// Only the answered tab is told the member is signed in; the other three get empty
		// bundles.
		answered.putBoolean("isLogin", true);
		addPage(getString(R.string.poa_answered), new PlatformMyAnswerFragment(), answered);
		addPage(getString(R.string.poa_unanswered), new PlatformNoAnswerFragment(), new Bundle());
	}
}
