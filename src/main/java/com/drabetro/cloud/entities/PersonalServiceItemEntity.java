/*
 * A Serializable bean for one service entry of the personal page. Each field is private with a
 * plain getter and setter, and no method checks or combines the fields.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A service of the personal page: opens an article (local, from = its id) or an address, or a
 * mini program (type 2).
 */
public class PersonalServiceItemEntity implements Serializable
{
	private int id;
	private String name;
	private String ico;
	private String big_ico;
	private String from;
	private int recommend;
	private int type;
	/**
	 * When true, from is read as an article id rather than an address, as the class note puts it.
	 */
	private boolean local;
	/**
	 * Used for type 2 entries; it stays null unless set.
	 */
	private MiniProgramEntity mini_program;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIco() { return ico; }
	public void setIco(String ico) { this.ico = ico; }
	public String getBig_ico() { return big_ico; }
	public void setBig_ico(String big_ico) { this.big_ico = big_ico; }
	public String getFrom() { return from; }
	public void setFrom(String from) { this.from = from; }
	public int getRecommend() { return recommend; }
	public void setRecommend(int recommend) { this.recommend = recommend; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	/**
	 * The boolean getter is named get rather than is.
	 */
	public boolean getLocal() { return local; }
	public void setLocal(boolean local) { this.local = local; }
	public MiniProgramEntity getMini_program() { return mini_program; }
	public void setMini_program(MiniProgramEntity mini_program) { this.mini_program = mini_program; }
}
