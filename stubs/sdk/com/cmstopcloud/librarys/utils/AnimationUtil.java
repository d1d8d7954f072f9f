/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil
{
	/** The transition into a newly started screen: 0 fades it in. */
	public static void setActivityAnimation(Context context, int type)
	{
		if (type == 0 && context instanceof Activity)
			((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
