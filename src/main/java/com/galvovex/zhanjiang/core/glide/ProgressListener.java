package com.galvovex.zhanjiang.core.glide;

/** Hears how far a download has come: bytes read of the expected length, and when it is done. */
public interface ProgressListener
{
	void onProgress(long bytesRead, long expectedLength, boolean done);
}
