/*
 * show and showShort both pass straight to ToastUtils.show, so the two names give the same toast.
 */
package com.galvovex.newaircloudCommon.util;

import android.content.Context;

import com.cmstopcloud.librarys.utils.ToastUtils;

/** The other version's toasts: the app's ToastUtils. */
public class ToastUtil
{
	public static void show(Context context, String msg)
	{
		ToastUtils.show(context, msg);
	}

	public static void showShort(Context context, String msg)
	{
		ToastUtils.show(context, msg);
	}
}
