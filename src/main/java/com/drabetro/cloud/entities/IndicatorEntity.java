/*
 * Holds the channel picker's data: a list of Indicator groups, each with an id, a name and child
 * channels, plus a flat recommend list. Both kinds of list hold MenuChildEntity rows, so a channel
 * taken from a group and one taken from recommend have the same shape and can go into the same
 * list.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The channel picker's offer: groups of channels (list) and the recommended channels. */
public class IndicatorEntity implements Serializable
{
	private List<Indicator> list;
	private List<MenuChildEntity> recommend;

	public List<Indicator> getList() { return list; }
	public void setList(List<Indicator> list) { this.list = list; }
	public List<MenuChildEntity> getRecommend() { return recommend; }
	public void setRecommend(List<MenuChildEntity> recommend) { this.recommend = recommend; }

	/** One group of channels. */
	public class Indicator implements Serializable
	{
		/**
		 * Indicator is an inner class, not a static one, so each instance keeps a reference to an
		 * enclosing IndicatorEntity, and serializing it serializes that outer object too.
		 */
		private int id;
		private String name;
		private List<MenuChildEntity> children;

		public int getId() { return id; }
		public void setId(int id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public List<MenuChildEntity> getChildren() { return children; }
		public void setChildren(List<MenuChildEntity> children) { this.children = children; }
	}
}
