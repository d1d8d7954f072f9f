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
}
