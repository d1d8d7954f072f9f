package com.drabetro.cloud.consult.activity;

import android.os.Bundle;

import com.drabetro.cloud.politicalofficialaccount.activity.PoaTabsActivity;

import app.consult.FiveConsultFragment;

/** The consult home (template 5) as a page of its own; extra "title" names it. */
public class ConsultHomeActivity extends PoaTabsActivity
{
	@Override
	protected void addPages()
	{
		Bundle arguments = new Bundle();
		arguments.putString("title", getIntent().getStringExtra("title"));
		addPage(arguments.getString("title"), new FiveConsultFragment(), arguments);
	}
}
