package com.galvovex.zhanjiang.newsdetail.bean;

import java.io.Serializable;

/** The few fields of an article the detail screen takes over from another screen. */
public class NewsSimpleDetail implements Serializable
{
	/**
	 * Public fields with no accessors; the int ids stay 0 when they are not set.
	 */
	public String title;
	public String pic1;
	public int fileID;
	public int columnID;
	public int countPraise;
}
