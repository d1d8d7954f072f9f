package app.news.data;

import android.content.Context;

/** Measures of the system status bar. */
public class StatusBarUtils
{
	/** The status bar's height in pixels (0 where the system names none). */
	public static int getStatusBarHeight(Context context)
	{
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// An id of 0 means the system has no such dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
