/*
 * Holds a parsed list of followed ask bars as plain beans: the outer object wraps the list, and
 * each entry carries a title, the guest's name, description and face, a picture, begin and end
 * times, and the follow flag. Both classes are Serializable, so they can be put into a Bundle or
 * an intent extra.
 */
package com.galvovex.zhanjiang.askbarPlus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The ask bars (问吧) the reader follows: each with its guest, title, picture and open times. */
public class MyAskBarFollowsBean implements Serializable
{
	/**
	 * The list starts empty, so getList stays non-null unless setList is given null.
	 */
	private List<ListEntity> list = new ArrayList<>();

	public List<ListEntity> getList()
	{
		return list;
	}

	public void setList(List<ListEntity> list)
	{
		this.list = list;
	}

	/** One ask bar; times are "yyyy-MM-dd HH:mm:ss", isFollow 1 when followed. */
	public static class ListEntity implements Serializable
	{
		private int aid;
		private String title;
		private String authorName;
		private String authorDesc;
		private String authorFace;
		private String imgUrl;
		/**
		 * Times are kept as the strings received; nothing here parses them or checks their format.
		 */
		private String beginTime;
		private String endTime;
		private int isFollow;

		public int getAid()
		{
			return aid;
		}

		public void setAid(int aid)
		{
			this.aid = aid;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getAuthorName()
		{
			return authorName;
		}

		public void setAuthorName(String authorName)
		{
			this.authorName = authorName;
		}

		public String getAuthorDesc()
		{
			return authorDesc;
		}

		public void setAuthorDesc(String authorDesc)
		{
			this.authorDesc = authorDesc;
		}

		public String getAuthorFace()
		{
			return authorFace;
		}

		public void setAuthorFace(String authorFace)
		{
			this.authorFace = authorFace;
		}

		public String getImgUrl()
		{
			return imgUrl;
		}

		public void setImgUrl(String imgUrl)
		{
			this.imgUrl = imgUrl;
		}

		public String getBeginTime()
		{
			return beginTime;
		}

		public void setBeginTime(String beginTime)
		{
			this.beginTime = beginTime;
		}

		public String getEndTime()
		{
			return endTime;
		}

		public void setEndTime(String endTime)
		{
			this.endTime = endTime;
		}

		public int getIsFollow()
		{
			return isFollow;
		}

		public void setIsFollow(int isFollow)
		{
			this.isFollow = isFollow;
		}
	}
}
