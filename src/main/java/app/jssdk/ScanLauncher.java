/*
 * Opens a code scanner for the web page. Templates of 5 or higher get FiveScannerActivity with
 * scanning from pictures enabled and a frame sized from dimension resources. Lower templates get
 * CaptureActivity. Both receive isFromJsSdk true and the shared transition animation.
 */
package app.jssdk;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.wondertek.cj_yun.R;
import com.zbar.lib.CaptureActivity;

public class ScanLauncher {
    private Activity activity;

    public ScanLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launchScanner() {
        boolean isUseCustomUI = TemplateManager.getTemplates(activity) >= 5;
        Intent intent;
        if (isUseCustomUI) {
            intent = new Intent(activity, FiveScannerActivity.class);
        } else {
            intent = new Intent(activity, CaptureActivity.class);
        }
        intent.putExtra("isFromJsSdk", true);
        if (isUseCustomUI) {
            intent.putExtra("is_enable_scan_from_pic", true);
            // The frame's top padding and its equal width and height are read in pixels from
            // dimension resources, so they scale with screen density.
            intent.putExtra("scan_frame_top_padding", activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_180DP));
            intent.putExtra("scan_frame_width", activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP));
            intent.putExtra("scan_frame_height", activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP));
        }
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
