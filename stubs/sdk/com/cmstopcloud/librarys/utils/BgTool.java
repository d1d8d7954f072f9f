/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

public class BgTool
{
	/** Shows the icon glyph iconRes in the colour colorRes on the view. */
	public static void setTextBgIcon(Context context, TextView view, int iconRes, int colorRes)
	{
		view.setText(iconRes);
		view.setTextColor(context.getResources().getColor(colorRes));
	}

	/** Shows the icon glyph iconRes on the view in its own colour. */
	public static void setTextBgIcon(Context context, TextView view, int iconRes)
	{
		view.setText(iconRes);
	}

	/** Shows the icon glyph iconRes on the view in its own colour. */
	public static void setTextColorAndIcon(Context context, TextView view, int iconRes)
	{
		view.setText(iconRes);
	}

	/** Shows the icon glyph iconRes in the colour colorRes. */
	public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int colorRes, boolean iconFirst)
	{
		setTextBgIcon(context, view, iconRes, colorRes);
	}

	/** Shows the icon glyph iconRes on the view in the colour resource colorRes. */
	public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int colorRes)
	{
		setTextColorAndIcon(context, view, iconRes, colorRes, true);
	}
}
