package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** One section of the personalised channel: its title, icon, component type and its news rows. */
public class IndividuationListEntity implements Serializable
{
	private String title;
	private String icon_url;
	private String component_type;
	private String module_type;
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
}
