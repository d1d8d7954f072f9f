package com.galvovex.zhanjiang.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.zhanjiang.ReaderApplication;

/** The other version's older screen base: the screens set their own layout in onCreate. */
public class BaseActivity extends FragmentActivity
{
	protected Context mContext;
	protected ReaderApplication readApp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		// The cast holds because the one application object extends ReaderApplication.
		readApp = (ReaderApplication) getApplication();
	}

	/** The screen itself, for the helpers that keep data per screen. */
	protected BaseActivity instance;
}
