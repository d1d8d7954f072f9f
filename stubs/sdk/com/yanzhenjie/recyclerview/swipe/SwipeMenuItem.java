/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe), which no registry
 * serves: one button of a row's menu.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem
{
	final Context context;
	Drawable background;
	int width;
	int height;
	String text;
	int textSize;
	int textColor;

	public SwipeMenuItem(Context context)
	{
		this.context = context;
	}

	public SwipeMenuItem setBackground(Drawable background)
	{
		this.background = background;
		return this;
	}

	public SwipeMenuItem setWidth(int width)
	{
		this.width = width;
		return this;
	}

	public SwipeMenuItem setHeight(int height)
	{
		this.height = height;
		return this;
	}

	public SwipeMenuItem setText(String text)
	{
		this.text = text;
		return this;
	}

	public SwipeMenuItem setTextSize(int textSize)
	{
		this.textSize = textSize;
		return this;
	}

	public SwipeMenuItem setTextColor(int textColor)
	{
		this.textColor = textColor;
		return this;
	}
}
