package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * Receives one upload's progress (onLoading, bytes sent of the total) and its result on the main
 * thread: onSuccess with the parsed answer, or onFailure with the error.
 */
public abstract class UploadSubscriber<T> extends Subscriber<T>
{
	public abstract void onSuccess(T result);

	public abstract void onLoading(long current, long total);

	public abstract void onFailure(Throwable error);

	@Override
	public void onCompleted()
	{
	}

	@Override
	public void onError(Throwable e)
	{
		// Unlike CmsSubscriber, there is no finishing-activity check, and the whole throwable is
		// passed, not a message.
		onFailure(e);
	}

	@Override
	public void onNext(T result)
	{
		onSuccess(result);
	}
}
