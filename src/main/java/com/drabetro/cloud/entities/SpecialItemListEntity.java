package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** A special topic's content: its slide, list style and the news grouped under each tag. */
public class SpecialItemListEntity implements Serializable
{
	private String title;
	private int list_style;
	/**
	 * Uses the same SlideNewsEntity as the carousel over a news list.
	 */
	private SlideNewsEntity slide;
	private List<TagListEntity> list;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getList_style() { return list_style; }
	public void setList_style(int list_style) { this.list_style = list_style; }
	public SlideNewsEntity getSlide() { return slide; }
	public void setSlide(SlideNewsEntity slide) { this.slide = slide; }
	public List<TagListEntity> getList() { return list; }
	public void setList(List<TagListEntity> list) { this.list = list; }

	/** One tag of the topic and its news. */
	public static class TagListEntity implements Serializable
	{
		private String tag;
		private List<NewItem> lists;

		public String getTag() { return tag; }
		public void setTag(String tag) { this.tag = tag; }
		public List<NewItem> getLists() { return lists; }
		public void setLists(List<NewItem> lists) { this.lists = lists; }
	}
}
