/*
 * One page of the member's followed questions: items holds the rows, and nextpage says whether a
 * further page can be requested.
 */
package com.drabetro.cloud.broken.entities;

import java.util.List;

/** The member's followed consult questions. */
public class NewsBrokeItemEntity
{
	private List<NewBrokeItem> items;
	private boolean nextpage;

	public List<NewBrokeItem> getItems() { return items; }
	public void setItems(List<NewBrokeItem> items) { this.items = items; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
}
