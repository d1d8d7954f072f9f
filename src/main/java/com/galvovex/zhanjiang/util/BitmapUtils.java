package com.galvovex.zhanjiang.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.galvovex.zhanjiang.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.BitmapUtil;

/** Bitmap and state-drawable helpers of the other version's screens. */
public class BitmapUtils
{
	/** The folder saveBitmap writes to: the application's cache folder. */
	public static String savePath = ReaderApplication.applicationContext == null ? null
			: ReaderApplication.applicationContext.getCacheDir().getAbsolutePath();

	/** A copy of the bitmap painted in one colour, keeping its shape (the app's BitmapUtil.tint). */
	public static Bitmap tintBitmap(Bitmap bitmap, int color)
	{
		return BitmapUtil.tint(bitmap, color);
	}

	/**
	 * Null when the file is missing or cannot be decoded.
	 */
	public static Bitmap decodeFile(String path)
	{
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable == null)
		{
			return null;
		}
		// Returns the drawable's own bitmap when it has one. Only the other cases draw into a new
		// bitmap.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Colour and shape drawables report -1 as their size, and createBitmap rejects sizes of
		// zero or less, so each side is at least 1 px.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// This changes the drawable's own bounds as well.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Writes the bitmap as a JPEG named name into savePath; the file, or null when it failed. */
	public static File saveBitmap(Bitmap bitmap, String name, int quality)
	{
		if (bitmap == null || savePath == null)
		{
			return null;
		}
		File file = new File(savePath, name);
		// An existing file of the same name is overwritten. The stream is closed on both paths.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			return file;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** A drawable that shows pressed, focused and selected states over the normal one. */
	public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected)
	{
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so pressed wins over focused
		// and selected. The empty set matches anything and must stay last.
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_focused }, focused);
		states.addState(new int[] { android.R.attr.state_selected }, selected);
		states.addState(new int[] {}, normal);
		return states;
	}

	public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected)
	{
		return createSelector(context, normal, pressed, focused, selected);
	}

	/** Text colours for the normal, pressed, focused and disabled states. */
	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable)
	{
		// These rows are also taken first match. An enabled view stops at the third row or
		// earlier. A disabled view gets the focused colour when focused, unable when only its
		// window is focused, and normal otherwise.
		int[][] states = new int[][] { { android.R.attr.state_pressed, android.R.attr.state_enabled },
				{ android.R.attr.state_enabled, android.R.attr.state_focused }, { android.R.attr.state_enabled },
				{ android.R.attr.state_focused }, { android.R.attr.state_window_focused }, {} };
		return new ColorStateList(states, new int[] { pressed, focused, normal, focused, unable, normal });
	}
}
