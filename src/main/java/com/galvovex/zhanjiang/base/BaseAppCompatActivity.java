package com.galvovex.zhanjiang.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * The other version's second screen base: getBundleExtras reads the intent's extras, the layout
 * getContentViewLayoutId is set and bound, then initViewsAndEvents and initData. getToolbarTitle
 * titles the window, isShowToolbar false hides the action bar, isApplyStatusBarTranslucency draws
 * under a translucent status bar. The app has no swipe-back, so isSupportSwipeBack is only a setting.
 */
public abstract class BaseAppCompatActivity extends FragmentActivity
{
	public static final String TAG = "BaseAppCompatActivity";
	protected Context mContext;
	protected ReaderApplication readApp;

	protected abstract int getContentViewLayoutId();

	protected void getBundleExtras(Bundle extras)
	{
	}

	protected abstract void initViewsAndEvents();

	protected void initData()
	{
	}

	protected String getToolbarTitle()
	{
		return null;
	}

	protected boolean isShowToolbar()
	{
		return false;
	}

	protected boolean isApplyStatusBarTranslucency()
	{
		return false;
	}

	protected boolean isApplyStatusBarColor()
	{
		return false;
	}

	protected boolean isSupportSwipeBack()
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		// This holds because the one application object extends ReaderApplication.
		readApp = (ReaderApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		// Extras come first, so getContentViewLayoutId may depend on them; no extras means an
		// empty bundle.
		getBundleExtras(extras == null ? new Bundle() : extras);
		if (isApplyStatusBarTranslucency())
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(getContentViewLayoutId());
		// Bound right after the layout, so initViewsAndEvents finds the @Bind views filled.
		ButterKnife.bind(this);
		if (getToolbarTitle() != null)
		{
			setTitle(getToolbarTitle());
		}
		// Hidden unless isShowToolbar is true; getActionBar is null under a no-action-bar theme.
		if (!isShowToolbar() && getActionBar() != null)
		{
			getActionBar().hide();
		}
		initViewsAndEvents();
		initData();
	}

	/** The signed-in member, or null while signed out. */
	public Account getAccountInfo()
	{
		return readApp.getAccountInfo();
	}

	public ReaderApplication getBaseApplication()
	{
		return readApp;
	}
}
