package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A row of the personal page: a news item, or the grid of the menu's services. */
public class PersonalNewItem implements Serializable
{
	public static final int TYPE_NEWS = 0;
	/**
	 * Any other type is neither; getPersonalNewItems fills service only for TYPE_SERVICE rows.
	 */
	public static final int TYPE_SERVICE = 1;

	/**
	 * Defaults to 0, TYPE_NEWS, so a row with no type set is a news row.
	 */
	public int type;
	public NewItem newItem;
	/** The services a grid row shows (the menu's). */
	public PersonalEntity.Service service;
}
