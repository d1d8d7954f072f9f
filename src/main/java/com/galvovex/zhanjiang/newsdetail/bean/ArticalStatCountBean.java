/*
 * Carries an article's comment count and like count as plain ints; a count never set stays 0, and
 * Serializable lets the object be put into an Intent or Bundle.
 */
package com.galvovex.zhanjiang.newsdetail.bean;

import java.io.Serializable;

/** An article's comment and like counts on the server. */
public class ArticalStatCountBean implements Serializable
{
	private int countDiscuss;
	private int countPraise;

	public int getCountDiscuss() { return countDiscuss; }
	public void setCountDiscuss(int countDiscuss) { this.countDiscuss = countDiscuss; }
	public int getCountPraise() { return countPraise; }
	public void setCountPraise(int countPraise) { this.countPraise = countPraise; }
}
