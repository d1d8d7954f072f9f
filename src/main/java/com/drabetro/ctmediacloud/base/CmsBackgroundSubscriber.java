package com.drabetro.ctmediacloud.base;

import android.content.Context;

/** A CmsSubscriber whose callbacks run on the request's own I/O thread, for work that needs no screen. */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T>
{
	public CmsBackgroundSubscriber(Context context)
	{
		// The finishing-activity check of CmsSubscriber applies to these callbacks too.
		super(context);
	}
}
