/*
 * Gates image picking, camera capture and video recording behind Android runtime permissions, then
 * launches the matching screen for a result; audio recording is launched with no check. Entry
 * methods such as pickImage and recordVideoFragment first store the request in static fields, then
 * call hasPermissions. If everything is granted they launch at once. Otherwise a system permission
 * request is raised and the flow resumes later in onPermissionResult, which works only if
 * requestPermissionsWithCallback has already registered a callback on the hosting activity.
 * Because the pending state is static, a second entry call before the result arrives overwrites
 * the first.
 */
package app.news.data;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import util.ColorResUtils;

public class MediaPermissionHelper {
    /**
     * Written by the image entry methods and read by onPermissionResult after a delayed grant, to
     * choose between camera and gallery.
     */
    public static boolean cameraRequested;
    public static boolean recordVideo;
    /**
     * Replaced with a new millisecond-based name on every camera launch, so only the latest
     * capture's name is kept.
     */
    public static String cameraFileName;
    /**
     * Set to 0 by the image entry methods and 1 by recordVideoFragment; any other value makes
     * onPermissionResult launch nothing even when all permissions are granted.
     */
    public static int pendingAction;

    public static ArrayList<UploadFileEntity> uploadFiles = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static ArrayList<FileEntity> fileEntities = new ArrayList<FileEntity>();

