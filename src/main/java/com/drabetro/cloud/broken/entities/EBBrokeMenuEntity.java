package com.drabetro.cloud.broken.entities;

import java.util.List;

/** Posted by the tip-off category popup: type 1 the order changed, type 2 a category was picked (position). */
public class EBBrokeMenuEntity
{
	/**
	 * Final, fixed when the event is built.
	 */
	public final int type;
	/**
	 * Only meaningful for type 2.
	 */
	public final int position;
	public final List<BrokeMenuEntity.BrokeMenuItem> menuItems;

	public EBBrokeMenuEntity(int type, int position, List<BrokeMenuEntity.BrokeMenuItem> menuItems)
	{
		this.type = type;
		this.position = position;
		this.menuItems = menuItems;
	}
}
