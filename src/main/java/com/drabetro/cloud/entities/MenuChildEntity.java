/*
 * Represents one channel under a top-level menu as a mutable bean marked with
 * @Table("menuchilds"). Most of its display fields (menuid, sort, listid, type, name, icon,
 * iconcolor, appid, channelId, cohereType, channelBanner) have the same names and types as in
 * MenuEntity. It also has its own row id menuchildsid, plus parentid, categoryid, isuse, recommend
 * and position. The no-argument constructor leaves every field at its default, and the
 * nine-argument one fills only the shared display fields.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

import app.db.base.Table;

/** A channel of a top-level menu; the channels a user keeps are stored in the menuchilds table. */
@Table("menuchilds")
public class MenuChildEntity implements Serializable
{
	/**
	 * Neither constructor sets menuchildsid, so it stays 0 until setMenuchildsid is called.
	 */
	private int menuchildsid;
	private int menuid;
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
	private int parentid;
	private int categoryid;
	private int isuse;
	private boolean recommend;
	/**
	 * position is separate from sort and neither constructor sets it, so reordering one field does
	 * not change the other.
	 */
	private int position;

	/**
	 * Leaves every field at 0, null or false, so values arrive only through the setters.
	 */
	public MenuChildEntity()
	{
	}

	/**
	 * Copies the nine arguments into the matching fields, in order. cohereType, parentid,
	 * categoryid, isuse and position stay 0, channelBanner stays null and recommend stays false.
	 * For example, new MenuChildEntity(3, 1, 7, "news", "Local", null, null, 1, "c7") gives menuid
	 * 3, sort 1, listid 7 and appid 1.
	 */
	public MenuChildEntity(int menuid, int sort, int listid, String type, String name, String icon, String iconcolor, int appid, String channelId)
	{
		this.menuid = menuid;
		this.sort = sort;
		this.listid = listid;
		this.type = type;
		this.name = name;
		this.icon = icon;
		this.iconcolor = iconcolor;
		this.appid = appid;
		this.channelId = channelId;
	}

	public int getMenuchildsid() { return menuchildsid; }
	public void setMenuchildsid(int menuchildsid) { this.menuchildsid = menuchildsid; }
	public int getMenuid() { return menuid; }
	public void setMenuid(int menuid) { this.menuid = menuid; }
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
	public int getParentid() { return parentid; }
	public void setParentid(int parentid) { this.parentid = parentid; }
	public int getCategoryid() { return categoryid; }
	public void setCategoryid(int categoryid) { this.categoryid = categoryid; }
	/**
	 * isuse is an int rather than a boolean. Any value is stored as set, and the class gives no
	 * value a meaning.
	 */
	public int getIsuse() { return isuse; }
	public void setIsuse(int isuse) { this.isuse = isuse; }
	public boolean isRecommend() { return recommend; }
	public void setRecommend(boolean recommend) { this.recommend = recommend; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
}
