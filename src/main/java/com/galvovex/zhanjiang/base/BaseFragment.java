package com.galvovex.zhanjiang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * The other version's fragment base: getBundleExtras reads the arguments, the layout
 * getContentViewLayoutId is inflated and bound, then initViewsAndEvents and initData. While the
 * fragment is shown to the user it hears onFirstUserVisible once, then onUserVisible, and
 * onUserInvisible when it leaves (resumed and paused, or paged in and out of a pager).
 */
public abstract class BaseFragment extends Fragment
{
	public static final String TAG = "BaseFragment";
	protected Context mContext;
	protected Activity mActivity;
	protected ReaderApplication readApp;
	private boolean firstVisibleDone;
	private boolean userVisible;

	protected abstract int getContentViewLayoutId();

	protected void getBundleExtras(Bundle extras)
	{
	}

	protected abstract void initViewsAndEvents();

	protected void initData()
	{
	}

	protected void onFirstUserVisible()
	{
	}

	protected void onUserVisible()
	{
	}

	protected void onUserInvisible()
	{
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		mContext = context;
		mActivity = getActivity();
		// Taken from the static instance, which the application's onCreate sets before any
		// fragment attaches.
		readApp = ReaderApplication.getInstace();
		this.context = context;
		activity = getActivity();
		cache = CacheManager.getInstance(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are read in onCreate, before the view exists; no arguments means an empty
		// bundle.
		getBundleExtras(getArguments() == null ? new Bundle() : getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With attachToRoot false, the fragment manager adds the view to container itself.
		return inflater.inflate(getContentViewLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		initViewsAndEvents();
		initData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Hidden fragments and pager pages that are not selected stay unseen when resumed.
		if (getUserVisibleHint() && !isHidden())
		{
			showToUser();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		hideFromUser();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Before the fragment resumes, the hint is only stored, and onResume reads it later, so a
		// showing is not reported twice.
		if (!isResumed())
		{
			return;
		}
		if (isVisibleToUser)
		{
			showToUser();
		}
		else
		{
			hideFromUser();
		}
	}

	private void showToUser()
	{
		// A second show without a hide is dropped, so onUserVisible never fires twice in a row.
		if (userVisible)
		{
			return;
		}
		userVisible = true;
		// onFirstUserVisible fires once per fragment object; later showings get onUserVisible.
		if (!firstVisibleDone)
		{
			firstVisibleDone = true;
			onFirstUserVisible();
		}
		else
		{
			onUserVisible();
		}
	}

	private void hideFromUser()
	{
		// Only a shown fragment hears onUserInvisible, so pausing a page that was never seen stays
		// quiet.
		if (userVisible)
		{
			userVisible = false;
			onUserInvisible();
		}
	}

	/** The signed-in member, or null while signed out. */
	public Account getAccountInfo()
	{
		return readApp.getAccountInfo();
	}

	/** The other version's names of the context, the host activity and the app's small cache. */
	protected Context context;
	protected Activity activity;
	protected CacheManager cache;
}
