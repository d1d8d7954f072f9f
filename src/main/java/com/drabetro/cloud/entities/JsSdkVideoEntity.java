package com.drabetro.cloud.entities;

/** The page's answer to a video pick: the upload's state, and for a completed one the video's id, address, length and cover (Base64). */
public class JsSdkVideoEntity
{
	private String status;
	/**
	 * The id, address and cover stay null, and the length 0, until set. The class comment ties
	 * them to a completed upload.
	 */
	private String videoId;
	private String videoUrl;
	private long videoDuration;
	/**
	 * The cover as Base64 text, not an address, so it can be long.
	 */
	private String thumb;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getVideoId()
	{
		return videoId;
	}

	public void setVideoId(String videoId)
	{
		this.videoId = videoId;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	public long getVideoDuration()
	{
		return videoDuration;
	}

	public void setVideoDuration(long videoDuration)
	{
		this.videoDuration = videoDuration;
	}

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}
}
