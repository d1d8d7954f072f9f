// Stand-in for MobTools' ResHelper (com.mob.tools.utils, bundled with ShareSDK, on no registry):
// looks an app resource up by its name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper
{
	/** The id of the string resource named name, 0 when the app has none. */
	public static int getStringRes(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
