/*
 * Drives an update dialog and a status-bar notification while a new APK downloads in the
 * background, then launches the system installer. The download side sends numbered results into
 * onReceiveResult: 0 shows the dialog and posts the notification, 3 carries a percentage, 1
 * carries the saved file path and 2 reports failure. initDialog runs once in the constructor, so
 * the dialog exists before any result arrives. showNotification creates the notification manager
 * and builder that the progress, success and failure paths later reuse. The forceUpdate flag
 * decides whether the user may leave the dialog, and downloadComplete with filePath lets a later
 * tap retry installation.
 */
package com.galvovex.zhanjiang.updateVersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.base.BaseAppCompatActivity;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.materialdialogs.MaterialDialog;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * When this object travels inside an Intent, the other side gets a ResultReceiver proxy whose send
 * calls come back here through onReceiveResult.
 */
@SuppressLint("ParcelCreator")
public class DownloadNewVersionReceiver extends ResultReceiver {

    private static final String TAG = DownloadNewVersionReceiver.class.getSimpleName();
    private MaterialDialog dialog = null;
    private MaterialProgressBar progressBar;
    private Activity activity;
    private Context context;
    private NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Last percentage pushed to the notification; the dialog bar gets every value, but the
     * notification only gets larger jumps.
     */
    private int lastProgress = 0;
    /**
     * The same id is used to post, update and cancel the download notification.
     */
    private int notificationId = 10086;
    private LinearLayout bottomLayout;
    private TextView completeMsgView;
    private String filePath;
    /**
     * When true, the user cannot leave the dialog: the message view is disabled during the
     * download, back presses are consumed, and a failed download ends the app.
     */
    private boolean forceUpdate = false;
    //是否下载完毕
    private boolean downloadComplete = false;
    /**
     * themeGray == 1 switches the widgets to grey; any other value uses themeColor.
     */
    private ThemeData theme;
    private String updateContent;//更新文案

    /**
     * The Handler passed to super decides which thread onReceiveResult runs on.
     */
    public DownloadNewVersionReceiver(Activity activity, Handler mHander, boolean forceUpdate, String updateContent) {
        super(mHander);
        CacheManager.getInstance(ReaderApplication.applicationContext);
        // Throws ClassCastException unless the application object implements ThemeData.
        theme = (ThemeData) ReaderApplication.applicationContext;
        this.activity = activity;
        this.context = activity;
        this.forceUpdate = forceUpdate;
        // Must be assigned before initDialog, which copies it into the content text view.
        this.updateContent=updateContent;
        initDialog();
    }

