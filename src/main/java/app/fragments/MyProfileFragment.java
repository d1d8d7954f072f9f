/*
 * The "my" profile screen, built on MyFragment, with entries for important news (with an unread
 * dot), followed items, the cancellation page, theme sync, and changing the avatar. The avatar
 * flow runs: tap head image → login check → showPickDialog → camera (request 600) or album (601)
 * after a permission check → onActivityResult starts a 1:1 crop (602) into a png named by
 * photoTimestamp → onCropDone → prepareAvatarUpload saves a copy on a worker thread → uploadAvatar
 * on the UI thread → saveAccount. photoTimestamp and fromCamera are shared across these steps, and
 * photoTimestamp is kept in the saved instance state so the file names still match after the
 * fragment is recreated. progressDialog2 stays shown from the save until the upload succeeds or
 * fails.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.FiveImportNewsActivity;
import com.drabetro.cloud.activities.MyDetailPropertyActivity;
import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.ThumbEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;
import app.news.data.PropertyFollowService;
import eventbus.EventBusHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class MyProfileFragment extends MyFragment {
    private TextView importantNewsIndicator;
    private View importantNewsView;
    private Dialog progressDialog2;

    /**
     * Target of the crop, rebuilt on every activity result as IMAGE_FLODER_PATH + photoTimestamp +
     * ".png".
     */
    private Uri cropUri;
    /**
     * Base file name shared by the camera shot and the crop output: with a value of 1234, the
     * camera writes 1234.jpg and the crop writes 1234.png.
     */
    private long photoTimestamp;
    /**
     * Remembers which picker was chosen, so permissionCallback can reopen the same one and pick
     * its dialog message.
     */
    private boolean fromCamera;

    /**
     * prepareAvatarUpload decodes the crop png on the calling thread before it returns, so
     * deleting that file right after does not lose the image; the upload uses a separately saved
     * copy.
     */
    private void onCropDone() {
        prepareAvatarUpload();
        FileUtlis.deleteFile(AppConfig.IMAGE_FLODER_PATH + photoTimestamp + ".png");
    }

    private void prepareAvatarUpload() {
        // A fresh millisecond name, so the saved copy does not share a name with the crop png that
        // onCropDone deletes.
        final String fileName = System.currentTimeMillis() + "";
        Bitmap thumbnail = null;
        if (cropUri != null) {
            try {
                // If the file is missing, the exception is printed and thumbnail stays null, which
                // leads to the failure toast below.
                thumbnail = BitmapFactory.decodeStream(currentActivity.getContentResolver().openInputStream(cropUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (thumbnail != null) {
            progressDialog2.show();
            // Copied into a final local so the anonymous thread can capture it.
            final Bitmap finalThumbnail = thumbnail;
            new Thread() {
                @Override
                public void run() {
                    try {
                        ImageLoaderUtil.saveBitmapToFile(currentActivity, finalThumbnail, fileName);
                        // The bitmap is not used after it is saved, so it is recycled on the
                        // worker thread.
                        finalThumbnail.recycle();
                        // Back on the UI thread, the upload gets the path built from the same
                        // fileName plus ".png".
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadAvatar(AppConfig.IMAGE_FLODER_PATH + fileName + ".png");
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success path leaves the progress dialog open for
                                // uploadAvatar, so this failure path must close it itself.
                                progressDialog2.dismiss();
                                showToast(R.string.select_photo_fail);
                            }
                        });
                    }
                }
            }.start();
        } else {
            showToast(R.string.select_photo_fail);
        }
    }

    private void updateImportantNewsIndicator() {
        // The red dot shows until the push list is marked read, which the important-news click
        // does.
        boolean isRead = SharePreferenceHelper.getPushListReaded(currentActivity);
        importantNewsIndicator.setVisibility(isRead ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean shouldShowIcons() {
        return false;
    }

    private void showPickDialog() {
        // Option 0 is the first label (camera) and option 1 is the second (gallery).
        DialogUtils.getInstance(currentActivity).showAlertDialogOption(getString(R.string.open_camera), getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int option) {
                switch (option) {
                    case 0: {
                        fromCamera = true;
                        // Only the camera choice takes a new timestamp. The gallery path keeps the
                        // previous value (0 if never set or restored) as the name of its crop png.
                        photoTimestamp = System.currentTimeMillis();
                        // When checkPerms returns false, nothing starts here; permissionCallback
                        // starts the picker later, once its missing-permission list is empty.
                        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
                            MediaUtils.startCamera(MyProfileFragment.this, 600, photoTimestamp + ".jpg");
                        }
                    }
                    break;
                    case 1: {
                        fromCamera = false;
                        if (checkPerms(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            MediaUtils.selectImageFromAlbum(MyProfileFragment.this, 601);
                        }
                    }
                    break;
                }
            }
        });
    }

    private void uploadAvatar(String avatarPath) {
        // An empty path stops before any request and shows a toast; the progress dialog is not
        // dismissed on this path.
        if (StringUtils.isEmpty(avatarPath)) {
            showToast(R.string.thumb_isnull);
            return;
        }

        // Uploads the file for the stored member id. On success the returned thumb URL replaces
        // the one in the stored account and is shown in headImg.
        CTMediaCloudRequest.getInstance().uploadAccountThumb(AccountUtils.getMemberId(currentActivity), avatarPath, ThumbEntity.class, new UploadSubscriber<ThumbEntity>() {
            @Override
            public void onSuccess(ThumbEntity thumbEntity) {
                progressDialog2.dismiss();
                AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
                accountEntity.setThumb(thumbEntity.getThumb());
                imageLoader.displayImage(thumbEntity.getThumb(), headImg);
                saveAccount(accountEntity);
            }

            @Override
            public void onLoading(long bytesRead, long totalSize) {

            }

            @Override
            public void onFailure(Throwable error) {
                progressDialog2.dismiss();
                showToast(R.string.requestfail);
            }
        });
    }

    private void saveAccount(AccountEntity account) {
        AccountUtils.setAccountEntity(currentActivity, account);
        // Stores the changed account, then posts a LOGIN event so listeners on the event bus
        // reload account details.
        EventBusHelper.getInstance().post(new LoginAccountEntity(LoginType.LOGIN, true));
    }

    private void showSyncDialog() {

        // Style options for the dialog: the positive button is bold in one colour, and the message
        // and negative button are not bold.
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageBold", false);
        bundle.putSerializable("positiveBold", true);
        bundle.putSerializable("positiveColor", getResources().getColor(R.color.color_3487E5));
        bundle.putSerializable("negativeBold", false);
        bundle.putSerializable("negativeColor", getResources().getColor(R.color.color_666666));
        DialogUtils.getInstance(currentActivity).showFiveAlertDialog(
                R.string.sync_theme_dialog_message,
                com.zt.player.R.string.ok,
                R.string.no,
                bundle,
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();

                        // Only the positive button starts PropertyFollowService sync; both buttons
                        // dismiss the dialog first.
                        PropertyFollowService.startSync(currentActivity);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }
        );
    }


    private void onSyncClick() {
        // Sync needs a signed-in account; otherwise the login screen opens instead of the dialog.
        if (!ActivityUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        } else {
            showSyncDialog();
        }
    }

    @Override
    protected DisplayImageOptions getHeadImageOptions() {
        return ImageOptionsUtils.getOptions(R.drawable.person);
    }

    @Override
    protected void showDefaultHead() {
        headImg.setImageResource(R.drawable.person);
    }

    @Override
    protected void showNotLoggedIn() {
        userName.setText(R.string.click_to_login);
        // The cancellation row is shown only when signed in, matching the same check in onResume.
        if (!AccountUtils.isLogin(getContext())) {
            findView(R.id.my_cancellation_layout).setVisibility(View.GONE);
        } else {
            findView(R.id.my_cancellation_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        headImgLayout.setBackgroundColor(Color.WHITE);
        headImg.setBackgroundColor(Color.WHITE);
        logout.setTextColor(getResources().getColor(R.color.color_e84827));

        findView(R.id.my_follow_layout).setOnClickListener(this);

        importantNewsIndicator = findView(R.id.my_important_news_indicator);
        // A 6×6 solid red circle used as the unread dot.
        importantNewsIndicator.setBackground(ShapeUtils.createCircleGradientDrawable(6, 6, new int[]{Color.RED, Color.RED}, GradientDrawable.Orientation.LEFT_RIGHT));
        importantNewsView = findView(R.id.my_important_news);
        importantNewsView.setOnClickListener(this);

        findView(R.id.my_cancellation_layout).setOnClickListener(this);
        TextView rightArrowText = findView(R.id.my_cancellation_right);
        BgTool.setTextColorAndIcon(currentActivity, rightArrowText, R.string.text_icon_scroll_right);

        rightArrowText = findView(R.id.my_important_news_right);
        BgTool.setTextColorAndIcon(currentActivity, rightArrowText, R.string.text_icon_scroll_right);
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    showPickDialog();
                }
            }
        });


        rightArrowText = findView(R.id.my_sync_right);
        BgTool.setTextColorAndIcon(currentActivity, rightArrowText, R.string.text_icon_scroll_right);
        findView(R.id.my_sync_layout).setOnClickListener(this);

        // The avatar flow shows and dismisses this dialog, so the flow depends on initView having
        // run.
        progressDialog2 = DialogUtils.getInstance(currentActivity).createProgressDialog(null);


        // permissionCallback is a field initializer, so it is already set when it is registered
        // here.
        setPermissionCallback(permissionCallback);
    }

    @Override
    protected void hideIntegral() {
        integarl.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the base name if the fragment was recreated while the camera or crop screen
            // was in front, so the result paths still point at the right files.
            photoTimestamp = savedInstanceState.getLong("photoTimestamp");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("photoTimestamp", photoTimestamp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuilt before the result code is checked and for every request code, so request 602
        // reads the same png the crop was told to write, as long as photoTimestamp has not changed
        // in between.
        cropUri = Uri.fromFile(new File((AppConfig.IMAGE_FLODER_PATH + photoTimestamp + ".png")));
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 600:
                    // The camera result is read back from photoTimestamp.jpg and sent to the crop
                    // with a 1:1 aspect ratio.
                    MediaUtils.startUCrop(this, 602, Uri.fromFile(new File(AppConfig.IMAGE_FLODER_PATH + photoTimestamp + ".jpg")), cropUri, 1, 1, true);
                    break;

                case 601:
                    // The gallery result Uri from the returned intent is used as the crop source.
                    MediaUtils.startUCrop(this, 602, data.getData(), cropUri, 1, 1, true);
                    break;

                case 602:
                    onCropDone();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.my_important_news:
                startActivity(new Intent(currentActivity, FiveImportNewsActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                // Marks the push list read and stores the start time in seconds. The dot is hidden
                // right away, not left for the next onResume.
                SharePreferenceHelper.setPushListReaded(currentActivity, true);
                SharePreferenceHelper.setPushListStartDate(currentActivity, System.currentTimeMillis() / 1000);
                importantNewsIndicator.setVisibility(View.GONE);
                break;

            case R.id.my_follow_layout:
                startActivity(new Intent(currentActivity, MyDetailPropertyActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;

            case R.id.my_cancellation_layout:
                // Signed-in users get UserAgreementPrivacyActivity with a "title" extra of 3;
                // others are sent to login.
                if (!ActivityUtils.isLogin(getContext())) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    Intent intent = new Intent(currentActivity, UserAgreementPrivacyActivity.class);
                    intent.putExtra("title", 3);
                    startActivity(intent);
                }
                break;

            case R.id.my_sync_layout:
                onSyncClick();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateImportantNewsIndicator();
        // Login state can change on other screens, so the cancellation row is re-checked on each
        // resume.
        if (!AccountUtils.isLogin(getContext())) {
            findView(R.id.my_cancellation_layout).setVisibility(View.GONE);
        } else {
            findView(R.id.my_cancellation_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
    }

    @Override
    protected void openCollects() {
        startActivityWithAnimation(FiveCollectsNewsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_my;
    }

    /**
     * An empty list means the permissions are granted, so the picker chosen by fromCamera is
     * launched. Otherwise, only the first missing permission is checked: when the system will not
     * show a rationale for it, a dialog is shown whose message depends on fromCamera, and both of
     * its buttons only dismiss it.
     */
    BaseFragment.PermissionCallback permissionCallback = new BaseFragment.PermissionCallback() {
        @Override
        public void noPermission(List<String> perms) {
            if (perms.isEmpty()) {
                if (fromCamera) {
                    MediaUtils.startCamera(MyProfileFragment.this, 600, photoTimestamp + ".jpg");
                } else {
                    MediaUtils.selectImageFromAlbum(MyProfileFragment.this, 601);
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, perms.get(0))) {
                ActivityUtils.showPermDialog(currentActivity, fromCamera ? R.string.read_perm_dialog_msg : R.string.camera_perm_dialog_msg
                        , new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onNegativeClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    };
}
