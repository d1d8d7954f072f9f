/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers. The APK is fetched by the
 * app's own download service (updateVersion.DownloadNewVersionService), whose receiver shows the
 * progress and hands the file to the installer.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.galvovex.zhanjiang.updateVersion.DownloadNewVersionReceiver;
import com.galvovex.zhanjiang.updateVersion.DownloadNewVersionService;

public class UpdateApkManager
{
	private final Activity activity;
	private final String url;

	public UpdateApkManager(Activity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	/**
	 * Whether this app may install packages; when it may not, the system page that grants it is
	 * opened and false returned.
	 */
	public static boolean canPackageInstall(Activity activity)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls())
			return true;
		activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
		return false;
	}

	/** Starts downloading the APK; its version is the file's name without ".apk". */
	public void startUpadateApk()
	{
		String version = Uri.parse(url).getLastPathSegment().replaceFirst("\\.apk$", "");
		activity.startService(new Intent(activity, DownloadNewVersionService.class).putExtra("new_version_url", url)
				.putExtra("new_version_code", version)
				.putExtra("receiver", new DownloadNewVersionReceiver(activity, new Handler(Looper.getMainLooper()), false, null)));
	}
}
