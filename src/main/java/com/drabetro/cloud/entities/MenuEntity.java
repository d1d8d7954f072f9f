/*
 * Holds one top-level menu as a plain bean: its display fields, a haschild flag, a version number,
 * a submenu list of MenuChildEntity channels, and url and pageSource strings. Its display fields
 * have the same names and types as those in MenuChildEntity, so menu data can be copied to a
 * channel field by field. Nothing keeps haschild and submenu in step, so setting one leaves the
 * other as it was.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** A top-level menu: one home tab, with its channels in submenu when haschild is set. */
public class MenuEntity implements Serializable
{
	private int menuid;
	private int parentid;
	private int sort;
	private int listid;
	private String type;
	private String name;
	private String icon;
	private String iconcolor;
	private int appid;
	private String channelId;
	private int cohereType;
	private String channelBanner;
	private boolean haschild;
	/**
	 * version is a plain int that this class never compares or increases.
	 */
	private int version;
	/**
	 * submenu stays null until set, even when haschild is true, so readers should check both.
	 */
	private List<MenuChildEntity> submenu;
	private String url;
	private String pageSource;

	/**
	 * Leaves every field at its default of 0, null or false.
	 */
	public MenuEntity()
	{
	}

	/**
	 * Fills only menuid, name and type. Every other field stays at its default, including haschild
	 * (false) and submenu (null), so such a menu has no channels until they are set.
	 */
	public MenuEntity(int menuid, String name, String type)
	{
		this.menuid = menuid;
		this.name = name;
		this.type = type;
	}

	public int getMenuid() { return menuid; }
	public void setMenuid(int menuid) { this.menuid = menuid; }
	public int getParentid() { return parentid; }
	public void setParentid(int parentid) { this.parentid = parentid; }
	public int getSort() { return sort; }
	public void setSort(int sort) { this.sort = sort; }
	public int getListid() { return listid; }
	public void setListid(int listid) { this.listid = listid; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getIconcolor() { return iconcolor; }
	public void setIconcolor(String iconcolor) { this.iconcolor = iconcolor; }
	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public String getChannelId() { return channelId; }
	public void setChannelId(String channelId) { this.channelId = channelId; }
	public int getCohereType() { return cohereType; }
	public void setCohereType(int cohereType) { this.cohereType = cohereType; }
	public String getChannelBanner() { return channelBanner; }
	public void setChannelBanner(String channelBanner) { this.channelBanner = channelBanner; }
	public boolean isHaschild() { return haschild; }
	public void setHaschild(boolean haschild) { this.haschild = haschild; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public List<MenuChildEntity> getSubmenu() { return submenu; }
	public void setSubmenu(List<MenuChildEntity> submenu) { this.submenu = submenu; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
	/** "1": the channel tabs in two rows. */
	private String childStyle;

	/**
	 * Returns null unless a value was set, and null is not the "1" style.
	 */
	public String getChildStyle() { return childStyle; }
	public void setChildStyle(String childStyle) { this.childStyle = childStyle; }
}
