/*
 * A serializable bean for one service tile of an official account. It holds the tile's name and
 * icon, then either mini-program details or target fields (from, local, pageSource). type chooses
 * which of the two sets applies.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.entities.MiniProgramEntity;

import java.io.Serializable;

/** One service of an official account: a mini program (type 2) or an entry opened by its target. */
public class POAServiceEntity implements Serializable
{
	private String name;
	private String ico;
	private int type;
	private String from;
	/**
	 * An int like type; this class does not read its values.
	 */
	private int local;
	private String pageSource;
	/**
	 * Used when type is 2; otherwise it can stay null.
	 */
	private MiniProgramEntity mini_program;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIco() { return ico; }
	public void setIco(String ico) { this.ico = ico; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getFrom() { return from; }
	public void setFrom(String from) { this.from = from; }
	public int getLocal() { return local; }
	public void setLocal(int local) { this.local = local; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
	public MiniProgramEntity getMini_program() { return mini_program; }
	public void setMini_program(MiniProgramEntity mini_program) { this.mini_program = mini_program; }
}
