/*
 * Lets a web page pick and upload photos. showPicker offers camera or gallery, checks runtime
 * permissions, and opens PicUploadActivity with the chosen source and limit. If permissions must
 * first be requested, the host BaseFragmentActivity later calls noPermission, which resumes the
 * remembered choice. uploadPictures starts one UploadTask per path and counts finished tasks down.
 * When the last one ends, it posts a "photoSelect" JSON reply to the handler, either complete with
 * the uploaded images or failed. The uploading flag blocks a new picker from the start of an
 * upload until that reply is built.
 */
package app.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.drabetro.cloud.activities.PicUploadActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkLocationEntity;
import com.drabetro.cloud.entities.JsSdkPictureEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import util.ColorResUtils;
import app.upload.UploadTask;
import app.util.LogUtils;

public class PhotoSelectBridge implements BaseFragmentActivity.PermissionCallback {

    private Activity activity;
    private Handler handler;
    protected final int requestCode = 100;
    /**
     * Largest number of images PicUploadActivity may return; showPicker sets it before each
     * picker.
     */
    private int maxCount = 1;
    /**
     * True from uploadPictures until sendUploadResult. While it is true, showPicker only shows a
     * toast.
     */
    private boolean uploading;
    private List<JsSdkPictureEntity.Imgs> selectedImages;
    /**
     * First location found during an upload. Once set it is kept across later images and later
     * uploads.
     */
    private JsSdkLocationEntity.JSLocation location;
    /**
     * Uploads still running. Each success or failure decrements it, and the callback that brings
     * it to 0 sends the result.
     */
    private int pendingCount;
    /**
     * Which option the user last chose, kept so noPermission can open the same source after a
     * permission request.
     */
    private boolean pendingCamera;

