package com.galvovex.zhanjiang.digital.callback;

/** The answer of a request or download: onStart before, then onSuccess or onFail with the result. */
public interface DownloadCallback<T>
{
	void onStart();

	void onSuccess(T result);

	/**
	 * onFail takes T too: with String, the failure message.
	 */
	void onFail(T result);
}
