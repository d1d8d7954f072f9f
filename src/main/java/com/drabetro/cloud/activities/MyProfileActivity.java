package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.drabetro.cloud.base.BaseFragmentActivity;

import app.fragments.MyProfileFragment;

/** The personal centre's container: shows MyProfileFragment (the template-five personal centre). */
public class MyProfileActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(View.generateViewId());
		setContentView(content);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(content.getId(), new MyProfileFragment()).commitNow();
	}
}
