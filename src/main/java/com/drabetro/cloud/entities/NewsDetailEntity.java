/*
 * Holds one article's detail and share settings as a Serializable bean with no logic. Each private
 * field is read and written only through its own getter and setter. The exception is appId, a
 * public field set and read directly. Nothing here checks or combines values, so a field not
 * filled stays at its Java default: null, 0 or false.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** An article's page and what sharing it uses: address, title, summary, picture, share link. */
public class NewsDetailEntity implements Serializable
{
	private String contentid;
	private String url;
	private String title;
	private String summary;
	private String thumb;
	private String share_url;
	private String share_image;
	private String sharesiteId;
	private int poster_id;

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setTitle(String title) { this.title = title; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public void setSummary(String summary) { this.summary = summary; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public void setShare_url(String share_url) { this.share_url = share_url; }
	public void setShare_image(String share_image) { this.share_image = share_image; }
	public void setSharesiteId(String sharesiteId) { this.sharesiteId = sharesiteId; }
	public void setPoster_id(int poster_id) { this.poster_id = poster_id; }

	/**
	 * Public and without accessors, unlike the fields around it, so callers use it directly; it
	 * starts at 0.
	 */
	public int appId;

	public String getTitle() { return title; }
	public String getSummary() { return summary; }
	public String getShare_url() { return share_url; }
	public String getShare_image() { return share_image; }

	private String share_title;
	/**
	 * An int starts at 0, so until setShareType is called the getter reports the platform's
	 * default kind.
	 */
	private int shareType;
	/**
	 * Starts false, so the poster entry stays off unless it is set to true.
	 */
	private boolean showGeneratePoster;

	public String getContentid() { return contentid; }
	public String getThumb() { return thumb; }
	public String getSharesiteId() { return sharesiteId; }
	public String getShare_title() { return share_title; }
	public void setShare_title(String share_title) { this.share_title = share_title; }
	/** The share kind handed to the platforms: 0 the platform's default, 2 a picture (a poster). */
	public int getShareType() { return shareType; }
	public void setShareType(int shareType) { this.shareType = shareType; }
	/** Whether the more-actions sheet offers making a poster of the article. */
	public boolean isShowGeneratePoster() { return showGeneratePoster; }
	public void setShowGeneratePoster(boolean showGeneratePoster) { this.showGeneratePoster = showGeneratePoster; }
}
