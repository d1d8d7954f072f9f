package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;

import app.fragments.MyFragment;
import app.fragments.MyProfileFragment;

/** The settings screen the side menu opens: the personal centre, MyProfileFragment in template five, else MyFragment. */
public class SettingActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// A container made in code has no id, and the fragment transaction needs one to find it.
		content.setId(View.generateViewId());
		setContentView(content);
		// Template five or above gets MyProfileFragment; lower templates get MyFragment.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(content.getId(),
					TemplateManager.getTemplates(this) >= 5 ? new MyProfileFragment() : new MyFragment()).commitNow();
	}
}
