/*
 * Downloads a new APK on the IntentService worker thread and reports each stage to the
 * ResultReceiver passed in the intent. onHandleIntent reads the URL, the version code and the
 * receiver, then starts the download. The callback sends 0 on start, 1 with the file path on
 * success and 2 on failure, while onProgress sends 3 with a percentage. Success stores the APK
 * path in the cache, and failures clear it.
 */
package com.galvovex.zhanjiang.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.core.glide.ProgressListener;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.network.download.core.DownloadManager;

import java.io.File;

/**
 * 后台下载新版本服务
 */
public class DownloadNewVersionService extends IntentService implements ProgressListener {


    private String downloadUrl;
    private String versionCode;
    private Context context;
    private ReaderApplication application = null;
    private ResultReceiver receiver = null;
    /**
     * Shared cache holding the downloaded APK path under download_new_version_path.
     */
    CacheManager cacheStore = CacheManager.getInstance(ReaderApplication.applicationContext);

    public DownloadNewVersionService() {
        super("DownloadNewVersionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Throws ClassCastException unless the application class is ReaderApplication.
        application = (ReaderApplication) getApplication();
        context = application.getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            downloadUrl = intent.getStringExtra("new_version_url");
            versionCode = intent.getStringExtra("new_version_code");
            // Kept in a field because onProgress, outside this method, also sends through it.
            receiver = intent.getParcelableExtra("receiver");
                // The file name joins the app_name_en text, "_", the version code and ".apk". With
                // version code "25" it ends in "_25.apk".
                DownloadManager.getInstance(this).download(downloadUrl,context.getString(R.string.app_name_en) + "_"+ versionCode+".apk",
                        new DownloadCallback<String>() {
                            @Override
                            public void onSuccess(String path) {
                                // A reported path whose file does not exist is handled like a
                                // failure: result 2 is sent and the cached path is cleared.
                                if (new File(path).exists()) {
                                    Bundle resultData = new Bundle();
                                    // The receiver branches on the code passed to send; the same
                                    // number is also stored in the bundle under
                                    // download_new_version.
                                    resultData.putInt("download_new_version", 1);
                                    resultData.putString("download_new_version_path", path);
                                    //将下载好的apk路径保存
                                    cacheStore.put("download_new_version_path",""+path);
                                    receiver.send(1, resultData);
                                } else {
                                    Bundle resultData = new Bundle();
                                    resultData.putInt("download_new_version", 2);
                                    //清空保存的apk路径
                                    cacheStore.put("download_new_version_path","");
                                    receiver.send(2, resultData);
                                }
                            }

                            @Override
                            public void onStart() {
                                Bundle resultData = new Bundle();
                                resultData.putInt("download_new_version", 0);
                                receiver.send(0, resultData);
                            }

                            @Override
                            public void onFail(String m) {
                                Bundle resultData = new Bundle();
                                resultData.putInt("download_new_version", 2);
                                cacheStore.put("download_new_version_path","");
                                receiver.send(2, resultData);
                            }
                        });
        } catch (Exception e) {
            // Any exception while reading extras or starting the download is only printed, and no
            // result reaches the receiver.
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes, boolean done) {
        // Truncates toward zero. For example, 512 of 2048 bytes gives 25, and 1023 of 1024 gives
        // 99.
        int progress = (int) (((double) currentBytes / totalBytes) * 100);
        AppLog.log("DownloadNewVersionService", "-DownloadNewVersionService-progress-:" + progress);
        //进度
        Bundle resultData = new Bundle();
        resultData.putInt("download_new_version", 3);
        resultData.putInt("download_new_version_progress", progress);
        // Sent on every call; the receiver decides how often the notification changes.
        receiver.send(3, resultData);
    }


}
