package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** A readme menu's page: its slides and its list of articles. */
public class ReadmeEntity implements Serializable
{
	private SlideNewsEntity slides;
	/**
	 * Serializing the page writes these rows too, so each NewItem must be serializable.
	 */
	private List<NewItem> lists;

	public SlideNewsEntity getSlides() { return slides; }
	public void setSlides(SlideNewsEntity slides) { this.slides = slides; }
	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
}
