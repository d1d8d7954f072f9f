/*
 * Plain serializable bean for one comment: every field has a getter and a setter, and none of them
 * check or convert their input, so a null userName or content is stored as given and read back
 * unchanged.
 */
package com.galvovex.zhanjiang.bean;

import java.io.Serializable;

/** One comment of a thread: who wrote it and when ("yyyy-MM-dd HH:mm:ss"), its text and its likes. */
public class Comment implements Serializable
{
	private int commentId;
	private String userName;
	/**
	 * Kept as text; DateUtils.transRelativeTime turns this format into a relative time and returns
	 * any other text unchanged.
	 */
	private String commentTime;
	private String content;
	/**
	 * Like count; 0 until it is set.
	 */
	private int great;

	public int getCommentId()
	{
		return commentId;
	}

	public void setCommentId(int commentId)
	{
		this.commentId = commentId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getCommentTime()
	{
		return commentTime;
	}

	public void setCommentTime(String commentTime)
	{
		this.commentTime = commentTime;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public int getGreat()
	{
		return great;
	}

	public void setGreat(int great)
	{
		this.great = great;
	}
}
