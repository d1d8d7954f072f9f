/*
 * Gives its pages the host activity in currentActivity from onAttach, the inflated layout in
 * rootView, and typed view lookup through findView. Permission requests reuse
 * BaseFragmentActivity's static helpers under this fragment's own request code, and the answer
 * goes to permissionCallback as the list of refused permissions, empty when all were granted.
 * Every hook beyond the three abstract ones has an empty or false default, so a page overrides
 * only what it uses.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A page built in steps: initData reads the arguments, the layout getLayoutId is inflated, initView
 * finds its views, afterViewInit starts the work. A host page forwards its own pause and resume
 * (onFragmentPause/Resume) and tab switches (onTabPauseFragment/ResumeFragment) to its children.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Only results carrying this code reach permissionCallback; BaseFragmentActivity asks with its
	 * own 1001.
	 */
	private static final int PERMISSION_REQUEST = 1002;

	/**
	 * Null until onAttach, so showToast and checkPerms work only while the page is attached.
	 */
	protected Activity currentActivity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set in onCreateView before initView, so findView(int) works from initView onward and not in
	 * initData.
	 */
	protected View rootView;
	/** The second navigation row stands at the top of the screen. */
	protected boolean secondNavIsTop;
	/** Height of the host's top title, -1 while unset. */
	protected int topTitleHeight = -1;
	protected OnPageChangedListener lister;
	protected ChangeViewByLink changeViewByLink;
	private PermissionCallback permissionCallback;

	public interface OnPageChangedListener
	{
		void onPageChanged(int position, int count);
	}

	public interface ChangeViewByLink
	{
		void onTabChanged();
	}

	public interface PermissionCallback
	{
		void noPermission(List<String> permissions);
	}

	protected abstract int getLayoutId();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView(View layout);

	protected void afterViewInit()
	{
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		currentActivity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initData runs in onCreate, before any view exists, so it can read arguments and saved
		// state but must not touch views.
		initData(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initView(rootView);
		afterViewInit();
		return rootView;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id)
	{
		// The unchecked cast lets callers assign without a cast; a wrong type fails with
		// ClassCastException where the result is assigned.
		return (T) rootView.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(View parent, int id)
	{
		return (T) parent.findViewById(id);
	}

	/** Stops a request this page started, so its result no longer reaches the page. */
	protected void cancelApiRequest(OpenCmsClient client)
	{
		// A null client means nothing was started, so there is nothing to cancel.
		if (client != null)
			client.cancelRequests();
	}

	public void setPermissionCallback(PermissionCallback permissionCallback)
	{
		this.permissionCallback = permissionCallback;
	}

	/** True when every permission is granted; otherwise asks for the missing ones and returns false. */
	protected boolean checkPerms(String[] permissions)
	{
		String[] missing = BaseFragmentActivity.missing(currentActivity, permissions);
		if (missing.length == 0)
			return true;
		requestPermissions(missing, PERMISSION_REQUEST);
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// An empty grantResults means the request was interrupted, and the callback is not told.
		if (requestCode != PERMISSION_REQUEST || permissionCallback == null || grantResults.length == 0)
			return;
		// The callback receives an empty list when every permission was granted and has to treat
		// that as success.
		permissionCallback.noPermission(BaseFragmentActivity.refused(permissions, grantResults));
	}

	@Override
	public void onClick(View v)
	{
	}

	public void onFragmentPause()
	{
	}

	public void onFragmentResume()
	{
	}

	public void onTabPauseFragment()
	{
	}

	public void onTabResumeFragment()
	{
	}

	public void reloadData()
	{
	}

	public void reloadWebView()
	{
	}

	public void goBack()
	{
	}

	/** Whether this page handles Back itself (for example a web page with history). */
	public boolean isNeedBack()
	{
		return false;
	}

	/** Whether the page waits until it is shown before loading; this base loads when its view is made. */
	public boolean isEnableLazyLoad()
	{
		return false;
	}

	protected void showToast(int messageRes)
	{
		ToastUtils.show(currentActivity, currentActivity.getString(messageRes));
	}

	protected void showToast(String message)
	{
		ToastUtils.show(currentActivity, message);
	}

	/** Touches on a view this page listens to; passed on (false) unless a page handles them. */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
