package com.galvovex.zhanjiang.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/** An article as the detail screen shows it: text, counts, appreciation and audio. */
public class NewsDetailResponse implements Serializable
{
	public int fileId;
	public int columnID;
	public String title;
	public String attAbstract;
	public String content;
	public String version;
	public int countPraise;
	public String countDiscuss;
	public int discussClosed;
	public String praiseAmount;
	public String praiseDescription;
	public List<String> pics;
	public String 音频文件;
	public String 音频标题;
	private List<Related> related;

	public List<Related> getRelated()
	{
		return related;
	}

	public void setRelated(List<Related> related)
	{
		this.related = related;
	}

	/** An article of the related reading. */
	public static class Related implements Serializable
	{
		public String contentid;
		public String title;
	}
}
