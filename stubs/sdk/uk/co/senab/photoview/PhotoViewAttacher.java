/*
 * Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview): only the view-tap callback
 * the app implements.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher
{
	public interface OnViewTapListener
	{
		/** A single tap on the view at (x, y) in its coordinates. */
		void onViewTap(View view, float x, float y);
	}
}
