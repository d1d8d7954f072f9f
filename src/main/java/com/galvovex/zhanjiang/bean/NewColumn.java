package com.galvovex.zhanjiang.bean;

import java.io.Serializable;

/**
 * A column of the other version's column tree (a channel or a sub-column).
 */
public class NewColumn implements Serializable {
    /**
     * Spelled columnID here; ExchangeColumnBean copies it into Column.columnId.
     */
    public int columnID;
    public String columnName;
    public String columnStyle;
    public String fullColumn;
    public String imgUrl;
    public String imgUrlUncheck;
    public String linkUrl;
    public int fixedPosition;
    public int defaultSwitchPostion;
}
