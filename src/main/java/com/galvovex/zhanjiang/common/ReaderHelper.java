package com.galvovex.zhanjiang.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.core.network.http.HttpManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The other version's column documents: the *Generate calls fetch a column's sub-columns or
 * articles from the server into the store folder (FileUtils.getStorePlace), the get* calls read
 * them back. They run on the calling thread; a failed fetch leaves the old document, and a
 * missing document reads as null.
 */
public class ReaderHelper {

    private static File columnsDoc(int parentColumnId) {
        // One document per parent column: parent 12 is kept in columns_12.json.
        return new File(FileUtils.getStorePlace(), "columns_" + parentColumnId + ".json");
    }

    private static File articlesDoc(String storePlace, int columnId) {
        return new File(storePlace, "articles_" + columnId + ".json");
    }

    private static void fetch(String page, Map<String, String> params, File doc) {
        try {
            String data = HttpManager.getInstance().requestNow("https://h5.newsapp.example/api/" + page, params);
            Files.write(doc.toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the old document, if any, stays
        }
    }

    private static String read(File doc) {
        try {
            // A missing document reads as null rather than an empty list, so callers can tell a
            // column never fetched from one with no entries.
            return doc.exists() ? new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Fetches the sub-columns of parentColumnId. */
    public static void columnsDocGenerate(Context context, String columnServer, int siteId, int parentColumnId, int version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", String.valueOf(siteId));
        params.put("parentColumnId", String.valueOf(parentColumnId));
        // The file name holds only parentColumnId, and getColumnsByAttId reads it back by that
        // same id.
        fetch("special/columns", params, columnsDoc(parentColumnId));
    }

    /** The fetched sub-columns of parentColumnId, or null. */
    public static ArrayList<Column> getColumnsByAttId(Context context, int siteId, int parentColumnId) {
        String text = read(columnsDoc(parentColumnId));
        if (text == null) {
            return null;
        }
        ArrayList<Column> columns = new ArrayList<>();
        // Each row must be an object. Only columnID and columnName are kept, and a missing
        // columnID reads as 0.
        for (Object row : JSON.parseArray(text)) {
            Column column = new Column();
            column.columnId = ((JSONObject) row).getIntValue("columnID");
            column.columnName = ((JSONObject) row).getString("columnName");
            columns.add(column);
        }
        return columns;
    }

    /** Fetches count articles of columnId from start. */
    public static void columnTextFilesDocGenerate(Context context, String columnServer, int columnId, int lastFileId,
                                                  int version, int start, int count, int parentColumnId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", String.valueOf(columnId));
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        // There is one document per column, so fetching a later page replaces the earlier one
        // instead of adding to it.
        fetch("special/articles", params, articlesDoc(FileUtils.getStorePlace(), columnId));
    }

    /** The fetched articles document of columnId ("list" holds the articles), or null. */
    public static HashMap<String, Object> getColumnAtricalsMap(Context context, int columnId, int start, int count,
                                                               String storePlace, int parentColumnId) {
        String text = read(articlesDoc(storePlace, columnId));
        if (text == null) {
            return null;
        }
        // Copies only the top level; nested values stay fastjson objects, which
        // getColumnArticalsList casts.
        return new HashMap<String, Object>(JSON.parseObject(text));
    }

    /** The articles of a document, each as its fields in text. */
    public static ArrayList<HashMap<String, String>> getColumnArticalsList(HashMap<String, Object> map) {
        ArrayList<HashMap<String, String>> articles = new ArrayList<>();
        // "list" must hold a JSON array of objects.
        for (Object row : (JSONArray) map.get("list")) {
            HashMap<String, String> article = new HashMap<>();
            for (Map.Entry<String, Object> field : ((JSONObject) row).entrySet()) {
                // Every value becomes text: 12 becomes "12", and a JSON null becomes "null", which
                // ArticleLauncher treats as a missing id.
                article.put(field.getKey(), String.valueOf(field.getValue()));
            }
            articles.add(article);
        }
        return articles;
    }
}