    /**
     * Dispatches on the result code sent by DownloadNewVersionService. Codes 1, 2 and 3 use
     * notificationManager or notificationBuilder, so code 0 must arrive first, because its
     * showNotification call creates them.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        AppLog.log(TAG, TAG + "-onReceiveResult-resultCode-" + resultCode);
        if (resultCode == 0) {
            showNotification();
            dialog.show();
        }
        if (resultCode == 3) {
            //进度
            int progress = resultData.getInt("download_new_version_progress");
            // Throttles notification updates. For example, with lastProgress 0 a value of 6 is
            // posted and stored, 11 is skipped because the difference is only 5, and 12 is posted.
            if (progress - lastProgress > 5) {
                lastProgress = progress;
                updateNotificationProgress(progress);
            }
            // The dialog bar is set on the UI thread whatever thread the Handler uses, and it gets
            // every value, not only the throttled ones.
            activity.runOnUiThread(new ProgressRunnable(progress));
        }
        if (resultCode == 1) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), activity.getString(R.string.down_success));
            // Read by the message view's click listener and by the back-key listener.
            downloadComplete = true;
            if (!forceUpdate) //强制更新的时候不自动隐藏对话框
                dialog.dismiss();
            // Re-enables the message view. In force mode the dialog stays open, so tapping it
            // calls installApk again, for example after the unknown-sources permission has been
            // granted.
            completeMsgView.setEnabled(true);
            completeMsgView.setText(activity.getString(R.string.down_success_install));
            filePath = resultData.getString("download_new_version_path");
            // Cancels the notification, then either starts the installer or first opens the
            // permission settings.
            installApk();
        }
        if (resultCode == 2) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), activity.getString(R.string.download_new_version_fail));
            dialog.dismiss();
            notificationManager.cancel(notificationId);
            // With forceUpdate, a failed download closes the app: exitApp runs, then
            // System.exit(0) ends the process.
            if (forceUpdate) {
                ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                System.exit(0);
            }
        }
    }


    /**
     * 初始化dialog
     */
    private void initDialog() {
        // The dialog is not cancelable, and the custom layout must contain every view id looked up
        // below.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.customView(R.layout.home_update_custom_view, false);
        builder.cancelable(false);
        builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
        dialog = builder.build();
        if (dialog.getWindow() != null) {
            // android dialog表框灰边设置
            dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.md_transparent));
        }
        View view = dialog.getCustomView();
        // With no custom view, progressBar and completeMsgView stay null.
        if (null != view) {  // 动态更新内容
            ImageView sdvHeader = (ImageView) ButterKnife.findById(view, R.id.iv_update);
            TextView tvContent = (TextView) ButterKnife.findById(view, R.id.tv_update_content);

            // Lets long update text scroll inside its own view.
            tvContent.setMovementMethod(new ScrollingMovementMethod());
            // With empty text, the layout's default text stays.
            if (!StringUtils.isEmpty(updateContent)) {
                tvContent.setText(updateContent);
            }

            progressBar = (MaterialProgressBar) view.findViewById(R.id.md_progress_update);
            progressBar.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.one_key_grey)));
            } else {
                // Color.parseColor throws IllegalArgumentException unless themeColor is a form it
                // accepts, such as "#RRGGBB".
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(theme.themeColor)));
            }
            // 确定取消按钮区域隐藏
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_update_bottom_ok_cancel);
            bottomLayout.setVisibility(View.GONE);

            // 后台下载完毕
            completeMsgView = (TextView) view.findViewById(R.id.tv_update_download_complete_msg);
            completeMsgView.setVisibility(View.VISIBLE);
            // Force mode asks the user to wait, while the other mode offers to continue the
            // download in the background.
            completeMsgView.setText(activity.getString(forceUpdate ? R.string.update_hold_on_text : R.string.update_background_text));
            //强制更新的时候不能点击
            completeMsgView.setEnabled(!forceUpdate);
            completeMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In non-force mode the dialog closes but the service keeps downloading, and
                    // the toast tells the user so.
                    if (!forceUpdate) {
                        dialog.dismiss();
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                activity.getResources().getString(R.string.new_downing_service));
                    } else {
                        // In force mode a tap only retries installation once the download has
                        // finished and a path is known.
                        if (downloadComplete && !StringUtils.isEmpty(filePath)) {
                            installApk();
                        }
                    }
                }
            });

            //设置圆角
            GradientDrawable completeBg = new GradientDrawable();
            // The values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the two bottom corners are rounded, by 12 px.
            float[] radii = new float[]{0, 0, 0, 0, 12, 12, 12, 12};
            completeBg.setCornerRadii(radii);
            if (theme.themeGray == 1) {
                //设置此view的颜色为灰色
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the header image greyscale.
                cm.setSaturation(0);
                sdvHeader.setColorFilter(new ColorMatrixColorFilter(cm));
                // Same state-list styling as the else branch, but in grey.
                completeMsgView.setTextColor(BitmapUtils.createColorStateList(context.getResources().getColor(R.color.one_key_grey), context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white)));
                completeBg.setColor(context.getResources().getColor(R.color.one_key_grey));
                completeMsgView.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, context.getResources().getDrawable(R.drawable.shape_center_bottom_nomal), completeBg, completeBg, completeBg));
            } else {
                completeMsgView.setTextColor(BitmapUtils.createColorStateList(Color.parseColor(theme.themeColor), context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white)));
                completeBg.setColor(Color.parseColor(theme.themeColor));
                completeMsgView.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, context.getResources().getDrawable(R.drawable.shape_center_bottom_nomal), completeBg, completeBg, completeBg));
            }
        }

            // A single back press in force mode is consumed, and if the download has already
            // finished it also exits the app. In non-force mode it returns false, so default
            // handling applies.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        AppLog.log(TAG, TAG + "-onKeyDown-update-\u5f3a\u5236\u66f4\u65b0\u4e0b\u8f7d\u4e2d-");
                        //强制更新且下载完毕时按返回键退出应用
                        if (forceUpdate && downloadComplete) {
                            ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                            // Ends the process after exitApp.
                            System.exit(0);
                        }
                        return forceUpdate;
                    } else {
                        // Every other key, and repeated back events while the key is held, are
                        // consumed.
                        return true;
                    }
                }
            });
    }

    /**
     * notification
     */
    private void showNotification() {
        // notificationManager is created here, so later cancel and notify calls depend on this
        // method running first.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.O) {
            // The same string serves as the channel id and as the builder's channel, so the two
            // always match.
            String name = context.getResources().getString(R.string.app_name_en);
            //定义一个通知的channel
            NotificationChannel channel = new NotificationChannel(name, context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(context, name);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.drawable.ic_notifi);
        }
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi));
        notificationBuilder.setContentTitle(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service1));
        notificationBuilder.setContentText(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service_progress));
        // The first notification has no progress bar until updateNotificationProgress adds one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Cancels the notification first, even when filePath is empty.
        notificationManager.cancel(notificationId);
        if (!StringUtils.isEmpty(filePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority.
                apkUri = FileProvider.getUriForFile(context, "com.galvovex.zhanjiang.fileprovider", new File(filePath));
                // Lets the installer read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // 8.0 请求安装未知应用来源的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
                    openUnknownSourcesSettings();
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);

        }
    }

    private void openUnknownSourcesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result for request code 10001 is delivered to the activity's onActivityResult.
        activity.startActivityForResult(intent, 10001);
    }

    /**
     * 更新状态栏的进度信息
     *
     * @param progress
     */
    private void updateNotificationProgress(final int progress) {
        // Each update posts from a new thread. All of these threads share notificationBuilder, and
        // each sets its progress and then posts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Determinate bar with a maximum of 100, matching the service's percentage scale.
                notificationBuilder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        }).start();
    }


    /**
     * Holds the percentage captured at creation, so each queued runnable shows its own value.
     */
    private class ProgressRunnable implements Runnable {

        int progress;

        private ProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            AppLog.log(TAG, TAG + "-currentProgress-" + this.progress + " ,max progress:" + dialog.getMaxProgress());
            // Updates the bar from the custom view, not the dialog's built-in progress.
            progressBar.setProgress(this.progress);
        }
    }
}
