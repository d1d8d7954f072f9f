/*
 * Describes one section of the personalised channel: display data (title, icon, component and
 * module type), a content id, and rows of three kinds: news items in lists, service tiles in
 * service, and platform entries in ctmedia. Paging is read from three public int fields with no
 * accessors, and isPage and isNextPage are used as 1/0 flags. Every list stays null and every
 * number stays 0 until set.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.io.Serializable;
import java.util.List;

/** One section of the personalised channel: its title, icon, component type and its news rows. */
public class IndividuationListEntity implements Serializable
{
	private String title;
	private String icon_url;
	private String component_type;
	private String module_type;
	/**
	 * content_id is an int here, but NewItem keeps content_id as a String, so a value copied
	 * between the two has to be converted.
	 */
	private int content_id;
	private List<NewItem> lists;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getIcon_url() { return icon_url; }
	public void setIcon_url(String icon_url) { this.icon_url = icon_url; }
	public String getComponent_type() { return component_type; }
	public void setComponent_type(String component_type) { this.component_type = component_type; }
	public String getModule_type() { return module_type; }
	public void setModule_type(String module_type) { this.module_type = module_type; }
	public int getContent_id() { return content_id; }
	public void setContent_id(int content_id) { this.content_id = content_id; }
	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }

	/** Paging of a section: isPage 1 when it pages, isNextPage 1 while a next page follows, pageSize rows a page. */
	public int isPage;
	public int isNextPage;
	public int pageSize;
	private int id;
	private int menu_id;
	/**
	 * service and ctmedia hold other row types than lists. Nothing here ties either one to
	 * component_type, so which list a section fills is decided by the code that reads it.
	 */
	private List<IndividuationService> service;
	private List<PlatformDetailEntity> ctmedia;
	/**
	 * hideCategoryTitle is false unless it is set.
	 */
	private boolean hideCategoryTitle;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getMenu_id() { return menu_id; }
	public void setMenu_id(int menu_id) { this.menu_id = menu_id; }
	public List<IndividuationService> getService() { return service; }
	public void setService(List<IndividuationService> service) { this.service = service; }
	public List<PlatformDetailEntity> getCtmedia() { return ctmedia; }
	public void setCtmedia(List<PlatformDetailEntity> ctmedia) { this.ctmedia = ctmedia; }
	public boolean isHideCategoryTitle() { return hideCategoryTitle; }
	public void setHideCategoryTitle(boolean hideCategoryTitle) { this.hideCategoryTitle = hideCategoryTitle; }
}
