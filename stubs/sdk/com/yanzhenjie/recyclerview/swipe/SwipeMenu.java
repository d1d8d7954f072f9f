/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe), which no registry
 * serves: the items of one side's menu.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu
{
	private final List<SwipeMenuItem> items = new ArrayList<>();

	public void addMenuItem(SwipeMenuItem item)
	{
		items.add(item);
	}

	List<SwipeMenuItem> getMenuItems()
	{
		return items;
	}
}
