package com.galvovex.zhanjiang.core.glide;

/** Told how far a download has come. */
public interface ProgressListener
{
	void onProgress(long currentBytes, long totalBytes, boolean done);
}
