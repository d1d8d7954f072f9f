/*
 * Stand-in for me.zhanghai.android.materialprogressbar.MaterialProgressBar (the MaterialProgressBar
 * library, served by no registry reached here): the platform's progress bar, which already takes
 * the tint the screens set.
 */
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Unlike the library, no material drawable is set here, so the platform bar draws itself.
 */
public class MaterialProgressBar extends ProgressBar
{
	public MaterialProgressBar(Context context)
	{
		super(context);
	}

	public MaterialProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
