package com.galvovex.zhanjiang.interaction.view;

import java.util.HashMap;

/** Told the steps of compressing picked images and uploading them (maps from picked path). */
public interface ImageUploadListener
{
	/**
	 * Callbacks come in order: compress start, progress, end, then upload start, progress, end.
	 */
	void onStartCompressImages();

	void onCompressImagesProgress(int progress);

	void onEndCompressImages(HashMap<String, String> compressedImagePaths);

	void onStartUploadedImages();

	void onUploadImagesProgress(int progress);

	/**
	 * Keyed by picked path like onEndCompressImages, so both maps can be joined on the same keys.
	 */
	void onEndUploadedImages(HashMap<String, String> uploadedImageUrls);
}
