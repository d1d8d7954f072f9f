package com.drabetro.cloud.entities;

import java.util.List;

/** A channel-picker result: Type 0 adds entity, 1 edits it, 2 reorders to lists, 3 selects position. */
public class EBCategoryEntity
{
	/**
	 * Only the fields the Type uses matter: 0 and 1 read entity, 2 reads lists, 3 reads position.
	 */
	public int Type;
	public MenuChildEntity entity;
	public List<MenuChildEntity> lists;
	public int position;

	public EBCategoryEntity(int type, MenuChildEntity entity, List<MenuChildEntity> lists, int position)
	{
		this.Type = type;
		this.entity = entity;
		this.lists = lists;
		this.position = position;
	}

	public MenuChildEntity getEntity() { return entity; }
}
