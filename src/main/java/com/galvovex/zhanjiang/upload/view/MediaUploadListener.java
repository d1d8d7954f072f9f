package com.galvovex.zhanjiang.upload.view;

/** Told the progress and the address of an uploaded video (fileType 1) or audio (2); null on failure. */
public interface MediaUploadListener
{
	/**
	 * One listener serves both kinds of upload, so fileType tells their progress apart.
	 */
	void onMediaUploadProgress(long progress, int fileType);

	void onVideoUploaded(String videoUrl);

	void onAudioUploaded(String audioUrl);
}
