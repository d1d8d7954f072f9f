package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** A location politician news can be chosen by; the location list's answer holds them in lists. */
public class PoliticianLocationListEntity implements Serializable
{
	private int id;
	private String name;
	/**
	 * Same type as its holder, so locations nest; serializing one location writes every location
	 * under it.
	 */
	private List<PoliticianLocationListEntity> lists;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<PoliticianLocationListEntity> getLists() { return lists; }
	public void setLists(List<PoliticianLocationListEntity> lists) { this.lists = lists; }
}
