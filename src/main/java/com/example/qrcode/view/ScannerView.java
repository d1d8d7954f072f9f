/*
 * Draws the scanning overlay: onDraw asks the CameraManager given through setCameraManager for its
 * framing rectangle, shades the four bands around it and strokes its border in green.
 */
package com.example.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import camera.CameraManager;

/** Darkens the preview around the camera's scan frame and outlines the frame. */
public class ScannerView extends View
{
	private final Paint paint = new Paint();
	private CameraManager cameraManager;

	public ScannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager)
	{
		this.cameraManager = cameraManager;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A view drawn before setCameraManager, or a null framing rectangle, is left blank instead
		// of failing.
		Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
		if (frame == null)
			return;
		paint.setStyle(Paint.Style.FILL);
		// 0x60000000 is black at alpha 0x60 (96 of 255, about 38% opaque), so the preview still
		// shows through.
		paint.setColor(0x60000000);
		// The top and bottom bands span the full width, while the left and right bands only cover
		// frame.top to frame.bottom, so no area is shaded twice.
		canvas.drawRect(0, 0, getWidth(), frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(frame, paint);
	}
}
