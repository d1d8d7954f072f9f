/*
 * Builds five star labels in a horizontal row, and each star's listener keeps its own count. A tap
 * recolours every child by its position, then reports that count to the listener.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars to rate an official account; a tap lights the stars up to the one tapped and reports how many (1-5). */
public class POAStarView extends LinearLayout
{
	private static final int STARS = 5;
	private static final int LIT = 0xFFFFB400;
	private static final int UNLIT = 0xFFDEDEDE;

	public interface OnStarClickListener
	{
		void onStarClick(int stars);
	}

	private OnStarClickListener listener;

	public POAStarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 1; i <= STARS; i++)
		{
			// Copied to a final local so each click listener keeps its own count, from 1 to 5.
			final int stars = i;
			TextView star = new TextView(context);
			star.setText("★");
			// The size is in sp, the TextView default unit.
			star.setTextSize(28);
			star.setTextColor(UNLIT);
			star.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					for (int j = 0; j < STARS; j++)
						((TextView) getChildAt(j)).setTextColor(j < stars ? LIT : UNLIT);
					if (listener != null)
						listener.onStarClick(stars);
				}
			});
			addView(star);
		}
	}

	public void setOnStarClickListener(OnStarClickListener listener)
	{
		this.listener = listener;
	}
}
