package com.galvovex.zhanjiang.subscribe.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The answer to a follow/unfollow request: the type sent ("1" follow, "0" unfollow) and the
 * outcome for each column.
 */
public class FolSubscribeBean {
    private String type;
    /**
     * Null when the answer has no cids field.
     */
    private List<CidsBean> cids;

    /** The bean parsed from the answer's JSON, or null when it does not parse. */
    public static FolSubscribeBean objectFromData(String str) {
        try {
            return JSON.parseObject(str, FolSubscribeBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    public void setCids(List<CidsBean> cids) {
        this.cids = cids;
    }

    public static class CidsBean {
        private String cid;
        /**
         * A column whose outcome the answer leaves out reads as not successful.
         */
        private boolean success;
        private String msg;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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
    }
}
