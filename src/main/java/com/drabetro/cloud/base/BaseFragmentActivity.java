/*
 * Permission checks and requests for the app's activities, with static helpers that BaseFragment
 * shares: missing filters out the permissions already granted before asking, and refused picks
 * from the answer those still denied, which go to permissionCallback.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities' base: asks for runtime permissions and tells the registered callback
 * which of them were refused (an empty list when all were granted).
 */
public class BaseFragmentActivity extends FragmentActivity
{
	protected static final int PERMISSION_REQUEST = 1001;

	/**
	 * One callback at a time; setting another replaces it, and it stays registered after being
	 * called.
	 */
	private PermissionCallback permissionCallback;

	public interface PermissionCallback
	{
		void noPermission(List<String> permissions);
	}

	public void setPermissionCallback(PermissionCallback permissionCallback)
	{
		this.permissionCallback = permissionCallback;
	}

	/** True when every permission is granted; otherwise asks for the missing ones and returns false. */
	public boolean checkPerms(String[] permissions)
	{
		String[] missing = missing(this, permissions);
		if (missing.length == 0)
			return true;
		requestPermissions(missing, PERMISSION_REQUEST);
		return false;
	}

	/**
	 * Keeps the input order; an empty input gives an empty array, so checkPerms returns true
	 * without asking.
	 */
	static String[] missing(Context context, String[] permissions)
	{
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions)
		{
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				missing.add(permission);
		}
		return missing.toArray(new String[0]);
	}

	/**
	 * permissions and grantResults are parallel arrays; for example CAMERA granted and
	 * RECORD_AUDIO denied give [RECORD_AUDIO].
	 */
	static List<String> refused(String[] permissions, int[] grantResults)
	{
		List<String> refused = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++)
		{
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
				refused.add(permissions[i]);
		}
		return refused;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 100: the code the web page's pickers and MediaPermissionHelper ask with
		if ((requestCode != PERMISSION_REQUEST && requestCode != 100) || permissionCallback == null || grantResults.length == 0)
			return;
		permissionCallback.noPermission(refused(permissions, grantResults));
	}
}
