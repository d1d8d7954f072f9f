package com.galvovex.zhanjiang.core.glide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told of picture downloads' progress. */
public class GlideProgressManager
{
	/**
	 * Copy-on-write, so removing a listener while the list is being iterated does not throw.
	 */
	private static final List<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();

	/** Stops telling listener, e.g. when its screen goes. */
	public static void removeListener(ProgressListener listener)
	{
		listeners.remove(listener);
	}
}
