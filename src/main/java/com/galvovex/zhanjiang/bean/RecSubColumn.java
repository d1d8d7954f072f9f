/*
 * Holds recommended subscription columns. The outer bean only wraps a list of RecSubsBean entries,
 * each with a column id, a name and a follow flag. RecSubsBean.arrayRecSubsBeanFromData builds
 * such a list from a bare JSON array with Gson.
 */
package com.galvovex.zhanjiang.bean;

import java.util.List;

/**
 * Recommended subscription columns and whether the reader follows each.
 */
public class RecSubColumn {
    /**
     * Null until it is set, so callers must handle a missing list.
     */
    private List<RecSubsBean> recSubs;

    public List<RecSubsBean> getRecSubs() {
        return recSubs;
    }

    public void setRecSubs(List<RecSubsBean> recSubs) {
        this.recSubs = recSubs;
    }

    public static class RecSubsBean {
        private int columnID;
        private String columnName;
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

        /**
         * Both this getter and isSubscribed below return the same field.
         */
        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        /** The list a "recSubs" JSON array holds (field names as Gson writes them). */
        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            // The anonymous TypeToken subclass keeps the generic type List<RecSubsBean>, so Gson
            // builds RecSubsBean elements instead of maps. Gson fills the private fields by name,
            // so the keys must be columnID, columnName and isSubscribed. A null string gives null.
            return new com.google.gson.Gson().fromJson(str, new com.google.gson.reflect.TypeToken<List<RecSubsBean>>() {
            }.getType());
        }
    }
}
