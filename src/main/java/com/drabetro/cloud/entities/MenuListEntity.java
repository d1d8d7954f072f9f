package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A channel's feed page: its news rows, its slide and, for a local channel, the place and weather. */
public class MenuListEntity implements Serializable
{
	private NewsItemEntity list;
	private SlideNewsEntity slide;
	/**
	 * Only a local channel's page carries it, so it is null unless set.
	 */
	private LocationEntity location;

	public NewsItemEntity getList() { return list; }
	public void setList(NewsItemEntity list) { this.list = list; }
	public SlideNewsEntity getSlide() { return slide; }
	public void setSlide(SlideNewsEntity slide) { this.slide = slide; }
	public LocationEntity getLocation() { return location; }
	public void setLocation(LocationEntity location) { this.location = location; }

	/** Paging by offset: where the next request starts and how many rows there are in all. */
	private int offset;
	/**
	 * Per the comment above, offset 20 with total 45 leaves rows 20 to 44 to fetch. The list holds
	 * a separate total of its own.
	 */
	private int total;

	public int getOffset() { return offset; }
	public void setOffset(int offset) { this.offset = offset; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
}
