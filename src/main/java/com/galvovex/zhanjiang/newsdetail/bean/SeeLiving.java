package com.galvovex.zhanjiang.newsdetail.bean;

import java.io.Serializable;

/** A live event to open: its list's file id, its link id and its title. */
public class SeeLiving implements Serializable
{
	/**
	 * fileId and linkID are strings here, unlike the int ids elsewhere.
	 */
	public String fileId;
	public String linkID;
	public String title;
}
