/*
 * Holds one row of a news list as a mutable bean. The same class serves plain articles, video and
 * audio items, special-topic tag rows, and composite rows whose lists field nests more NewItem
 * rows. Besides the article data it has fields that record where the item was shown: rootMenuId,
 * menuid, savedFileName and tagIndex. Every field keeps its default until set, and nothing checks
 * that the fields fit the kind of item.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** One article row of a news list. */
public class NewItem implements Serializable
{
	private String title;
	/** The top-level menu the item was opened from. */
	private int rootMenuId;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getRootMenuId() { return rootMenuId; }
	public void setRootMenuId(int rootMenuId) { this.rootMenuId = rootMenuId; }
	/**
	 * contentid and content_id are separate fields with separate accessors, so setting one leaves
	 * the other unchanged.
	 */
	private String contentid;
	private String siteid;
	private String thumb;
	private String summary;

	public String getContentid() { return contentid; }
	public void setContentid(String contentid) { this.contentid = contentid; }
	public String getSiteid() { return siteid; }
	public void setSiteid(String siteid) { this.siteid = siteid; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }

	/** The cache key of the list the item was read into. */
	public String savedFileName;
	private String url;
	private String video;
	private int appid;
	/**
	 * thumb_ratio is stored as set; the class does no scaling with it.
	 */
	private int thumb_ratio;
	/**
	 * isReaded is an int while show_read_label is a boolean, and each is set on its own without
	 * changing the other.
	 */
	private int isReaded;
	private boolean show_read_label;
	private String pageSource;
	private String component_type;
	/**
	 * lists makes NewItem recursive: a row can hold child rows of the same type, so code walking
	 * it has to handle nesting and a null list.
	 */
	private List<NewItem> lists;
	private String icon_url;
	private String module_type;
	/**
	 * content_id is a String here, while IndividuationListEntity keeps content_id as an int, so
	 * copying between the two needs a conversion.
	 */
	private String content_id;

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getVideo() { return video; }
	public void setVideo(String video) { this.video = video; }
	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public int getThumb_ratio() { return thumb_ratio; }
	public void setThumb_ratio(int thumb_ratio) { this.thumb_ratio = thumb_ratio; }
	public int getIsReaded() { return isReaded; }
	public void setIsReaded(int isReaded) { this.isReaded = isReaded; }
	public boolean isShow_read_label() { return show_read_label; }
	public void setShow_read_label(boolean show_read_label) { this.show_read_label = show_read_label; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
	public String getComponent_type() { return component_type; }
	public void setComponent_type(String component_type) { this.component_type = component_type; }
	public List<NewItem> getLists() { return lists; }
	public void setLists(List<NewItem> lists) { this.lists = lists; }
	public String getIcon_url() { return icon_url; }
	public void setIcon_url(String icon_url) { this.icon_url = icon_url; }
	public String getModule_type() { return module_type; }
	public void setModule_type(String module_type) { this.module_type = module_type; }
	public String getContent_id() { return content_id; }
	public void setContent_id(String content_id) { this.content_id = content_id; }

	/** The tab index a special topic's tag header row stands for. */
	public int tagIndex;
	private boolean isSpecial;

	public void setIsSpecial(boolean isSpecial) { this.isSpecial = isSpecial; }

	/** The poster (full-screen picture) shown with the item; 0 for none. */
	private int poster_id;

	/**
	 * A new item returns 0 here, so it has no poster until setPoster_id is given a non-zero id.
	 */
	public int getPoster_id() { return poster_id; }
	public void setPoster_id(int poster_id) { this.poster_id = poster_id; }

	/** The menu (channel) whose list the item is in. */
	private int menuid;
	/** The address of an audio item's sound (appid 5). */
	private String audio;

	/**
	 * menuid and rootMenuId are separate fields, so an item can record both the channel list it
	 * sits in and its top-level menu.
	 */
	public int getMenuid() { return menuid; }
	public void setMenuid(int menuid) { this.menuid = menuid; }
	public String getAudio() { return audio; }
	public void setAudio(String audio) { this.audio = audio; }

	/** Likes (digg) and whether the member liked it (is_digg 1), comments, share page, copyright lines of a short video. */
	private int digg;
	/**
	 * is_digg and digg are set on their own and never update each other, so a like toggled on the
	 * client has to change both.
	 */
	private int is_digg;
	private int comments;
	private String share_url;
	private List<String> copyright_tip;

	public int getDigg() { return digg; }
	public void setDigg(int digg) { this.digg = digg; }
	public int getIs_digg() { return is_digg; }
	public void setIs_digg(int is_digg) { this.is_digg = is_digg; }
	public int getComments() { return comments; }
	public void setComments(int comments) { this.comments = comments; }
	public String getShare_url() { return share_url; }
	public void setShare_url(String share_url) { this.share_url = share_url; }
	public List<String> getCopyright_tip() { return copyright_tip; }
	public void setCopyright_tip(List<String> copyright_tip) { this.copyright_tip = copyright_tip; }
}
