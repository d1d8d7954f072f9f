/*
 * Stand-in for MagicIndicator's CommonNavigator, not served by Maven Central: a horizontal strip of
 * the adapter's titles with its indicator below; the selected title is marked selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator
{
	private final LinearLayout titles;
	private CommonNavigatorAdapter adapter;
	private IPagerIndicator indicator;
	private int selected = -1;

	public CommonNavigator(Context context)
	{
		super(context);
		titles = new LinearLayout(context);
		addView(titles);
	}

	public void setAdapter(CommonNavigatorAdapter adapter)
	{
		this.adapter = adapter;
		titles.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			IPagerTitleView title = adapter.getTitleView(getContext(), i);
			if (title instanceof View)
				titles.addView((View) title);
			title.onDeselected(i, count);
		}
		// Unlike the library, which adds the indicator view beneath the titles, this stub never
		// adds it to the layout, so it is not drawn.
		indicator = adapter.getIndicator(getContext());
		selected = -1;
		if (count > 0)
			onPageSelected(0);
	}

	public IPagerTitleView getPagerTitleView(int index)
	{
		return (IPagerTitleView) titles.getChildAt(index);
	}

	public int getSelectedIndex()
	{
		return selected;
	}

	@Override
	public void onPageSelected(int position)
	{
		int count = titles.getChildCount();
		if (position < 0 || position >= count)
			return;
		if (selected >= 0 && selected < count)
			getPagerTitleView(selected).onDeselected(selected, count);
		selected = position;
		getPagerTitleView(position).onSelected(position, count);
		if (indicator != null)
			indicator.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Unlike the library, titles and indicator get no scroll progress here.
		View title = titles.getChildAt(position);
		if (title != null)
			smoothScrollTo(title.getLeft(), 0);
	}
}
