/*
 * Holds one pending callback between checkPermissions and onRequestPermissionsResult and answers
 * all-or-nothing: the callback gets onGranted only when every requested permission is granted, and
 * onDenied otherwise.
 */
package com.galvovex.zhanjiang.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * A screen that asks for runtime permissions: checkPermissions tells the callback at once when all
 * are granted, otherwise asks and tells it the answer; onPermissionsGoSetting offers the app's
 * settings page after a refusal.
 */
public class PermissionActivity extends FragmentActivity
{
	private static final int PERMISSION_REQUEST = 0x3F1;
	private PermissionCallback permissionCallback;

	public interface PermissionCallback
	{
		void onDenied();

		void onGranted();
	}

	public void checkPermissions(PermissionCallback callback, String rationale, String[] permissions)
	{
		boolean granted = true;
		for (String permission : permissions)
		{
			// The &= keeps checking every permission, and the result stays false once any is
			// missing.
			granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
		}
		if (granted)
		{
			// An immediate answer stores nothing, so no later result is tied to this callback.
			callback.onGranted();
			return;
		}
		permissionCallback = callback;
		requestPermissions(permissions, PERMISSION_REQUEST);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PERMISSION_REQUEST || permissionCallback == null)
		{
			return;
		}
		PermissionCallback callback = permissionCallback;
		// Cleared before calling back, so a callback that asks again keeps its new pending
		// callback.
		permissionCallback = null;
		if (grantResults.length == 0)
		{
			// An empty result means the request was interrupted, which counts as a refusal.
			callback.onDenied();
			return;
		}
		for (int result : grantResults)
		{
			// One refusal is enough for onDenied, whatever the others answered.
			if (result != PackageManager.PERMISSION_GRANTED)
			{
				callback.onDenied();
				return;
			}
		}
		callback.onGranted();
	}

	/** Explains why the permission is needed and offers the app's settings page. */
	public void onPermissionsGoSetting(String message)
	{
		new android.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
