package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a picture preview: a pinch on a picture (two fingers, one lifted) must not end the
 * screen, so a touch the pager can't follow is left to the picture.
 */
public class PhotoViewPager extends ViewPager
{
	private MyDirectListener directListener;

	/** Told of the preview's swipes by its owner (none of the joined screens listens yet). */
	public interface MyDirectListener
	{
	}

	public PhotoViewPager(Context context)
	{
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setMyDirectListener(MyDirectListener directListener)
	{
		this.directListener = directListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// ViewPager can throw IllegalArgumentException for a pointer index it has lost, as when
		// one finger of a pinch lifts. The event is then not intercepted and stays with the
		// picture.
		try
		{
			return super.onInterceptTouchEvent(ev);
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}
}
