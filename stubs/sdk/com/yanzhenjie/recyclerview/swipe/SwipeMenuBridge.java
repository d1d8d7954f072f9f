/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe), which no registry
 * serves: which menu item of which row was tapped.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge
{
	private final int adapterPosition;
	private final int position;

	SwipeMenuBridge(int adapterPosition, int position)
	{
		this.adapterPosition = adapterPosition;
		this.position = position;
	}

	public int getAdapterPosition()
	{
		return adapterPosition;
	}

	public int getPosition()
	{
		return position;
	}
}
