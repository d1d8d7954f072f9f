// Stand-in for com.cmstopcloud.librarys.utils.FastJsonTools from the CMS vendor's utility library
// (served by no registry): the fastjson conversions the app's code calls.
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJsonTools {

    public static <T> T createJsonBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /** A list of cls from a JSON array given as text or as parsed JSON. */
    public static <T> List<T> createJsonToListBean(Object json, Class<T> cls) {
        return JSON.parseArray(json instanceof String ? (String) json : JSON.toJSONString(json), cls);
    }
}
