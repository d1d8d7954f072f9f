package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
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

	/** Opens the sign-in screen; after signing in it posts a LoginAccountEntity carrying loginType. */
	public static void startLoginActivity(Activity activity, LoginType loginType)
	{
		Intent intent = new Intent(activity, NewLoginActivity.class);
		intent.putExtra(NewLoginActivity.LOGIN_TYPE, loginType);
		activity.startActivity(intent);
	}

	public static boolean isLogin(Context context)
	{
		return AccountUtils.isLogin(context);
	}

	/** Whether the site has switched the feature with this id on in its back office. */
	public static boolean addBackgroundSwitch(Context context, int id)
	{
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
		return start != null && start.getConfig() != null && start.getConfig().getBackground_switch() != null
				&& start.getConfig().getBackground_switch().contains(id);
	}

	/** Tells why a permission is needed (messageRes) in a dialog with the listener's two buttons. */
	public static void showPermDialog(Activity activity, int messageRes, DialogUtils.OnAlertDialogListener listener)
	{
		DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(messageRes), null, null, listener).show();
	}
}
