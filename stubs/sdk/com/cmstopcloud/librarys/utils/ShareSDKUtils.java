// Stand-in for com.cmstopcloud.librarys.utils.ShareSDKUtils from the CMS vendor's utility library
// (served by no registry): the share SDK's one-click share sheet and the app icon copied to a file.
package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class ShareSDKUtils {

    /** Writes the drawable resId as a PNG to the app's files; returns its path. */
    public static String copyImage2Data(int resId, Context context) {
        File file = new File(context.getFilesDir(), "share_" + resId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /** Offers the share platforms; the one picked (or platform, when named) is handed title, text, link and picture. */
    public static void showShare(Context context, int appId, String platform, String summary, String url, String image, String title) {
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(summary);
        params.setTitleUrl(url);
        params.setUrl(url);
        params.setImageUrl(image);
        if (platform != null) {
            ShareSDK.getPlatform(platform).share(params);
            return;
        }
        final List<Platform> platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> platforms.get(which).share(params))
                .show();
    }
}
