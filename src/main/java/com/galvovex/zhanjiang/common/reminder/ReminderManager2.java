package com.galvovex.zhanjiang.common.reminder;

import android.os.Handler;

import com.galvovex.zhanjiang.widget.materialdialogs.MaterialDialog;

/** The ask form's handler and upload progress dialog, reachable from its worker threads. */
public class ReminderManager2
{
	private static ReminderManager2 instance;
	/**
	 * Public fields, null until the ask form sets them.
	 */
	public Handler handler;
	public MaterialDialog progressDialog;

	public static synchronized ReminderManager2 getInstance()
	{
		if (instance == null)
		{
			instance = new ReminderManager2();
		}
		return instance;
	}
}
