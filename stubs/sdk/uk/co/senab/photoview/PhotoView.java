/*
 * Stand-in for PhotoView (uk.co.senab.photoview, Chris Banes), which no registry this project
 * reaches serves: an ImageView that tells its view-tap listener where a single tap fell. The
 * pinch zoom of the library is not stood in for.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView
{
	private PhotoViewAttacher.OnViewTapListener viewTapListener;
	private final GestureDetector gestures;

	public PhotoView(Context context)
	{
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				if (viewTapListener != null)
					viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener)
	{
		viewTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestures.onTouchEvent(event);
	}
}
