/*
 * Holds a column tree parsed by fastjson from a JSON string: a parent column plus a list of
 * sub-columns, each able to hold its own sub-columns. ColumnsBean2NewColumn turns one node into
 * the NewColumn type used by the rest of the app.
 */
package com.galvovex.zhanjiang.welcome.beans;

import com.alibaba.fastjson.JSON;
import com.galvovex.zhanjiang.bean.NewColumn;

import java.io.Serializable;
import java.util.ArrayList;

/** A column and its sub-columns, each with its own sub-columns (the server's column tree). */
public class ColumnClassifyResponse implements Serializable
{
	public ColumnsBean column;
	public ArrayList<ColumnsBean> columns;

	/**
	 * fastjson fills the public fields by matching JSON keys to field names.
	 */
	public static ColumnClassifyResponse objectFromData(String str)
	{
		return JSON.parseObject(str, ColumnClassifyResponse.class);
	}

	public ColumnsBean getColumn()
	{
		return column;
	}

	public ArrayList<ColumnsBean> getColumns()
	{
		return columns;
	}

	public static class ColumnsBean implements Serializable
	{
		public int columnID;
		public String columnName;
		public String columnStyle;
		public String imgUrl;
		public String fullColumn;
		public String description;
		public String linkUrl;
		public int hasSubColumn;
		public int topCount;
		public int isHide;
		/**
		 * Nested sub-columns use the same type, so the tree can be any depth.
		 */
		public ArrayList<ColumnsBean> columns;

		/**
		 * Copies only id, name, style, image, fullColumn and link; description, the sub-column
		 * flag and count fields, isHide and the child list are not copied, and it does not go down
		 * into children. A null bean throws NullPointerException.
		 */
		public static NewColumn ColumnsBean2NewColumn(ColumnsBean bean)
		{
			NewColumn column = new NewColumn();
			column.columnID = bean.columnID;
			column.columnName = bean.columnName;
			column.columnStyle = bean.columnStyle;
			column.imgUrl = bean.imgUrl;
			column.fullColumn = bean.fullColumn;
			column.linkUrl = bean.linkUrl;
			return column;
		}

		public int getColumnID()
		{
			return columnID;
		}

		public String getColumnName()
		{
			return columnName;
		}

		public String getColumnStyle()
		{
			return columnStyle;
		}

		public String getImgUrl()
		{
			return imgUrl;
		}

		public String getFullColumn()
		{
			return fullColumn;
		}

		public String getDescription()
		{
			return description;
		}

		public int getHasSubColumn()
		{
			return hasSubColumn;
		}

		public int getTopCount()
		{
			return topCount;
		}

		public int getIsHide()
		{
			return isHide;
		}

		public ArrayList<ColumnsBean> getColumns()
		{
			return columns;
		}
	}
}
