// Stand-in for com.cmstopcloud.librarys.utils.AppUtil from the CMS vendor's utility library
// (served by no registry): only the members the app's code calls, doing the real thing.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
}
