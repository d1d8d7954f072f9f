package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;

import com.wondertek.cj_yun.R;

import app.poa.fragment.PoaConsultListFragment;
import app.poa.fragment.PoaInfoListFragment;

/** The official accounts' consultations (with the flash slides) and their information articles. */
public class POAHomeActivity extends PoaTabsActivity
{
	@Override
	protected void addPages()
	{
		// Both pages get an empty Bundle; no values are passed to them.
		addPage(getString(R.string.poa_consult), new PoaConsultListFragment(), new Bundle());
		addPage(getString(R.string.information), new PoaInfoListFragment(), new Bundle());
	}
}
