/*
 * Shows two modal dialogs built from inflated layouts: a rating prompt that can send the user to
 * the app market, and an update prompt driven by the update entity cached in AppData.
 * checkAndShowUpdateDialog compares version strings with this build's number. When the build is
 * below the minimum it starts a download directly. Otherwise it shows the dialog only for a newer
 * version the user has not ignored, unless the update is forced. User choices are persisted
 * through SharePreferenceHelper, which is what keeps the same prompt from reappearing.
 */
package app.news.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.UpdateAppEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.UpdateApkManager;
import app.dialog2.CustomDialog;
import com.wondertek.cj_yun.R;

public class AppDialogHelper {

    /**
     * Opens the market listing for this app's own package. Any failure, such as no app handling
     * market URIs, is caught and reported with a toast instead of crashing.
     */
    private static void openAppMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the context passed in may not be an Activity, and
            // starting an activity from a non-Activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.no_app_market, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The ignore button and both rating buttons dismiss the dialog and record the rate time and
     * version code, so the prompt logic elsewhere can tell it was answered. The close button only
     * dismisses and records nothing.
     */
    public static void showRatingDialog(final Context context) {
        final Dialog dialog = new CustomDialog(context, R.style.dialog);
        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_rating_layout, null);
        root.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_6DP), Color.WHITE));

        dialog.setContentView(root);
        // Neither the back key nor an outside touch cancels the dialog, so it ends only through
        // one of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // This must come after setContentView: the view was inflated with a null parent, so it has
        // no layout params until the dialog attaches it.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_245DP);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(params);

        root.findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
            }
        });

        root.findViewById(R.id.btn_good_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
                openAppMarket(context);
            }
        });

        root.findViewById(R.id.btn_bad_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The negative rating also leads to the market, exactly like the positive one.
                SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
                openAppMarket(context);
            }
        });

        TextView btnClose = (TextView) root.findViewById(R.id.btn_close);
        BgTool.setTextColorAndIcon(context, btnClose, R.string.text_icon_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the root view's white drawable visible.
        dialogWindow.setBackgroundDrawableResource(com.example.qrcode.R.color.transparent);
        dialog.show();
    }

    /**
     * Returns true when it started a required download or showed the dialog, and also for a
     * required update when installing is not allowed. Returns false when there is nothing to
     * offer. It needs a live activity and a cached update entity.
     */
    public static boolean checkAndShowUpdateDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final UpdateAppEntity entity = AppData.getInstance().getUpdateAppEntity(activity);
        if (entity == null) {
            return false;
        }
        // Versions become integers by removing the dots. For example, "5.4.0" gives "540" and then
        // 540, which is compared with this build's number below.
        String minVersion = entity.getMinversion().replace(".", "");
        int minVersionNumber = Integer.valueOf(minVersion);
        String currentVersion = entity.getAppversion().replace(".", "");
        final int currentVersionNumber = Integer.valueOf(currentVersion);
        // 538 is this build's version number
        if (538 < minVersionNumber) {
            // Below the minimum version no dialog is shown. The download starts at once if a URL
            // exists and installs are allowed, and true is returned in every case so the caller
            // treats the update as handled.
            if (!TextUtils.isEmpty(entity.getDownload())) {
                if (!UpdateApkManager.canPackageInstall(activity)) {
                    return true;
                }
                new UpdateApkManager(activity, entity.getDownload()).startUpadateApk();
            }
            return true;
        }
        // A latest version that is not newer than this build means there is nothing to offer.
        if (538 >= currentVersionNumber) {
            return false;
        }
        int preVersionCode = SharePreferenceHelper.getLastIgnoreUpdateVersionCode(activity);
        // A forced update always shows the dialog. Otherwise it shows only when the latest version
        // differs from the one last ignored: ignoring 540 silences prompts until another number,
        // such as 541, arrives.
        if (entity.getForce() == 1 || currentVersionNumber != preVersionCode) {
            final Dialog dialog = new CustomDialog(activity, R.style.dialog);
            final View root = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update_layout, null);
            root.setBackground(ShapeUtils.createRectangleGradientDrawable(activity.getResources()
                    .getDimensionPixelSize(R.dimen.DIMEN_6DP), Color.WHITE));
            dialog.setContentView(root);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_280DP);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            root.setLayoutParams(params);

            TextView btnIgnore = (TextView) root.findViewById(R.id.btn_ignore);
            // For forced updates, ignore, not-now and close are all hidden, leaving the update
            // button as the only way out.
            btnIgnore.setVisibility(entity.getForce() == 1 ? View.GONE : View.VISIBLE);
            btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The stored version is what the check above compares against on later calls.
                    SharePreferenceHelper.setLastIgnoreUpdateVersionCode(activity, currentVersionNumber);
                }
            });

            TextView txtUpdateVersion = (TextView) root.findViewById(R.id.update_version);
            txtUpdateVersion.setText(entity.getAppversion());

            TextView txtUpdateContent = (TextView) root.findViewById(R.id.update_content);
            txtUpdateContent.setText(entity.getSummary());

            ScrollView scrollView = (ScrollView) root.findViewById(R.id.update_content_scroll);
            // Measuring with UNSPECIFIED specs gives the summary's natural height. If that reaches
            // 88dp, the scroll view is pinned to that height so longer text scrolls instead of
            // growing the dialog.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            scrollView.measure(widthMeasureSpec, heightMeasureSpec);
            int maxScrollHeight = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_88DP);
            if (scrollView.getMeasuredHeight() >= maxScrollHeight) {
                ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
                scrollParams.height = maxScrollHeight;
                scrollView.setLayoutParams(scrollParams);
            }

            TextView btnFastUpdate = (TextView) root.findViewById(R.id.btn_fast_update);
            btnFastUpdate.setBackground(ShapeUtils.createRectangleGradientDrawable(
                    activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP),
                    TemplateManager.getGradientThemeColor(activity),
                    GradientDrawable.Orientation.LEFT_RIGHT));
            btnFastUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no URL or no install permission, the click does nothing and the dialog
                    // stays open.
                    if (TextUtils.isEmpty(entity.getDownload())) {
                        return;
                    }
                    if (!UpdateApkManager.canPackageInstall(activity)) {
                        return;
                    }
                    new UpdateApkManager(activity, entity.getDownload()).startUpadateApk();
                    dialog.dismiss();

                    // A forced update closes the calling activity once the download has started.
                    if (entity.getForce() == 1) {
                        activity.finish();
                    }
                }
            });

            TextView btnNotUpdateNow = (TextView) root.findViewById(R.id.btn_not_update_now);
            btnNotUpdateNow.setVisibility(entity.getForce() == 1 ? View.GONE : View.VISIBLE);
            btnNotUpdateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses without storing anything, so the same version is offered again on
                    // the next check.
                    dialog.dismiss();
                }
            });

            TextView btnClose = (TextView) root.findViewById(R.id.btn_close);
            btnClose.setVisibility(entity.getForce() == 1 ? View.GONE : View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            BgTool.setTextColorAndIcon(activity, btnClose, R.string.text_icon_close);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawableResource(com.example.qrcode.R.color.transparent);
            dialog.show();
            return true;
        }
        return false;
    }
}
