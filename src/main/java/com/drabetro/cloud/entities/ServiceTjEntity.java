/*
 * A Serializable bean holding one service's id, name, icon address and target page, each a private
 * field with a plain getter and setter.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** One service: its name, icon and the page it opens. */
public class ServiceTjEntity implements Serializable
{
	private int id;
	private String name;
	private String ico;
	/**
	 * The page the service opens; nothing here checks that it is set.
	 */
	private String url;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIco() { return ico; }
	public void setIco(String ico) { this.ico = ico; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
