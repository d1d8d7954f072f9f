/*
 * Holds a parsed search answer: a success flag, a message and a list of columns, each with an id,
 * name, image address, description and subscribed flag. fastjson fills the fields through the
 * public setters. objectFromData turns any runtime parse failure into null, so callers must check
 * for null before reading.
 */
package com.galvovex.zhanjiang.subscribe.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The answer to a subscription search: success, message and the columns found.
 */
public class SearchSubscribeBean {
    /**
     * False when the key is absent, because a primitive boolean defaults to false.
     */
    private boolean success;
    private String msg;
    /**
     * Null, not an empty list, when the answer has no subCols key.
     */
    private List<SubColsBean> subCols;

    /** The bean parsed from the answer's JSON, or null when it does not parse. */
    public static SearchSubscribeBean objectFromData(String str) {
        try {
            return JSON.parseObject(str, SearchSubscribeBean.class);
        } catch (RuntimeException e) {
            // Malformed text ends here as null instead of an exception reaching the caller.
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    public void setSubCols(List<SubColsBean> subCols) {
        this.subCols = subCols;
    }

    public static class SubColsBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String description;
        private boolean isSubscribed;

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        /**
         * fastjson maps this setter to the JSON key isSubscribed.
         */
        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }
}
