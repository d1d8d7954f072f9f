// Stand-in for com.cmstopcloud.librarys.utils.AppUtil from the CMS vendor's utility library
// (served by no registry): only the members the app's code calls, doing the real thing.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.SharedPreferences;
import android.text.TextUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppUtil {

    /** True when the active network is connected over Wi-Fi (needs ACCESS_NETWORK_STATE). */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static File localFile(Context context, String key) {
        return new File(new File(context.getFilesDir(), "locate"), key);
    }

    /** Keeps the serializable data in the app's files under key, replacing what was there. */
    public static void saveDataToLocate(Context context, String key, Object data) {
        File file = localFile(context, key);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** Adds a read content id to the list of read ids. */
    public static synchronized void addStringToReadedString(Context context, String contentId) {
        if (contentId == null || contentId.isEmpty()) {
            return;
        }
        List<String> ids = getReadedStrings(context);
        if (!ids.contains(contentId)) {
            ids.add(contentId);
            readedPrefs(context).edit().putString("readed", TextUtils.join(",", ids)).apply();
        }
    }

    /** The read content ids, oldest first. */
    public static synchronized List<String> getReadedStrings(Context context) {
        String joined = readedPrefs(context).getString("readed", "");
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static SharedPreferences readedPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("readed_string", Context.MODE_PRIVATE);
    }

    /** The data kept under key, or null when there is none or it can no longer be read. */
    public static Object loadDataFromLocate(Context context, String key) {
        File file = localFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Sends an empty message with the code what to handler. */
    public static void SendMessage(android.os.Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }
}
