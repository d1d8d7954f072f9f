/*
 * Lets the user record a video or pick one from the gallery, uploads a chosen video, and reports
 * the outcome to the caller's handler as a JSON string. selectVideo registers this object as the
 * activity's permission callback and shows a two-option dialog; recording needs the camera
 * permission first, and noPermission resumes that path once permissions are settled. uploadVideo
 * is called separately with the chosen VideoEntity. It extracts a Base64 cover frame, runs an
 * UploadTask, mirrors progress into a ProgressBar on the UI thread, and sends a "videoSelect"
 * result marked "complete" or "failed". The uploading flag, set by uploadVideo and cleared by its
 * callbacks, makes selectVideo refuse a new selection while an upload runs.
 */
package app.jssdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkVideoEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import util.ColorResUtils;
import app.upload.UploadTask;
import app.util.LogUtils;

public class JsVideoSelector implements BaseFragmentActivity.PermissionCallback {

    private Activity activity;
    private Handler handler;

    /**
     * Request code sent with every runtime permission request made here.
     */
    protected final int requestCode = 100;

    /**
     * True from the start of uploadVideo until its success or failure callback runs; while set,
     * selectVideo only shows a toast.
     */
    private boolean uploading;

    public JsVideoSelector(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Below API 23 there are no runtime permissions, so it reports granted at once. Otherwise, if
     * any entry is not granted, the whole array is requested again, not just the missing ones, and
     * false is returned so the caller stops and waits for the permission result.
     */
    private boolean checkPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> checkPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (ColorResUtils.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                checkPermission.add(permission);
            }
        }
        if (checkPermission.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        }
        return true;
    }

    /**
     * The boolean "isRecord" extra tells VideoUploadActivity whether to record a new video or
     * browse the gallery.
     */
    private void openVideoActivity(boolean isRecord) {
        Intent videoIntent = new Intent(activity, VideoUploadActivity.class);
        videoIntent.putExtra("isRecord", isRecord);
        activity.startActivity(videoIntent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Wraps the entity under method "videoSelect" and posts it as message 200 whose obj is the
     * JSON string. If serialization throws, the trace is printed and nothing is posted.
     */
    private void sendVideoResult(JsSdkVideoEntity videoEntity) {
        JsSdkEntity<JsSdkVideoEntity> jsSdkEntity = new JsSdkEntity<>();
        jsSdkEntity.setMethod("videoSelect");
        jsSdkEntity.setData(videoEntity);
        try {
            String eventJson = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = eventJson;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadVideo(Activity context, VideoEntity videoEntity, final ProgressBar progressBar, final int duration) {
        String videoCoverBase64="";
        // The cover is requested at 800 by 600; if no frame can be read, thumb stays an empty
        // string and the upload still goes ahead.
        Bitmap videoCover = AppImageUtils.getVideoBitmap(context, videoEntity.getPath(), 800, 600);
        if(videoCover!=null){
            videoCoverBase64 = AppImageUtils.bitmapToBase64(videoCover);
        }

        uploading = true;
        // Final copy so the anonymous callback can capture the cover.
        final String thumb=videoCoverBase64;

        UploadFileEntity uploadFileEntity = new UploadFileEntity(videoEntity.getPath(), "video", 0);
        new UploadTask(this.activity, uploadFileEntity, 1, new UploadSubscriber<FileEntity>() {
            @Override
            public void onFailure(Throwable e) {
                JsSdkVideoEntity videoEntity = new JsSdkVideoEntity();
                videoEntity.setStatus("failed");
                sendVideoResult(videoEntity);
                uploading = false;
            }

            @Override
            public void onLoading(long current, long total) {
                // Integer percentage, e.g. current 512 of total 2048 gives 51200 / 2048 = 25.
                final int progress = (int) (current * 100 / total);
                LogUtils.debug("JSSDK", "uploadVideo:current=" + current + ",total=" + total + ",progress=" + progress);
                // The bar is a view, so the update is posted to the activity's UI thread instead
                // of running in the callback's thread.
                context.runOnUiThread(() -> {
                    updateProgress(progressBar, progress);
                });
            }

            @Override
            public void onSuccess(FileEntity result) {
                JsSdkVideoEntity resultEntity = new JsSdkVideoEntity();
                // Duration comes from the VideoEntity; video id and URL come from the server's
                // FileEntity.
                resultEntity.setVideoDuration(videoEntity.getDuration());
                resultEntity.setVideoId(result.getVid());
                resultEntity.setVideoUrl(result.getUrl());
                resultEntity.setStatus("complete");
                resultEntity.setThumb(thumb);
                sendVideoResult(resultEntity);
                uploading = false;
            }
        }).start();
    }

    private static void updateProgress(ProgressBar progressBar, int progress) {
        progressBar.setProgress(progress);
    }

    public void selectVideo() {
        // Registered before the uploading check so permission results for this dialog come back to
        // this selector.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setPermissionCallback(this);
        }
        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_video));
            return;
        }
        DialogUtils.getInstance(activity).showAlertDialogOption(activity.getString(R.string.open_video), activity.getString(R.string.open_video_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int which) {
                // Option 0 records and needs CAMERA; if it is not yet granted, nothing opens here.
                // Option 1 opens the gallery with no permission check.
                switch (which) {
                    case 0:
                        if (checkPermissions(new String[]{Manifest.permission.CAMERA})) {
                            openVideoActivity(true);
                        }
                        break;
                    case 1:
                        openVideoActivity(false);
                        break;
                }
            }
        });
    }

    @Override
    public void noPermission(List<String> noPermissions) {
        // Runs only when no permission was denied; it opens recording if the camera is now
        // granted, and the gallery otherwise.
        if (noPermissions == null || noPermissions.isEmpty()) {
            openVideoActivity(ColorResUtils.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        }
    }
}
