package com.drabetro.cloud.entities;

import java.io.Serializable;

import app.db.base.Table;

/** Where a video was left off (video_record table). */
@Table("video_record")
public class VideoRecordEntity implements Serializable
{
	private String url;
	/**
	 * The place reached in the video at url; only pos has a getter.
	 */
	private int pos;

	public VideoRecordEntity()
	{
	}

	public VideoRecordEntity(String url, int pos)
	{
		this.url = url;
		this.pos = pos;
	}

	public int getPos() { return pos; }
}