    /**
     * Always returns true below API 23, where permissions are granted at install. Otherwise it
     * returns true only if every entry is granted. A false result means a request is now pending
     * and the caller must not launch anything yet.
     */
    public static boolean hasPermissions(Activity context, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        List<String> noPermission = new ArrayList<>();
        for (String permission : permissions) {
            int result = ColorResUtils.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                noPermission.add(permission);
            }
        }
        if (noPermission.size() > 0) {
            // The whole array is requested under code 100, not just the missing entries. The
            // answer arrives asynchronously, so the resume happens through the registered callback
            // rather than here.
            ActivityCompat.requestPermissions(context, permissions, 100);
            return false;
        }
        return true;
    }

    /**
     * Registers the resume logic on BaseActivity or BaseFragmentActivity; both branches differ
     * only in the cast. For any other activity type nothing is registered, and a delayed grant
     * will not restart the flow. The lists captured here are the ones used on resume, not the ones
     * later passed to the entry methods.
     */
    public static void requestPermissionsWithCallback(final Activity activity, final ArrayList<String> imagePaths,
                                                      final ArrayList<VideoEntity> datas, final boolean isFromNewsBrokeEdit,
                                                      final PermissionListener listener) {
        if (activity instanceof BaseActivity) {
            BaseFragmentActivity.PermissionCallback callback = new BaseFragmentActivity.PermissionCallback() {
                @Override
                public void noPermission(List<String> permissions) {
                    onPermissionResult(permissions, activity, imagePaths, datas, isFromNewsBrokeEdit, listener);
                }
            };
            ((BaseActivity) activity).setPermissionCallback(callback);
        } else if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity.PermissionCallback callback = new BaseFragmentActivity.PermissionCallback() {
                @Override
                public void noPermission(List<String> permissions) {
                    onPermissionResult(permissions, activity, imagePaths, datas, isFromNewsBrokeEdit, listener);
                }
            };
            ((BaseFragmentActivity) activity).setPermissionCallback(callback);
        }
    }

    public static void requestPermissions(final Activity activity, final ArrayList<String> imagePaths,
                                          final boolean isFromNewsBrokeEdit, final PermissionListener listener) {
        requestPermissionsWithCallback(activity, imagePaths, null, isFromNewsBrokeEdit, listener);
    }

    public static void onPermissionResult(List<String> permissions, Activity activity, ArrayList<String> imagePaths,
                                          ArrayList<VideoEntity> datas, boolean isFromNewsBrokeEdit, PermissionListener listener) {
        // An empty list means nothing was denied, so the stored pendingAction decides which flow
        // to restart.
        if (permissions.size() == 0) {
            if (pendingAction == 0) {
                startImageFlow(activity, imagePaths, cameraRequested);
            } else if (pendingAction == 1) {
                // The resumed video flow uses the activity-level launcher, so no mediaList is sent
                // even if the request began in recordVideoFragment.
                startVideoUpload(activity, datas, recordVideo, isFromNewsBrokeEdit);
            }
            if (listener != null) {
                // The listener is told only on the fully granted path, and always receives an
                // empty list.
                listener.noPermission(permissions);
            }
            return;
        }
        // Only the first denied permission is examined. When the platform says no rationale is
        // needed for it, a dialog is shown; its positive button only dismisses it, and the flow is
        // not retried.
        String first = permissions.get(0);
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, first);
        if (!showRationale) {
            ActivityUtils.showPermDialog(activity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onPositiveClick(Dialog dialog, View button) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(Dialog dialog, View button) {
                }
            });
        }
    }

    public interface PermissionListener {
        void noPermission(List<String> permissions);
    }

    /**
     * Starts the audio screen from the fragment with request code 102, so the result is delivered
     * to that fragment.
     */
    public static void startAudioRecord(Fragment fragment, List<AudioEntity> audioList, ArrayList<BrokeMediaIndex> mediaList,
                                        boolean isFromNewsBrokeEdit) {
        Intent intent = new Intent(fragment.getActivity(), BrokeAudioRecordActivity.class);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putExtra("mediaList", mediaList);
        fragment.startActivityForResult(intent, 102);
        AnimationUtil.setActivityAnimation(fragment.getActivity(), 0);
    }

    /**
     * For example, with isCameraRequested true and CAMERA missing, both permissions are requested
     * and this returns without launching. A later empty result list in onPermissionResult sees
     * pendingAction 0 and cameraRequested true, and opens the camera.
     */
    public static void pickImage(Activity context, ArrayList<String> imagePaths, boolean isCameraRequested) {
        MediaPermissionHelper.cameraRequested = isCameraRequested;
        pendingAction = 0;
        String[] permissions;
        if (isCameraRequested) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (hasPermissions(context, permissions)) {
            startImageFlow(context, imagePaths, isCameraRequested);
        }
    }

    /**
     * Same gating as pickImage, but the launch goes through the fragment so the result returns
     * there; mediaList is forwarded only to the gallery screen.
     */
    public static void pickImageFragment(Fragment context, ArrayList<String> imagePaths, ArrayList<BrokeMediaIndex> mediaList, boolean isCameraRequested) {
        MediaPermissionHelper.cameraRequested = isCameraRequested;
        pendingAction = 0;
        String[] permissions;
        if (isCameraRequested) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (hasPermissions(context.getActivity(), permissions)) {
            startImageFlowFragment(context, imagePaths, mediaList, isCameraRequested);
        }
    }

    public static void startImageFlow(Activity context, ArrayList<String> imagePaths, boolean isCameraRequested) {
        if (isCameraRequested) {
            // A launch at millisecond time 123456 produces the name 123456.jpg, which is passed to
            // the camera under request code 103.
            cameraFileName = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(context, 103, cameraFileName);
        } else {
            // Gallery selection uses request code 104 and receives the current path list.
            ActivityUtils.startSelectImageActivity(context, imagePaths, 104);
        }
    }

    public static void startImageFlowFragment(Fragment context, ArrayList<String> imagePaths, ArrayList<BrokeMediaIndex> mediaList, boolean isCameraRequested) {
        if (isCameraRequested) {
            cameraFileName = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(context, 103, cameraFileName);
        } else {
            ActivityUtils.startSelectImageActivity(context, imagePaths, mediaList, 104);
        }
    }

    public static void recordVideoFragment(Fragment context, ArrayList<VideoEntity> datas, ArrayList<BrokeMediaIndex> mediaList,
                                           boolean isRecord, boolean isFromNewsBrokeEdit) {
        // The state must be stored before hasPermissions, because a denied check defers the launch
        // to onPermissionResult, which reads these fields.
        pendingAction = 1;
        recordVideo = isRecord;

        // Only CAMERA is checked for video, unlike the image flows, which also need storage
        // reading.
        final String[] permissions = {Manifest.permission.CAMERA};

        if (hasPermissions(context.getActivity(), permissions)) {
            startVideoUploadFragment(context, datas, mediaList, isRecord, isFromNewsBrokeEdit);
        }
    }

    /**
     * Launches the video screen under request code 101; datas goes in as a parcelable list, and
     * the same code is used whether recording or choosing.
     */
    public static void startVideoUpload(Activity context, ArrayList<VideoEntity> datas, boolean isRecord, boolean isFromNewsBrokeEdit) {
        Intent intent = new Intent(context, VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", datas);
        context.startActivityForResult(intent, 101);
        // The transition animation is applied after the start call, so it affects the screen just
        // launched.
        AnimationUtil.setActivityAnimation(context, 0);
    }



    /**
     * Same extras as startVideoUpload plus mediaList, started from the fragment so code 101
     * returns to that fragment.
     */
    public static void startVideoUploadFragment(Fragment context, ArrayList<VideoEntity> datas, ArrayList<BrokeMediaIndex> mediaList,
                                                boolean isRecord, boolean isFromNewsBrokeEdit) {
        Intent intent = new Intent(context.getActivity(), VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", datas);
        intent.putExtra("mediaList", mediaList);
        context.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(context.getActivity(), 0);
    }
}
