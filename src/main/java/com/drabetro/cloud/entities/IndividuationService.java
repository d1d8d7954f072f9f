package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A service tile of the personalised channel: type 2 with a mini program opens it, else its address (local: an article id). */
public class IndividuationService implements Serializable
{
	/**
	 * Nothing here checks the other fields against type, so any tile can carry a mini program or
	 * an address.
	 */
	private int type;
	private String name;
	private String from;
	private boolean local;
	/**
	 * Null unless set, so a type 2 tile can still arrive without one.
	 */
	private MiniProgramEntity mini_program;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getFrom() { return from; }
	public void setFrom(String from) { this.from = from; }
	public boolean getLocal() { return local; }
	public void setLocal(boolean local) { this.local = local; }
	public MiniProgramEntity getMini_program() { return mini_program; }
	public void setMini_program(MiniProgramEntity mini_program) { this.mini_program = mini_program; }
}
