package com.drabetro.ctmediacloud.base;

import android.app.Activity;
import android.content.Context;

import rx.Subscriber;

/**
 * Receives one request's result on the main thread: onSuccess with the parsed data, or onFailure
 * with a message to show. Nothing is delivered to an activity that is finishing.
 */
public abstract class CmsSubscriber<T> extends Subscriber<T>
{
	protected Context context;

	public CmsSubscriber(Context context)
	{
		this.context = context;
	}

	public abstract void onSuccess(T result);

	public abstract void onFailure(String error);

	private boolean isGone()
	{
		// Only a finishing Activity silences callbacks; any other context, even null, lets them
		// through.
		return context instanceof Activity && ((Activity) context).isFinishing();
	}

	@Override
	public void onCompleted()
	{
	}

	@Override
	public void onError(Throwable e)
	{
		if (!isGone())
			onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
	}

	@Override
	public void onNext(T result)
	{
		if (!isGone())
			onSuccess(result);
	}
}
