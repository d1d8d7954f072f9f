package com.drabetro.cloud.entities;

import java.io.Serializable;

/** One post of a live room: its text, picture, publish time (epoch seconds, as text) and likes. */
public class LiveMetaDataEntity implements Serializable
{
	private String id;
	private String content;
	private String thumb;
	/**
	 * Kept as text, so callers must parse it. Seconds times 1000 give milliseconds: "90" is 90000
	 * ms.
	 */
	private String published_ts;
	private int likes;
	/**
	 * False by default, so a post counts as not liked unless set.
	 */
	private boolean liked;
	/** The day label the list shows above the post (set by the client, null when not shown). */
	public String date;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/** The id as a number (the server sends it as text). */
	public int getId(boolean asNumber)
	{
		return Integer.parseInt(id);
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}

	public String getPublished_ts()
	{
		return published_ts;
	}

	public void setPublished_ts(String published_ts)
	{
		this.published_ts = published_ts;
	}

	public int getLikes()
	{
		return likes;
	}

	public void setLikes(int likes)
	{
		this.likes = likes;
	}

	public boolean isLiked()
	{
		return liked;
	}

	public void setLiked(boolean liked)
	{
		this.liked = liked;
	}
}
