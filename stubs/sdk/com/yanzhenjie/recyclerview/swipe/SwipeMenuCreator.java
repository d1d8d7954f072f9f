/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe), which no registry
 * serves: builds the left and right menus of a row.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator
{
	void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
