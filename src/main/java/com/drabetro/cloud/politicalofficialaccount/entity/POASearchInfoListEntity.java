/*
 * One page of official-account articles: a list of rows plus a flag saying whether another page
 * can be asked for.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.util.List;

/** One page of official-account information articles. */
public class POASearchInfoListEntity
{
	private List<POAInfoItemEntity> data;
	/**
	 * False on the last page.
	 */
	private boolean nextpage;

	public List<POAInfoItemEntity> getData() { return data; }
	public void setData(List<POAInfoItemEntity> data) { this.data = data; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
}
