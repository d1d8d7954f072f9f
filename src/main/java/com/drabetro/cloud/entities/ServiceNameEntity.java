/*
 * A Serializable bean pairing a service type's id and name with its ServiceTjEntity rows, read and
 * written only through getters and setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** A type of services and the services under it. */
public class ServiceNameEntity implements Serializable
{
	private int id;
	private String name;
	/**
	 * Null until set; holds this type's services only.
	 */
	private List<ServiceTjEntity> lists;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<ServiceTjEntity> getLists() { return lists; }
	public void setLists(List<ServiceTjEntity> lists) { this.lists = lists; }
}
