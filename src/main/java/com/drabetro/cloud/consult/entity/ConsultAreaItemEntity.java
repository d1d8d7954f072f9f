package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/** One tab of the consult home: a server area, or a fixed tab (list_type 1 newest, 2 forced, 3 rank). */
public class ConsultAreaItemEntity implements Serializable
{
	private int areaid;
	private String name;
	private int siteid;
	/**
	 * Serializable so a tab can travel in an Intent or Bundle extra.
	 */
	private int list_type;

	public int getAreaid() { return areaid; }
	public void setAreaid(int areaid) { this.areaid = areaid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getSiteid() { return siteid; }
	public void setSiteid(int siteid) { this.siteid = siteid; }
	public int getList_type() { return list_type; }
	public void setList_type(int list_type) { this.list_type = list_type; }
}
