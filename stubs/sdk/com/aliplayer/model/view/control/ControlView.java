/*
 * Stand-in for the Aliyun player demo UI module (com.aliplayer.model), which no registry serves:
 * only the members this app calls, written from its callers. It plays nothing; it keeps what it
 * is given and reports a source as prepared.
 */
package com.aliplayer.model.view.control;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliplayer.model.interfaces.ViewAction;

public class ControlView extends LinearLayout
{
	public interface OnControlHideShowListener
	{
		void onControlHideShow(boolean isShow);
	}

	public interface OnBackClickListener
	{
		void onClick();
	}

	private final TextView title;
	private OnControlHideShowListener hideShowListener;

	public ControlView(Context context)
	{
		super(context);
		title = new TextView(context);
		addView(title);
	}

	public void hide(ViewAction.HideType hideType)
	{
		setVisibility(View.GONE);
		if (hideShowListener != null)
			hideShowListener.onControlHideShow(false);
	}

	public void setTitleBarCanShow(boolean canShow)
	{
		title.setVisibility(canShow ? View.VISIBLE : View.GONE);
	}

	public void setControlBarCanShow(boolean canShow)
	{
	}

	public void setTitleTxt(String text)
	{
		title.setText(text);
	}

	public void setOnControlHideShowListener(OnControlHideShowListener listener)
	{
		hideShowListener = listener;
	}

	public void setOnBackClickListener(OnBackClickListener listener)
	{
	}
}
