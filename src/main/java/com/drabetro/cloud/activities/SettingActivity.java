/*
 * Builds its only view, a FrameLayout, in code and gives it a generated id that is saved and
 * restored, so after recreation the fragment manager puts the restored page back into a container
 * with the same id.
 */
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
	private static final String KEY_CONTENT_ID = "content_id";

	private int contentId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// Without saved state, or when the key is absent, contentId stays View.NO_ID and a fresh
		// id is generated below.
		contentId = savedInstanceState == null ? View.NO_ID : savedInstanceState.getInt(KEY_CONTENT_ID, View.NO_ID);
		if (contentId == View.NO_ID)
			contentId = View.generateViewId();
		content.setId(contentId);
		setContentView(content);
		// After recreation the fragment manager brings the earlier page back by itself, so adding
		// one here again would stack a second page.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(content.getId(),
					TemplateManager.getTemplates(this) >= 5 ? new MyProfileFragment() : new MyFragment()).commitNow();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTENT_ID, contentId);
	}
}
