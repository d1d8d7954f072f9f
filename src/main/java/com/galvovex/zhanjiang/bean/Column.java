package com.galvovex.zhanjiang.bean;

import java.io.Serializable;

/**
 * A column of the other version's site: its id and name, the full path name, the column's
 * display settings ("1" hides read counts / publish times) and keyword JSON.
 */
public class Column implements Serializable {
    public int columnId;
    public String columnName;
    /** JSON of extra list settings, e.g. {"showCols":4,"hideReadCount":1}. */
    public String keyword;
    public String showColRead;
    public String showColPubTime;
    /**
     * Set from NewColumn.fullColumn by ExchangeColumnBean and read only through its getter.
     */
    private String fullNodeName;

    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    /**
     * Returns the public columnId field, so a write through either the field or setColumnId is
     * seen here.
     */
    public int getColumnID() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }
    /**
     * These keep their defaults (null, 0, 0) for columns built by ReaderHelper, which sets only id
     * and name.
     */
    public String columnStyle;
    public int topCount;
    public int hasSubColumn;
    /**
     * Only setters exist for these. Their values still travel with the object when it is
     * serialized.
     */
    private String columnImgUrl;
    private String description;

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
