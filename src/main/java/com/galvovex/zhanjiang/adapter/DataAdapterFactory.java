/*
 * Keeps article lists per screen and column: setDataList files a list under its activity and
 * column id, replacing any earlier one, and getDataList returns it; both lock the class.
 */
package com.galvovex.zhanjiang.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The article lists a screen has loaded, kept per screen and column.
 */
public class DataAdapterFactory {
    /**
     * Weak keys let a screen's lists go once that activity is otherwise unreachable.
     */
    private static final Map<Activity, HashMap<Integer, ArrayList<HashMap<String, String>>>> lists = new WeakHashMap<>();

    public static synchronized void setDataList(Activity activity, ArrayList<HashMap<String, String>> list, int columnId) {
        HashMap<Integer, ArrayList<HashMap<String, String>>> columns = lists.get(activity);
        if (columns == null) {
            columns = new HashMap<>();
            lists.put(activity, columns);
        }
        columns.put(columnId, list);
    }

    /** The list kept for the column, empty when none. */
    public static synchronized ArrayList<HashMap<String, String>> getDataList(Activity activity, int columnId) {
        HashMap<Integer, ArrayList<HashMap<String, String>>> columns = lists.get(activity);
        ArrayList<HashMap<String, String>> list = columns == null ? null : columns.get(columnId);
        // A missing screen or column yields a fresh empty list, which is not stored, so callers
        // need no null check.
        return list == null ? new ArrayList<HashMap<String, String>>() : list;
    }
}
