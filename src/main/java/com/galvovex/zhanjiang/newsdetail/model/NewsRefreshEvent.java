package com.galvovex.zhanjiang.newsdetail.model;

import java.util.List;

/**
 * Tells the detail's screens about an article: its picture to show (index) for the image viewer, or
 * a sign-in (isLogin) for the open detail.
 */
public class NewsRefreshEvent
{
	public int newsId;
	public int columnId;
	public String from;
	public String title;
	/**
	 * The picture to show, as an index into images.
	 */
	public int index;
	public List<String> images;
	/**
	 * The constructor does not set this, so it stays false unless the sender sets it afterwards.
	 */
	public boolean isLogin;

	public NewsRefreshEvent(int newsId, int columnId, String from, String title, int index, List<String> images)
	{
		this.newsId = newsId;
		this.columnId = columnId;
		this.from = from;
		this.title = title;
		this.index = index;
		this.images = images;
	}
}
