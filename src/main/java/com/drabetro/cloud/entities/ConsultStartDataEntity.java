/*
 * Holds the values that shape the consult start screen as plain fields; nothing is checked, so
 * each one is used exactly as set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The consult start data: how areas show (style 1 as tabs), forced questions, the web column. */
public class ConsultStartDataEntity implements Serializable
{
	private int style;
	/**
	 * is_force is a boolean, while is_column and column_first are ints, so the column switches are
	 * tested against numbers rather than true or false.
	 */
	private boolean is_force;
	private int is_column;
	private int column_first;
	/**
	 * column_url and title stay null until assigned, so code that opens the column has to handle a
	 * missing address.
	 */
	private String column_url;
	private String title;
	/**
	 * pageSource is a plain String kept next to the other values; this class gives it no meaning.
	 */
	private String pageSource;

	public int getStyle() { return style; }
	public void setStyle(int style) { this.style = style; }
	public boolean isIs_force() { return is_force; }
	public void setIs_force(boolean is_force) { this.is_force = is_force; }
	public int getIs_column() { return is_column; }
	public void setIs_column(int is_column) { this.is_column = is_column; }
	public int getColumn_first() { return column_first; }
	public void setColumn_first(int column_first) { this.column_first = column_first; }
	public String getColumn_url() { return column_url; }
	public void setColumn_url(String column_url) { this.column_url = column_url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getPageSource() { return pageSource; }
	public void setPageSource(String pageSource) { this.pageSource = pageSource; }
}
