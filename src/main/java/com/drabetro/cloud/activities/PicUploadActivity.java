/*
 * Starts the camera or the gallery picker on a fresh start only, then turns the result into a list
 * of file paths for the page recorded in WebViewFragment.uploadPage. The photo's file name is kept
 * in the saved state, because the activity can be recreated while the camera is in front. The
 * request codes tell the two results apart.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.cmstopcloud.librarys.utils.MediaUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import app.fragments.WebViewFragment;

/**
 * A web page's photo upload: takes a photo ("isCamera") or picks up to "max" pictures from the
 * album, then hands them to the page's PhotoSelectBridge, whose progress this screen shows.
 */
public class PicUploadActivity extends BaseFragmentActivity
{
	private static final int TAKE_PHOTO = 103;
	private static final int PICK_PICTURES = 104;

	private String photoName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_upload);
		if (savedInstanceState != null)
		{
			photoName = savedInstanceState.getString("photoName");
		}
		else if (getIntent().getBooleanExtra("isCamera", false))
		{
			// The name is passed to startCamera, and onActivityResult builds the path as
			// AppConfig.IMAGE_FLODER_PATH plus this name, so both must use that folder.
			photoName = System.currentTimeMillis() + ".jpg";
			MediaUtils.startCamera(this, TAKE_PHOTO, photoName);
		}
		else
		{
			// max defaults to 1 when the extra is absent.
			startActivityForResult(new Intent(this, PicGalleryActivity.class).putExtra("max", getIntent().getIntExtra("max", 1)), PICK_PICTURES);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("photoName", photoName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> paths = new ArrayList<String>();
		if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO)
			paths.add(AppConfig.IMAGE_FLODER_PATH + photoName);
		else if (resultCode == Activity.RESULT_OK && requestCode == PICK_PICTURES && data != null)
			paths = data.getStringArrayListExtra("selected");
		// A cancelled pick, an empty choice or no waiting page closes the screen without
		// uploading.
		if (paths == null || paths.isEmpty() || WebViewFragment.uploadPage == null)
		{
			finish();
			return;
		}
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.media_upload_progress);
		// The screen stays open and hands the bridge its progress bar and the number of pictures.
		WebViewFragment.uploadPage.photoSelectBridge.uploadPictures(this, paths, progressBar, paths.size());
	}
}
