/*
 * Stand-in for the ViewPagerIndicator library's interface (served by no registry as a jar or
 * AAR): a pager adapter that gives each page an icon.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter
{
	int getIconResId(int index);

	int getCount();
}
