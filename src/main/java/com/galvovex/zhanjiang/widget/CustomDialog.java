package com.galvovex.zhanjiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog of the given style showing layout, sized width x height px (0 wraps the content). */
public class CustomDialog extends Dialog
{
	public CustomDialog(Context context, int width, int height, View layout, int style)
	{
		super(context, style);
		// The content is set before sizing, so the window has its view when its layout is set.
		setContentView(layout);
		Window window = getWindow();
		if (window != null)
		{
			// Zero or less means wrap, so MATCH_PARENT cannot be passed through here.
			window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
