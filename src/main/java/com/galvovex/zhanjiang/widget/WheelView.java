package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.zhanjiang.political.model.PoliticalCatalogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A list picked by scrolling: offset blank rows above and below the items, the middle row is the
 * choice. The listener hears the chosen row's index counted with the blank rows above it, and its
 * name, once the wheel has settled on a choice set or tapped.
 */
public class WheelView extends ScrollView
{
	public interface OnWheelViewListener
	{
		void onSelected(int selectedIndex, String item);
	}

	private final LinearLayout rows;
	private final List<String> items = new ArrayList<>();
	/**
	 * The number of blank rows above and below the items. It must be set before setItems, which
	 * reads it.
	 */
	private int offset = 1;
	private int rowHeight;
	private int selectedIndex;
	private OnWheelViewListener listener;

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public void setItems(List<PoliticalCatalogResponse.ListBean.RegionBean> beans)
	{
		items.clear();
		// The blank rows let the first and last items scroll to the middle row.
		for (int i = 0; i < offset; i++)
			items.add("");
		for (PoliticalCatalogResponse.ListBean.RegionBean bean : beans)
			items.add(bean.getName());
		for (int i = 0; i < offset; i++)
			items.add("");
		rows.removeAllViews();
		for (int i = 0; i < items.size(); i++)
		{
			final int index = i;
			TextView row = new TextView(getContext());
			row.setText(items.get(i));
			row.setGravity(Gravity.CENTER);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
			// Only real items are tappable; the blank rows are not.
			if (i >= offset && i < items.size() - offset)
			{
				row.setOnClickListener(v -> setSeletion(index - offset));
			}
			rows.addView(row);
		}
		// Enough height for offset rows on each side plus the middle one: offset 1 at 40dp needs
		// 120dp.
		setMinimumHeight(rowHeight * (offset * 2 + 1));
	}

	/** Makes the item at position (counted without the blank rows) the choice. */
	public void setSeletion(int position)
	{
		// Counted with the blank rows above: position 0 with offset 1 gives 1.
		selectedIndex = position + offset;
		for (int i = 0; i < rows.getChildCount(); i++)
			((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
		// Item p sits at row p+offset, so scrolling by p rows puts it offset rows down, in the
		// middle.
		smoothScrollTo(0, position * rowHeight);
		// Posted, so the listener is called on a later turn of the message loop, not inside this
		// call.
		post(() -> {
			// The index must fall within items before the name is read.
			if (listener != null && selectedIndex < items.size())
				listener.onSelected(selectedIndex, items.get(selectedIndex));
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener listener)
	{
		this.listener = listener;
	}
}
