package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The personalised channel of one menu: its sections and the slide over them. */
public class IndividuationEntity implements Serializable
{
	private List<IndividuationListEntity> lists;
	private SlideNewsEntity slide;

	public List<IndividuationListEntity> getLists() { return lists; }
	public void setLists(List<IndividuationListEntity> lists) { this.lists = lists; }
	public SlideNewsEntity getSlide() { return slide; }
	public void setSlide(SlideNewsEntity slide) { this.slide = slide; }
}
