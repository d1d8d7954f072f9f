package com.galvovex.zhanjiang.bean;

/** Turns a column of the column tree into the Column the list screens read. */
public class ExchangeColumnBean
{
	public static Column exchangeNewColumn(NewColumn newColumn)
	{
		// Only the id, name, style, image and full name carry over. linkUrl, imgUrlUncheck and the
		// positions are dropped.
		Column column = new Column();
		column.setColumnId(newColumn.columnID);
		column.setColumnName(newColumn.columnName);
		column.setColumnStyle(newColumn.columnStyle);
		column.setColumnImgUrl(newColumn.imgUrl);
		column.setFullNodeName(newColumn.fullColumn);
		return column;
	}
}
