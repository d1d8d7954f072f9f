package com.galvovex.zhanjiang.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import util.DimenUtil;

/** Size helpers of the other version's screens; dp to pixels is the app's DimenUtil. */
public class DensityUtils
{
	/**
	 * These three helpers are the same DimenUtil call under different names.
	 */
	public static int dip2px(Context context, float dp)
	{
		return DimenUtil.dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp)
	{
		return DimenUtil.dpToPx(context, dp);
	}

	public static int dpToPx(Context context, float dp)
	{
		return DimenUtil.dpToPx(context, dp);
	}

	/** Sets the view's top margin in pixels. */
	public static void setMarginTop(View view, int top)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only margin layout params carry a top margin. Otherwise the view is left as it is.
		if (params instanceof ViewGroup.MarginLayoutParams)
		{
			((ViewGroup.MarginLayoutParams) params).topMargin = top;
			view.setLayoutParams(params);
		}
	}

	/** Sets the view's height in pixels. */
	public static void setViewHeight(View view, int height)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view with no layout params yet is left unchanged.
		if (params != null)
		{
			params.height = height;
			view.setLayoutParams(params);
		}
	}
}
