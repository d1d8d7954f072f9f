/*
 * Opens the gallery fragment on the intent's photo list at the given position, with saving turned
 * on, inside this activity's container.
 */
package com.drabetro.cloud.interact;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

import app.fragments.GalleryPreviewFragment;

/** Previews a page's pictures ("photoList", from "index") in GalleryPreviewFragment, where each can be saved. */
public class DetailPicPreviewActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_pic_preview);
		// After recreation the fragment manager brings back the earlier preview, so adding another
		// here would stack a second one over it.
		if (savedInstanceState != null)
			return;
		GalleryPreviewFragment preview = new GalleryPreviewFragment();
		// A missing "index" extra starts the preview at 0.
		preview.showImagesAt(getIntent().getStringArrayListExtra("photoList"), getIntent().getIntExtra("index", 0));
		preview.setSaveButtonVisible(true);
		getSupportFragmentManager().beginTransaction().add(R.id.pic_preview_container, preview).commitNow();
	}
}
