package com.galvovex.zhanjiang.newsdetail.bean;

import java.io.Serializable;

/** The live article a live-event list shows: its article id (fileId), its live's id (linkID) and title. */
public class SeeLiving implements Serializable
{
	public String fileId;
	public String linkID;
	public String title;
}
