package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** A page of news rows: the rows, whether a next page follows, the total and the opened position. */
public class NewsItemEntity implements Serializable
{
	private List<NewItem> lists;
	/**
	 * False by default, so a page that never sets it reads as the last.
	 */
	private boolean nextpage;
	private int total;
	/**
	 * An index into lists. It defaults to 0, the first row, not "none".
	 */
	private int position;

	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
}
