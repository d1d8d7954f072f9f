package com.galvovex.zhanjiang.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * The other version's screen base, built in steps: initBundleData reads the intent's extras, the
 * layout getLayoutId is set and its @Bind views bound, then initViews and initData. getTitleText
 * titles the window; hasTitleBar false hides the action bar; hasImmersiveStatusBar draws under a
 * translucent status bar. The app has no swipe-back, so hasSwipeBack is only a setting.
 */
public abstract class BaseActivity extends FragmentActivity
{
	public static final String TAG = "BaseActivity";
	protected Context mContext;
	protected ReaderApplication readApp;

	protected abstract int getLayoutId();

	protected void initBundleData(Bundle extras)
	{
	}

	protected void initViews()
	{
	}

	protected void initData()
	{
	}

	protected String getTitleText()
	{
		return null;
	}

	protected boolean hasTitleBar()
	{
		return false;
	}

	protected boolean hasImmersiveStatusBar()
	{
		return false;
	}

	protected boolean hasSwipeBack()
	{
		return false;
	}

	protected boolean hasRightButton()
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		readApp = (ReaderApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		initBundleData(extras == null ? new Bundle() : extras);
		if (hasImmersiveStatusBar())
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		if (getTitleText() != null)
		{
			setTitle(getTitleText());
		}
		if (!hasTitleBar() && getActionBar() != null)
		{
			getActionBar().hide();
		}
		initViews();
		initData();
	}

	/** The signed-in member, or null while signed out. */
	public Account getAccountInfo()
	{
		return readApp.getAccountInfo();
	}

	/** Runs when back is pressed, before the screen closes; true when the screen handled something. */
	protected boolean handleBack()
	{
		return false;
	}

	@Override
	public void onBackPressed()
	{
		handleBack();
		super.onBackPressed();
	}
}
