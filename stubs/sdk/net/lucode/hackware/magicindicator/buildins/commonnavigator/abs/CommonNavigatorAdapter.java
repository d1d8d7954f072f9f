/* Stand-in for MagicIndicator's CommonNavigatorAdapter, not served by Maven Central: count, indicator and titles of a strip. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter
{
	public abstract int getCount();

	public abstract IPagerIndicator getIndicator(Context context);

	public abstract IPagerTitleView getTitleView(Context context, int index);
}
