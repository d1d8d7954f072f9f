package com.galvovex.zhanjiang.core;

import android.content.Context;

import app.news.data.ContentHitRecorder;

/** Records a reader's action on an article on the server (through ContentHitRecorder). */
public class ActionTracker
{
	private final Context context;

	private ActionTracker(Context context)
	{
		this.context = context.getApplicationContext();
	}

	/**
	 * A new tracker on each call; keeping only the application context holds no activity.
	 */
	public static ActionTracker getInstance(Context context)
	{
		return new ActionTracker(context);
	}

	/** id: the article; type: its article type; action: what was done (3: read). */
	public void record(String id, String type, String action)
	{
		// action must parse as an int, or NumberFormatException reaches the caller.
		ContentHitRecorder.recordAction(context, id, Integer.parseInt(action));
	}
}
