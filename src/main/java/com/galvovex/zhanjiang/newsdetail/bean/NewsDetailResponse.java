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
	/**
	 * This is a string, unlike countPraise; parse it before doing arithmetic on it.
	 */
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
		/**
		 * contentid is a string here, while the article's own fileId is an int.
		 */
		public String contentid;
		public String title;
	}
	/** An article's pictures. */
	public static class ImagesBean implements Serializable
	{
		/** One picture: its title, summary, size, address and place (from 1). */
		public static class ImagearrayBean implements Serializable
		{
			public String title;
			public String summary;
			/**
			 * Width and height are kept as strings, not as numbers.
			 */
			public String width;
			public String height;
			public String imageUrl;
			public int index;

			/**
			 * Stores each value as given, with no checks.
			 */
			public ImagearrayBean(String title, String summary, String width, String height, String imageUrl, int index)
			{
				this.title = title;
				this.summary = summary;
				this.width = width;
				this.height = height;
				this.imageUrl = imageUrl;
				this.index = index;
			}
		}
	}
}
