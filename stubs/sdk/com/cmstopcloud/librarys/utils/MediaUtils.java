/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers. The camera, the gallery and
 * the crop screen are the device's; these start them with the system intents.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.base.AppConfig;

import java.io.File;

public class MediaUtils
{
	/** Takes a photo into AppConfig.IMAGE_FLODER_PATH + fileName. */
	public static void startCamera(Fragment fragment, int requestCode, String fileName)
	{
		File file = new File(AppConfig.IMAGE_FLODER_PATH + fileName);
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		fragment.startActivityForResult(intent, requestCode);
	}

	/** Takes a photo into AppConfig.IMAGE_FLODER_PATH + fileName, from a screen. */
	public static void startCamera(Activity activity, int requestCode, String fileName)
	{
		File file = new File(AppConfig.IMAGE_FLODER_PATH + fileName);
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}

	/** Picks a picture from the gallery; the result's data is its address. */
	public static void selectImageFromAlbum(Fragment fragment, int requestCode)
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, requestCode);
	}

	/** Crops source to destination in the ratio aspectX:aspectY (circle: a round frame). */
	public static void startUCrop(Fragment fragment, int requestCode, Uri source, Uri destination, int aspectX, int aspectY, boolean circle)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("circleCrop", circle);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
		fragment.startActivityForResult(intent, requestCode);
	}
}
