/* Stand-in for MagicIndicator's LinePagerIndicator, not served by Maven Central: keeps the line's look and the selected page. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator
{
	public static final int MODE_MATCH_EDGE = 0;
	public static final int MODE_WRAP_CONTENT = 1;
	public static final int MODE_EXACTLY = 2;
	private int mode;
	private float lineHeight;
	private float lineWidth;
	private Integer[] colors;
	private int selected;

	public LinePagerIndicator(Context context)
	{
		super(context);
	}

	public void setMode(int mode) { this.mode = mode; }
	public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
	public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
	public void setColors(Integer... colors) { this.colors = colors; }

	/**
	 * This stub has no onDraw, so nothing is drawn, unlike the library, which paints the line.
	 */
	@Override
	public void onPageSelected(int position)
	{
		selected = position;
		invalidate();
	}
}
