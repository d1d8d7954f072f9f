/*
 * Shows a placeholder for picture, audio or video content that is in violation or under audit,
 * using three child layouts from one inflated layout. showViolation picks the layout by media
 * type, makes it visible and sets its icon and hint text from the status. For pictures it can also
 * resize the box, icon and text first, depending on the content style. Only the layout matching
 * the type is changed on each call.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

public class ViolationOccupyView extends FrameLayout {

    /**
     * Held for the inflater in initViews.
     */
    private Context context;

    private LinearLayout pictureLayout;
    private LinearLayout audioLayout;
    private LinearLayout videoLayout;
    private ImageView pictureIcon;
    private ImageView audioIcon;
    private ImageView videoIcon;
    private TextView pictureText;
    private TextView audioText;
    private TextView videoText;

    public ViolationOccupyView(Context context) {
        this(context, null);
    }

    public ViolationOccupyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this frame as root, inflate attaches the children and returns this frame, so the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.violation_default_layout, this);
        pictureLayout = (LinearLayout) view.findViewById(R.id.violation_picture_layout);
        audioLayout = (LinearLayout) view.findViewById(R.id.violation_audio_layout);
        videoLayout = (LinearLayout) view.findViewById(R.id.violation_video_layout);
        pictureIcon = (ImageView) view.findViewById(R.id.iv_picture_violation);
        audioIcon = (ImageView) view.findViewById(R.id.iv_audio_violation);
        videoIcon = (ImageView) view.findViewById(R.id.iv_video_violation);
        pictureText = (TextView) view.findViewById(R.id.tv_picture_violation);
        audioText = (TextView) view.findViewById(R.id.tv_audio_violation);
        videoText = (TextView) view.findViewById(R.id.tv_video_violation);
    }


    // Media type 2 = picture, 3 = audio, 4 = video; status 5 shows the "under audit" hint instead of the violation hint.
    public void showViolation(int multiMediaType, int status, int contentStyle) {
        // New params start as full width and wrap-content height; only the picture branch with
        // style 2 or 3 overrides and applies them.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (2 == multiMediaType) {
            // Content styles 2 and 3 get a fixed 207 by 137 dp picture box, a 55 dp icon and 12
            // dip hint text; other styles keep the layout's own sizes.
            if (2 == contentStyle || 3 == contentStyle) {
                params.width = getResources().getDimensionPixelSize(R.dimen.DIMEN_207DP);
                params.height = getResources().getDimensionPixelSize(R.dimen.DIMEN_137DP);
                pictureLayout.setLayoutParams(params);
                // The icon's existing params are edited in place; they belong to its LinearLayout
                // parent, hence the cast.
                LinearLayout.LayoutParams pictureParams = (LinearLayout.LayoutParams) pictureIcon.getLayoutParams();
                pictureParams.width = getResources().getDimensionPixelSize(R.dimen.DIMEN_55DP);
                pictureParams.height = getResources().getDimensionPixelSize(R.dimen.DIMEN_55DP);
                pictureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            // Example: showViolation(2, 5, 3) resizes the box, shows it and sets the audit icon
            // and picture audit hint; showViolation(2, 1, 1) keeps layout sizes and shows the
            // violation icon and hint.
            pictureLayout.setVisibility(VISIBLE);
            if (5 == status) {
                pictureIcon.setImageResource(R.drawable.icon_default_audit);
                pictureText.setText(R.string.picture_audit_hint);
            } else {
                pictureIcon.setImageResource(R.drawable.icon_default_violation);
                pictureText.setText(R.string.picture_violation_hint);
            }
        } else if (3 == multiMediaType) {
            // Audio and video use no content style and keep the sizes from the layout.
            audioLayout.setVisibility(VISIBLE);
            if (5 == status) {
                audioIcon.setImageResource(R.drawable.icon_default_audit);
                audioText.setText(R.string.audio_audit_hint);
            } else {
                audioIcon.setImageResource(R.drawable.icon_default_violation);
                audioText.setText(R.string.audio_violation_hint);
            }
        } else if (4 == multiMediaType) {
            videoLayout.setVisibility(VISIBLE);
            if (5 == status) {
                videoIcon.setImageResource(R.drawable.icon_default_audit);
                videoText.setText(R.string.video_audit_hint);
            } else {
                videoIcon.setImageResource(R.drawable.icon_default_violation);
                videoText.setText(R.string.video_violation_hint);
            }
        }
    }

}
