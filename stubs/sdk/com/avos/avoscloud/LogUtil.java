// Stand-in for LeanCloud's LogUtil (com.avos.avoscloud, avoscloud 4.x): the app only logs an error
// through LogUtil.log.e, which goes to the Android log here.
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil
{
	public static final Logger log = new Logger();

	public static class Logger
	{
		public void e(String tag, Exception e)
		{
			Log.e(tag, String.valueOf(e.getMessage()), e);
		}
	}
}
