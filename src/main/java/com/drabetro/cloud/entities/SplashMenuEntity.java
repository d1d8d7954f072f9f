package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The top-level menus loaded at start; each becomes a home tab. */
public class SplashMenuEntity implements Serializable
{
	/**
	 * Serializing the start menus writes every MenuEntity, so that class must be Serializable.
	 */
	private List<MenuEntity> menu;

	public List<MenuEntity> getMenu() { return menu; }
	public void setMenu(List<MenuEntity> menu) { this.menu = menu; }
}
