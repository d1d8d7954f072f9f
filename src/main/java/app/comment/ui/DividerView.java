/*
 * Draws a one-dp line along the top (edge 0) or bottom (edge 3) of the layout in the SDK's
 * configured toolbar border colour; any other edge value draws nothing.
 */
package app.comment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;

import util.DimenUtil;

/**
 * 用于画分割线 */
 public  class DividerView extends RelativeLayout {
	Paint paint = new Paint ();
	/** 
	 * 0 : top, 3 : bottom 
	 */
	private int edge;

	public DividerView(Context context, int edge) {
		super(context);
		this.edge = edge;
		// A ViewGroup skips onDraw by default, so without this no line would appear.
		setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int dpToPx = DimenUtil.dpToPx (getContext (), 1);
		paint.setStyle (Paint.Style.STROKE);
		paint.setStrokeWidth (dpToPx);
		paint.setColor (CyanSdk.config.ui.toolbar_border);
		super.onDraw(canvas);
		switch (edge) {
		case 0 :
			canvas.drawLine(0, 0, getWidth () - 1, 0, paint);
			break;
		case 3:
			canvas.drawLine(0, getHeight (), getWidth () - 1, getHeight (), paint);
		default:
			break;
		}
	}
}
