package com.galvovex.zhanjiang.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/** Status bar colour and layout of a screen. */
public class StatusBarUtils
{
	/** A status bar in the colour resource colorRes. */
	public static void setColor(Activity activity, int colorRes)
	{
		// A translucent status bar ignores the colour. The draw flag is needed for
		// setStatusBarColor to take effect.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
	}

	public static void setTransparent(Activity activity)
	{
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	/** The screen's content drawn under the status bar. */
	public static void setImmersive(Activity activity)
	{
		// This replaces every system UI flag set before. LAYOUT_STABLE keeps the insets steady
		// when the bars show or hide.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}
}
