/*
 * Saves a Bitmap as a JPEG in the shared DCIM/<package name> folder and returns its file path, or
 * null on failure, showing a success or failure toast. saveBitmap picks the route by API level:
 * below Q it writes the file directly and asks the media scanner to index it. From Q on, it
 * inserts a pending MediaStore row built by buildImageValues, streams the JPEG into it, then
 * clears the pending flag. The file path is then read back from the row's DATA column.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {
    /**
     * Names the image after the current time in milliseconds, e.g. 1234.jpg. It places it under
     * DCIM/<package name> through RELATIVE_PATH, which only the Q and later route uses.
     */
    public static ContentValues buildImageValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        //标记为待处理，防止其它应用读取到
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    /**
     * Queries only the DATA column and reads it from the first row of the cursor, so it relies on
     * the insert having produced exactly one row for this uri.
     */
    private static String getFilePathFromUri(Context context, Uri uri) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        cursor.moveToFirst();
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    private static void logSaveResult(String path, Uri uri) {
        Log.d("SaveUtils", "saveImgToAlbum: " + path + " " + uri);
    }

    /**
     * A null bitmap fails at once with a toast and a null result. Otherwise the result is the
     * saved file's absolute path, or null if writing failed.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show(context, context.getString(R.string.save_fail));
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToFile(context, bitmap);
        } else {
            return saveBitmapToMediaStore(context, bitmap);
        }
    }

    private static String saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        Uri imageUri;
        // 判断内存卡是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            imageUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }

        ContentValues values = buildImageValues(context);
        // Creates the row while it is still pending; a null uri means there is nowhere to write,
        // so it returns null without a toast.
        Uri uri = context.getContentResolver().insert(imageUri, values);
        OutputStream os = null;
        if (uri == null) {
            return null;
        }
        try {
            os = context.getContentResolver().openOutputStream(uri);
            // Quality 50 trades size for detail. This route leaves the bitmap unrecycled, unlike
            // saveBitmapToFile.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);

            // Clearing first makes the update touch only IS_PENDING, and setting it to 0 makes the
            // image visible to other apps.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);

            ToastUtils.show(context, context.getString(R.string.save_success));
            return getFilePathFromUri(context, uri);
        } catch (Exception e) {
            // Removes the pending row so a failed save leaves no empty image entry behind.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
            ToastUtils.show(context, context.getString(R.string.save_fail));
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String saveBitmapToFile(Context context, Bitmap bitmap) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // The path is DCIM/<package name>/<millis>.jpg, so getParentFile below is the package
        // folder.
        File file = new File(folder, context.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
            // The bitmap is recycled after compressing, so callers must not draw it again after
            // saving on this route.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } catch (IOException e) {
            ToastUtils.show(context, context.getString(R.string.save_fail));
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 扫描文件，通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, (path, uri) -> {
            logSaveResult(path, uri);
        });
        ToastUtils.show(context, context.getString(R.string.save_success));
        return file.getAbsolutePath();
    }
}
