/*
 * Describes one grid entry as a plain bean: a title and icon, a type that picks how the entry
 * opens, and the data for each kind (content with appid, url with the local flag, menu_type, or
 * mini_program). The class never checks that the fields match type, so a caller reads only the
 * ones that fit it.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** One entry of the KingKong grid: type 1 a column, 2 a link or mini program, 3 a menu. */
public class KingKongEntity implements Serializable
{
	private int type;
	private String title;
	private String icon;
	private String content;
	private String url;
	/**
	 * This flag is read through isLocal(), while IndividuationService exposes its own local flag
	 * through getLocal().
	 */
	private boolean local;
	private int appid;
	private String menu_type;
	/**
	 * mini_program is null unless set, so code handling a type-2 entry has to check it before
	 * choosing it over url.
	 */
	private MiniProgramEntity mini_program;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public boolean isLocal() { return local; }
	public void setLocal(boolean local) { this.local = local; }
	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public String getMenu_type() { return menu_type; }
	public void setMenu_type(String menu_type) { this.menu_type = menu_type; }
	public MiniProgramEntity getMini_program() { return mini_program; }
	public void setMini_program(MiniProgramEntity mini_program) { this.mini_program = mini_program; }
}
