package com.drabetro.ctmediacloud;

import rx.Subscription;

/** The handle of one request under way; cancelling it stops its callbacks. */
public class OpenCmsClient
{
	private final Subscription subscription;

	public OpenCmsClient(Subscription subscription)
	{
		this.subscription = subscription;
	}

	public void cancelRequests()
	{
		// Stops this request's callbacks; calling it again has no further effect.
		subscription.unsubscribe();
	}
}
