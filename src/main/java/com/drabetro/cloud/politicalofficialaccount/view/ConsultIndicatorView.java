/*
 * A horizontal row of three equal-width tab labels built in code. setTabTitles fills them, can
 * hide the third, and resets the highlight to the first. A tap recolours the tabs and reports the
 * tapped index to the listener. Without a listener, a tap only changes the colours.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/** Two or three tab titles over a pager; the chosen one takes the theme colour. */
public class ConsultIndicatorView extends LinearLayout implements View.OnClickListener
{
	public interface OnChangeTabListener
	{
		void onChangeTab(int index);
	}

	/**
	 * Always three views; a two-tab setup hides the third rather than removing it, so indexes stay
	 * 0 to 2.
	 */
	private final TextView[] tabs = new TextView[3];
	private OnChangeTabListener listener;

	public ConsultIndicatorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < tabs.length; i++)
		{
			tabs[i] = new TextView(context);
			tabs[i].setGravity(Gravity.CENTER);
			// Padding here is in pixels, not dp, so the tab height varies with screen density.
			tabs[i].setPadding(0, 12, 0, 12);
			tabs[i].setOnClickListener(this);
			// Width 0 with weight 1 splits the row equally among the visible tabs.
			addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setOnChangeTabListener(OnChangeTabListener listener)
	{
		this.listener = listener;
	}

	/** The tab titles; a null third title leaves two tabs. */
	public void setTabTitles(String first, String second, String third)
	{
		tabs[0].setText(first);
		tabs[1].setText(second);
		tabs[2].setText(third);
		tabs[2].setVisibility(third == null ? GONE : VISIBLE);
		// Moves the highlight to the first tab without telling the listener.
		setCurrentTab(0);
	}

	public void setCurrentTab(int index)
	{
		// An index outside 0 to 2 gives every tab the plain colour.
		for (int i = 0; i < tabs.length; i++)
			tabs[i].setTextColor(i == index ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(R.color.color_333333));
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < tabs.length; i++)
		{
			// Compares references to find which tab was tapped.
			if (tabs[i] == v)
			{
				setCurrentTab(i);
				if (listener != null)
					listener.onChangeTab(i);
			}
		}
	}
}
