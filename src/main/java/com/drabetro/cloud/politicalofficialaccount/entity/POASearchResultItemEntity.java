package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/** One row of the search result list: a section header, an account, a question or an article. */
public class POASearchResultItemEntity
{
	/**
	 * The field that is set tells which kind of row this is; the others are left null.
	 */
	private CategoryEntity category;
	private POAAccountEntity account;
	private ConsultNewsItem consult;
	private POAInfoItemEntity info;

	public CategoryEntity getCategory() { return category; }
	public void setCategory(CategoryEntity category) { this.category = category; }
	public POAAccountEntity getAccount() { return account; }
	public void setAccount(POAAccountEntity account) { this.account = account; }
	public ConsultNewsItem getConsult() { return consult; }
	public void setConsult(ConsultNewsItem consult) { this.consult = consult; }
	public POAInfoItemEntity getInfo() { return info; }
	public void setInfo(POAInfoItemEntity info) { this.info = info; }
}
