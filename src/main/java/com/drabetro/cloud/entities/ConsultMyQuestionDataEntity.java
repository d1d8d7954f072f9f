/*
 * Pairs one page of questions with a nextpage flag, which a caller checks before asking for
 * another page.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** One page of the member's questions. */
public class ConsultMyQuestionDataEntity
{
	/**
	 * data is null until set, so check it before iterating.
	 */
	private List<ConsultDetailEntity> data;
	private boolean nextpage;

	public List<ConsultDetailEntity> getData() { return data; }
	public void setData(List<ConsultDetailEntity> data) { this.data = data; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
}
