/*
 * Turns JSON text into a payment response that holds a success flag and a list of payment records,
 * using Gson to fill the private fields from JSON keys of the same name. Both bean types offer the
 * same parsers: a whole-string object or array parse, and a keyed variant. The keyed variant first
 * opens the text as an org.json object, reads the string under the given key and hands that string
 * to Gson. The keyed variants catch JSONException and return null for a single bean or a new empty
 * list for an array; Gson's own parse errors are not caught.
 */
package com.galvovex.zhanjiang.pay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both this class and ListBean are Serializable, so a whole response can be serialized together
 * with its records.
 */
public class PayCommentBean implements Serializable{

    private boolean success;

    private ArrayList<ListBean> list;

    /**
     * Parses a top-level JSON array of responses; Gson returns null rather than a list when str is
     * null.
     */
    public static ArrayList<PayCommentBean> arrayPayCommentBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<PayCommentBean> element type, which
        // erasure would drop. Without it Gson would build generic maps instead of beans.
        Type listType = new TypeToken<ArrayList<PayCommentBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static PayCommentBean objectFromData(String str) {

        return new Gson().fromJson(str, PayCommentBean.class);
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One payment record. A key missing from the JSON leaves its int field at 0 and its String
     * field null.
     */
    public static class ListBean implements Serializable{
        private int uid;
        private String faceUrl;
        private String nickName;
        private String payChannel;
        private String articalTitle;
        private int payAmount;
        private String payTime;
        private int payStatus;
        private int aid;

        public static ArrayList<ListBean> arrayListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public int getUid() {
            return uid;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getArticalTitle() {
            return articalTitle;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getAid() {
            return aid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setArticalTitle(String articalTitle) {
            this.articalTitle = articalTitle;
        }

        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        /**
         * For str {"data": ...} and key "data", the value under data is read as a string and
         * parsed as one record. A missing key or malformed outer text throws JSONException, which
         * is printed and turns into a null result.
         */
        public static ListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static ArrayList<ListBean> arrayListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ListBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns an empty list rather than null on JSONException, so callers can iterate
            // without a null check; the single-object variants return null instead.
            return new ArrayList<>();
        }
    }
    /**
     * Same keyed lookup as ListBean.objectFromData, but Gson builds a whole response, including
     * its nested record list.
     */
    public static PayCommentBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PayCommentBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A missing key or malformed outer JSON yields a new empty list, while malformed text under
     * the key still throws from Gson.
     */
    public static ArrayList<PayCommentBean> arrayPayCommentBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PayCommentBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
