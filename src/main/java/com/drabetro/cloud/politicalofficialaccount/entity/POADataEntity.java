package com.drabetro.cloud.politicalofficialaccount.entity;

import java.util.List;

/** One page of an account's questions and answers, with the account on the first page. */
public class POADataEntity
{
	/**
	 * Null until set.
	 */
	private List<POAItemEntity> data;
	/**
	 * Whether another page can be loaded; false on the last one.
	 */
	private boolean nextpage;
	/**
	 * Null on any page that carries no account.
	 */
	private POADetailEntity account;

	public List<POAItemEntity> getData() { return data; }
	public void setData(List<POAItemEntity> data) { this.data = data; }
	public boolean isNextpage() { return nextpage; }
	public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
	public POADetailEntity getAccount() { return account; }
	public void setAccount(POADetailEntity account) { this.account = account; }
}
