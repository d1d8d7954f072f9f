package com.drabetro.cloud.entities;

import java.util.List;

/** A page of a live room's posts (data) and its pinned posts (staticed). */
public class LiveContentEntity
{
	private List<LiveMetaDataEntity> data;
	/**
	 * Pinned posts come apart from data. Nothing here stops a post from being in both lists.
	 */
	private List<LiveMetaDataEntity> staticed;

	public List<LiveMetaDataEntity> getData()
	{
		return data;
	}

	public void setData(List<LiveMetaDataEntity> data)
	{
		this.data = data;
	}

	public List<LiveMetaDataEntity> getStaticed()
	{
		return staticed;
	}

	public void setStaticed(List<LiveMetaDataEntity> staticed)
	{
		this.staticed = staticed;
	}
}
