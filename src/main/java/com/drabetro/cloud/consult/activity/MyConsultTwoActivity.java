package com.drabetro.cloud.consult.activity;

import android.os.Bundle;

import com.drabetro.cloud.politicalofficialaccount.activity.PoaTabsActivity;
import com.wondertek.cj_yun.R;

import app.consult.MyAttentionFragment;
import app.consult.MyQuestionFragment;

/** My consultations (extra "startData"): my questions and the questions I follow. */
public class MyConsultTwoActivity extends PoaTabsActivity
{
	@Override
	protected void addPages()
	{
		// Each page gets its own copy of the extras, empty when the intent has none, so one
		// fragment changing its arguments leaves the other's untouched.
		Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		addPage(getString(R.string.consult_my_questions), new MyQuestionFragment(), new Bundle(extras));
		addPage(getString(R.string.consult_my_attention), new MyAttentionFragment(), new Bundle(extras));
	}
}
