/*
 * Builds a list footer in code as a horizontal row: a loading wheel that starts hidden, followed
 * by a text line. The screen sets the text, the colour and the wheel's visibility.
 */
package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A list's "more" row: a loading wheel and a line of text. */
public class FooterView extends LinearLayout
{
	private final ProgressBar progress;
	private final TextView text;

	public FooterView(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		// Sets 10 dp of padding; for example, at density 2 this is 20 px on each side, and the
		// wheel is sized to twice that, 40 x 40 px.
		int pad = (int) (context.getResources().getDisplayMetrics().density * 10);
		setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context);
		progress.setVisibility(View.GONE);
		addView(progress, new LayoutParams(pad * 2, pad * 2));
		text = new TextView(context);
		addView(text);
	}

	public void setTextView(String value)
	{
		text.setText(value);
	}

	/** Colours the wheel and the text. */
	public void setGrayColor(int color)
	{
		// The wheel is coloured through its indeterminate tint, so the colour shows while it
		// spins.
		progress.setIndeterminateTintList(ColorStateList.valueOf(color));
		text.setTextColor(color);
	}

	public void setProgressVisibility(int visibility)
	{
		progress.setVisibility(visibility);
	}
}
