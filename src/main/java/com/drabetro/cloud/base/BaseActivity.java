package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A screen built in steps: initData reads the intent, the layout getLayoutId is set, initView finds
 * its views, afterViewInit starts the work. Clicks of the views it registers come to onClick.
 */
public abstract class BaseActivity extends BaseFragmentActivity implements View.OnClickListener
{
	protected Activity activity;

	protected abstract int getLayoutId();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView();

	protected void afterViewInit()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		initData(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		afterViewInit();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id)
	{
		return (T) findViewById(id);
	}

	@Override
	public void onClick(View v)
	{
	}
}
