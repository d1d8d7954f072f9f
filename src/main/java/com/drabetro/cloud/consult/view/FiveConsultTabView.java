/*
 * Two equal-width text tabs in a row, labelled by tab type, with the selected tab in the theme
 * colour and the other grey. setTabData sets the labels and resets the selection to the left tab;
 * a click recolours both tabs and tells the listener whether the left one was chosen.
 */
package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * The two tabs of the consult home (template 5): asking and the department column. Tab type 0 puts
 * asking on the left, 1 the department first, 2 shows asking alone.
 */
public class FiveConsultTabView extends LinearLayout implements View.OnClickListener
{
	public interface OnChangeTabListener
	{
		void onChangeTab(boolean isLeftTab);
	}

	private final TextView leftTab, rightTab;
	private OnChangeTabListener listener;

	public FiveConsultTabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		leftTab = addTab(context);
		rightTab = addTab(context);
	}

	private TextView addTab(Context context)
	{
		TextView tab = new TextView(context);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(24, 12, 24, 12);
		tab.setOnClickListener(this);
		// Width 0 with weight 1 splits the row equally between the tabs; when the right tab is
		// GONE, the left one takes the whole width.
		addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tab;
	}

	public void setOnChangeTabListener(OnChangeTabListener listener)
	{
		this.listener = listener;
	}

	public void setTabData(String title, int tabType)
	{
		String department = getContext().getString(R.string.department);
		leftTab.setText(tabType == 1 ? department : title);
		rightTab.setText(tabType == 1 ? title : department);
		rightTab.setVisibility(tabType == 2 ? GONE : VISIBLE);
		// Resets the selection to the left tab without calling the listener, so setting data again
		// fires no onChangeTab.
		select(true);
	}

	private void select(boolean left)
	{
		int theme = ActivityUtils.getThemeColor(getContext());
		int grey = getResources().getColor(R.color.color_999999);
		leftTab.setTextColor(left ? theme : grey);
		rightTab.setTextColor(left ? grey : theme);
	}

	@Override
	public void onClick(View v)
	{
		// Only the two tabs have this click listener, so any view other than leftTab counts as the
		// right one.
		boolean left = v == leftTab;
		select(left);
		if (listener != null)
			listener.onChangeTab(left);
	}
}
