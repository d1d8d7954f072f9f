package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Color;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.wondertek.cj_yun.R;

/** Helpers that screens share. */
public class ActivityUtils
{
	/** The site's theme colour from the start-up configuration, or the built-in one. */
	public static int getThemeColor(Context context)
	{
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
		if (start != null && start.getConfig() != null && start.getConfig().getTheme_color() != null)
		{
			try
			{
				return Color.parseColor(start.getConfig().getTheme_color());
			}
			catch (IllegalArgumentException e)
			{
				// an unreadable colour falls back to the built-in one
			}
		}
		return context.getResources().getColor(R.color.theme_color);
	}
}
