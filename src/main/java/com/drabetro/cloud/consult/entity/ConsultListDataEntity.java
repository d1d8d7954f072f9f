/*
 * One page of consult questions: data holds the list rows, flash the items shown as slides, and
 * nextpage says whether a further page can be requested.
 */
package com.drabetro.cloud.consult.entity;

import java.util.List;

/** One page of consult questions, with the flash (slide) items. */
public class ConsultListDataEntity
{
	private List<ConsultNewsItem> flash;
	private List<ConsultNewsItem> data;
	private boolean nextpage;

	public List<ConsultNewsItem> getFlash() { return flash; }
	public void setFlash(List<ConsultNewsItem> flash) { this.flash = flash; }
	public List<ConsultNewsItem> getData() { return data; }
	public void setData(List<ConsultNewsItem> data) { this.data = data; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
}
