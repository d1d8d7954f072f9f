/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe), which no registry
 * serves: hears a tap on a menu item.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener
{
	void onItemClick(SwipeMenuBridge menuBridge);
}
