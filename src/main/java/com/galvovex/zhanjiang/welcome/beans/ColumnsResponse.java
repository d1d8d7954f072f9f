package com.galvovex.zhanjiang.welcome.beans;

import com.galvovex.zhanjiang.bean.NewColumn;

import java.io.Serializable;
import java.util.ArrayList;

/** A list of columns, as the column editing keeps it. */
public class ColumnsResponse implements Serializable
{
	/**
	 * Serializing this needs NewColumn to be Serializable too.
	 */
	public ArrayList<NewColumn> columns;
}