    public PhotoSelectBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setPermissionCallback(this);
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. Otherwise it collects
     * every permission whose check is not 0, the platform's granted value. If any are missing, it
     * requests the whole array with code 100 and returns false, and the caller resumes later in
     * noPermission.
     */
    private boolean hasPermissions(String[] perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        List<String> requestList = new ArrayList();
        for (String perm : perms) {
            if (ColorResUtils.checkSelfPermission(activity, perm) != 0) {
                requestList.add(perm);
            }
        }
        if (requestList.size() > 0) {
            ActivityCompat.requestPermissions(activity, perms, 100);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Index 0 is camera, which needs camera and storage read permission; index 1 is gallery, which
     * needs storage read only; any other index does nothing. pendingCamera is set before any
     * permission check so a later noPermission call opens the same source.
     */
    private void onPickerOption(int index) {
        pendingCamera = index == 0;
        if (index == 0) {
            if (hasPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"})) {
                startPicUpload(true);
            }
            return;
        }
        if (index == 1 && hasPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            startPicUpload(false);
        }
    }

    /**
     * PicUploadActivity receives the source as "isCamera" and the limit as "max".
     */
    private void startPicUpload(boolean camera) {
        Intent uploadIntent = new Intent(activity, PicUploadActivity.class);
        uploadIntent.putExtra("isCamera", camera);
        uploadIntent.putExtra("max", maxCount);
        activity.startActivity(uploadIntent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * The left, top, width and height values are passed through unchanged, with the screen width
     * under "distance". index picks the first photo shown from photoList.
     */
    public void openPicPreview(ArrayList<String> images, int index, int left, int top, int width, int height, int screenWidth, NewItem newItem) {
        Intent intent = new Intent(activity, DetailPicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", images);
        intent.putExtra("index", index);
        intent.putExtra("left", left);
        intent.putExtra("top", top);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("distance", screenWidth);
        intent.putExtra("newItem", newItem);
        activity.startActivity(intent);
    }


    public void showPicker(int max) {
        // Registers again on every call, so this bridge receives the next permission result even
        // if the activity's callback was replaced after construction.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setPermissionCallback(this);
        }

        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_image));
            return;
        }
        // Stored before the dialog opens, so startPicUpload uses it on both the direct path and
        // the permission path.
        maxCount = max;
        DialogUtils.getInstance(activity).showAlertDialogOption(activity.getString(R.string.open_camera), activity.getString(R.string.open_gallery), true, position -> onPickerOption(position));
    }

    /**
     * Clears uploading first, so the picker can be opened again even if serialization fails below.
     * A false success gives status "failed" and no image list.
     */
    private void sendUploadResult(boolean success) {
        uploading = false;
        JsSdkEntity<JsSdkPictureEntity> jsSdkEntity = new JsSdkEntity();
        jsSdkEntity.setMethod("photoSelect");
        JsSdkPictureEntity jsSdkPictureEntity = new JsSdkPictureEntity();
        if (success) {
            jsSdkPictureEntity.setStatus("complete");
            jsSdkPictureEntity.setImgs(selectedImages);
        } else {
            jsSdkPictureEntity.setStatus("failed");
        }
        jsSdkEntity.setData(jsSdkPictureEntity);
        try {
            String json = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noPermission(List<String> list) {
        // All requested permissions granted: open the picker option the user chose
        if (list == null || list.isEmpty()) {
            startPicUpload(pendingCamera);
        }
    }

    /**
     * The activity parameter is used only for runOnUiThread in progress updates; the tasks
     * themselves use the bridge's own activity. pendingCount is set to the full count before any
     * task starts, so a task that finishes quickly cannot reach 0 early.
     */
    public void uploadPictures(Activity activity, final List<String> list, final ProgressBar progressBar, int len) {
        uploading = true;
        selectedImages = new ArrayList();
        pendingCount = list.size();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            // Copy of the loop index that the callback's log line captures.
            int index = i;
            UploadFileEntity uploadFileEntity = new UploadFileEntity(path, "image", i);
            new UploadTask(this.activity, uploadFileEntity, 1, new UploadSubscriber<FileEntity>() {

                @Override
                public void onSuccess(FileEntity o) {
                    pendingCount--;
                    // Each image records its upload time in milliseconds, a size from FileUtlis
                    // for the returned file identifier, and the returned url.
                    JsSdkPictureEntity.Imgs img = new JsSdkPictureEntity.Imgs();
                    img.setCreateAt(System.currentTimeMillis());
                    img.setSize(FileUtlis.getFileOrFilesSize(o.getFile_identifier(), 2));
                    img.setUrl(o.getUrl());
                    // The location is looked up only until one is found. Without a fix the image
                    // gets null and the next success tries again. Once a fix exists it is cached
                    // and shared by the following images.
                    if (location == null) {
                        Location local = LocationUtils.getInstance().getLocation();
                        if (local == null) {
                            img.setLocation(null);
                        } else {
                            location = new JsSdkLocationEntity.JSLocation();
                            location.setLatitude(local.getLatitude());
                            location.setLongitude(local.getLongitude());
                            location.setAddress(LocationUtils.getInstance().getAreas());
                            img.setLocation(location);
                        }
                    } else {
                        img.setLocation(location);
                    }
                    selectedImages.add(img);
                    if (pendingCount == 0) {
                        // Reports complete if at least one image uploaded. For example, with 3
                        // paths and one failure, pendingCount goes 3, 2, 1, 0 in any order, and
                        // the last callback sends complete with 2 images.
                        sendUploadResult(!selectedImages.isEmpty());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // Failures add no image but still count down, so the reply goes out after the
                    // last task ends even when some uploads fail.
                    pendingCount--;
                    if (pendingCount == 0) {
                        sendUploadResult(!selectedImages.isEmpty());
                    }
                }

                @Override
                public void onLoading(final long current, final long total) {
                    LogUtils.debug("JSSDK", "uploadPicture:index=" + index + ",current=" + current + ",total=" + total);
                    // Posted through runOnUiThread because a ProgressBar must be changed on the UI
                    // thread.
                    activity.runOnUiThread(() -> updateProgress(list, progressBar, current, total));
                }

                private void updateProgress(List<String> paths, ProgressBar progressBar, final long current, final long total) {
                    // For a single image the bar shows byte progress: 300 of 1200 bytes gives 25.
                    // For several images it shows successful uploads over the total, ignoring
                    // bytes: 1 of 4 done gives 25.
                    if (paths.size() == 1) {
                        progressBar.setProgress((int) (current * 100 / total));
                    } else {
                        progressBar.setProgress(selectedImages.size() * 100 / paths.size());
                    }
                }
            }).start();
        }
    }
}
