/* Stand-in for MagicIndicator's ClipPagerTitleView, not served by Maven Central: a title drawn in the selected or normal colour. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView
{
	private int normalColor;
	private int selectedColor;

	public ClipPagerTitleView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
	}

	public void setNormalColor(int color) { normalColor = color; }
	public void setSelectedColor(int color) { selectedColor = color; }

	@Override
	public void onSelected(int index, int totalCount)
	{
		// The library clips between two colours while paging; this stub only swaps the colour on
		// selection.
		setTextColor(selectedColor);
	}

	@Override
	public void onDeselected(int index, int totalCount)
	{
		setTextColor(normalColor);
	}
}
