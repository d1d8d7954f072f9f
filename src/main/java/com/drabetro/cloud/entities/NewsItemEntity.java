package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** One page of articles; position is the one opened. */
public class NewsItemEntity implements Serializable
{
	private List<NewItem> lists;
	private boolean nextpage;
	private int position;

	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
}
