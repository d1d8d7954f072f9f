/*
 * Runs a form for submitting a question. The user fills in a title, content, name and phone, picks
 * one entry from each of two server-supplied lists and one node from a region tree, and may attach
 * up to nine images, one video and one audio file. Submitting validates the fields and strips the
 * "camera_default" placeholders from the grids. It then chains the uploads: images are compressed
 * and uploaded, then the video, then the audio. Each callback adds its entry to attachmentJson
 * before starting the next step or the final QuestionUploader.submit. The path lists, adapters and
 * grids are shared state, and background threads route adapter refreshes back through the handler
 * installed on ReminderManager2.
 */
package com.galvovex.zhanjiang.political.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.PathUtils;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.base.AppConstants;
import com.galvovex.zhanjiang.base.BaseFragment;
import com.galvovex.zhanjiang.base.PermissionActivity;
import com.galvovex.zhanjiang.common.OssServiceManager;
import com.galvovex.zhanjiang.common.reminder.ReminderManager2;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.home.ui.HomeActivity;
import com.galvovex.zhanjiang.interaction.presenter.MediaCompressor;
import com.galvovex.zhanjiang.interaction.presenter.QuestionUploader;
import com.galvovex.zhanjiang.interaction.view.ImageUploadListener;
import com.galvovex.zhanjiang.interaction.view.PoliticalView;
import com.galvovex.zhanjiang.upload.presenter.ImageUploader;
import com.galvovex.zhanjiang.upload.view.MediaUploadListener;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.newsdetail.LinkWebViewActivity;
import com.galvovex.zhanjiang.political.adapter.MediaGridAdapter;
import com.galvovex.zhanjiang.political.adapter.PoliticalCityCheckAdapter;
import com.galvovex.zhanjiang.political.model.PoliticalCatalogResponse;
import com.galvovex.zhanjiang.political.model.PoliticalColumnsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalDetailsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.political.model.PoliticalStatResponse;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.SearchInputHelper;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.ListViewOfNews;
import com.galvovex.zhanjiang.widget.MyGridView;
import com.galvovex.zhanjiang.widget.PictureStyleProvider;
import com.galvovex.zhanjiang.widget.TypefaceEditText;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.galvovex.zhanjiang.widget.WheelView;
import com.galvovex.zhanjiang.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the presenters' view, the image upload listener and the media upload
 * listener, so every callback of the upload chain lands on this fragment and reads or updates the
 * same fields.
 */
public class AskQuestionFragment extends BaseFragment implements PoliticalView, ImageUploadListener, MediaUploadListener {


    @Bind(R.id.user_privacy_pri)
    RadioButton user_privacy_pri;
    @Bind(R.id.user_privacy_pub)
    RadioButton user_privacy_pub;
    @Bind(R.id.privacy_parent_layout_tv)
    RelativeLayout privacy_parent_layout_tv;
    @Bind(R.id.privacy_parent_layout)
    RelativeLayout privacy_parent_layout;
    @Bind(R.id.political_privacy_pri)
    RadioButton political_privacy_pri;
    @Bind(R.id.political_privacy_pub)
    RadioButton political_privacy_pub;
    @Bind(R.id.user_privacy_hint_tv)
    TypefaceTextView user_privacy_hint_tv;


    @Bind(R.id.privacy_url)
    TypefaceTextView privacy_url;

    /**
     * Set only by the secrecy radio listeners, and sent as isSecrecy "1" or "0". It stays false
     * when the secrecy rows are hidden, because those listeners are then never attached.
     */
    private boolean isSecret;
    /**
     * Set by the user-privacy radio listeners. postQuestion reads it to send isAnonymous and to
     * decide whether the phone is sent or blanked.
     */
    private boolean isAnonymous;
    /**
     * Set by the picker buttons before a request with code 188. It tells onActivityResult whether
     * to append the result to imageMedia (camera) or replace imageMedia with it (gallery).
     */
    private boolean isCameraCapture;
    private MediaCompressor mediaCompressor;
    private QuestionUploader questionUploader;
    private SearchInputHelper textInputHelper;


    @Bind(R.id.user_privacy_hint_layout)
    RelativeLayout user_privacy_hint_layout;
    @Bind(R.id.user_name_layout)
    RelativeLayout user_name_layout;
    @Bind(R.id.user_phone_layout)
    RelativeLayout user_phone_layout;
    @Bind(R.id.user_phone_bottom_splite)
    View user_phone_bottom_splite;
    @Bind(R.id.user_name_bottom_splite)
    View user_name_bottom_splite;
    @Bind(R.id.political_privacy_bottom_splite1)
    View political_privacy_bottom_splite1;
    @Bind(R.id.political_privacy_bottom_splite2)
    View political_privacy_bottom_splite2;
    @Bind(R.id.user_privacy_splite1)
    View user_privacy_splite1;
    @Bind(R.id.user_privacy_splite2)
    View user_privacy_splite2;
    @Bind(R.id.user_privacy_parent_layout)
    RelativeLayout user_privacy_parent_layout;

    /**
     * Both values come from the bundle in getBundleExtras. A value of 1 shows the related option
     * rows, and any other value hides them, so they must be set before initViewsAndEvents runs.
     */
    private int anonymousMode;
    private int agreementMode;


    // region 咨询问政视图
    @Bind(R.id.political_title_edit)
    TypefaceEditText political_title_edit;
    @Bind(R.id.political_content_edit)
    TypefaceEditText political_content_edit;

    @Bind(R.id.political_user_name_edit)
    TypefaceEditText political_user_name_edit;

    @Bind(R.id.political_user_phone_edit)
    TypefaceEditText political_user_phone_edit;

    @Bind(R.id.political_class_dialog)
    TypefaceTextView political_class_dialog;
    @Bind(R.id.political_group_dialog)
    TypefaceTextView political_group_dialog;
    @Bind(R.id.political_city_dialog)
    TypefaceTextView political_city_dialog;


    @Bind(R.id.class_more)
    ImageView class_more;
    @Bind(R.id.group_more)
    ImageView group_more;
    @Bind(R.id.city_more)
    ImageView city_more;

    @Bind(R.id.political_privacy_check)
    CheckBox political_privacy_check;

    @Bind(R.id.political_privacy_hint_tv)
    TypefaceTextView political_privacy_hint_tv;


    @Bind(R.id.grideview_images_bl)
    MyGridView grideview_images_bl;
    @Bind(R.id.grideview_video_bl)
    MyGridView grideview_video_bl;
    @Bind(R.id.grideview_audio_bl)
    MyGridView grideview_audio_bl;
    @Bind(R.id.political_attachments_img_size)
    TypefaceTextView political_attachments_img_size;
    @Bind(R.id.political_attachments_video_size)
    TypefaceTextView political_attachments_video_size;
    @Bind(R.id.political_attachments_audio_size)
    TypefaceTextView political_attachments_audio_size;


    /**
     * Built when a result arrives on Android Q. A background thread dismisses it once the
     * thumbnail file has been written.
     */
    private MaterialDialog thumbnailDialog;

    //endregion


    private ThemeData themeData;

    /**
     * Casts the application context to ThemeData, so the application class must implement
     * ThemeData or construction fails with a ClassCastException.
     */
    public AskQuestionFragment() {
        CacheManager.getInstance(ReaderApplication.applicationContext);
        themeData = (ThemeData) ReaderApplication.applicationContext;
        new ArrayList<>();
    }


    @Override
    protected void initViewsAndEvents() {
        // A themeGray of 1 selects the grey colour and 0 parses themeData.themeColor as a colour
        // string. Any other value uses the default theme colour. The result tints the progress
        // dialogs.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        // Prefills the name from the signed-in account, and the phone only when the account has
        // one. With no account, both fields stay empty.
        if (readApp.getAccountInfo() != null) {
            political_user_name_edit.setText(readApp.getAccountInfo().getNickName());
            if (!StringUtils.isEmpty(readApp.getAccountInfo().getMobile()))
                political_user_phone_edit.setText(readApp.getAccountInfo().getMobile());
        }
        // Both presenters are created and initialised before the grids are set up. The grid
        // adapters and the upload chain call back into this fragment through them.
        textInputHelper = SearchInputHelper.create(political_title_edit);
        mediaCompressor = new MediaCompressor(mContext, this);
        questionUploader = new QuestionUploader(mContext, this, this);
        questionUploader.initialize();
        mediaCompressor.initialize();
        mediaCompressor.loadData();

        // The privacy rows are configured first because they depend on agreementMode and
        // anonymousMode. Each grid init then seeds its list with one placeholder, and the handler
        // is installed last.
        initPrivacyOptions();
        initUserPrivacyOptions();
        initImageGrid();
        initVideoGrid();
        initAudioGrid();
        initReminderHandler();
    }


    int themeColor;


    /**
     * Holds display paths in the same order as imageMedia, plus a trailing "camera_default" entry
     * whenever fewer than nine images are attached. The remove methods rely on the two lists
     * sharing indexes.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<LocalMedia> imageMedia = new ArrayList<>();


    /**
     * 初始化reminder的handler
     */
    @SuppressLint("HandlerLeak")
    private void initReminderHandler() {
        // Replaces the singleton's handler with one owned by this fragment. Background threads
        // here and elsewhere post to it so their UI changes run on this handler's thread.
        ReminderManager2.getInstance().handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.arg1 picks the action. 0 refreshes the video grid, 1 refreshes the audio
                // grid, 5 drives the singleton's own progress dialog, 10 shows msg.obj as text in
                // this fragment's progress dialog, and 11 drops queued 10 messages. Code 2 and any
                // other code do nothing.
                switch (msg.arg1) {
                    case 0:
                        videoAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        audioAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        break;
                    // Switches the singleton's dialog bar to a determinate 0 to 100 scale and
                    // shows arg2 as the progress. msg.obj is shown as the content text.
                    case 5:
                        ReminderManager2.getInstance().progressDialog.getProgressBar().setIndeterminate(false);
                        ReminderManager2.getInstance().progressDialog.getProgressBar().setMax(100);
                        ReminderManager2.getInstance().progressDialog.getProgressBar().setSecondaryProgress(100);
                        ReminderManager2.getInstance().progressDialog.getContentView().setVisibility(View.VISIBLE);
                        ReminderManager2.getInstance().progressDialog.setProgress(msg.arg2);
                        ReminderManager2.getInstance().progressDialog.setContent(msg.obj + "");
                        break;

                    case 10:
                        String progress = msg.obj + "";
                        showProgress(progress);
                        break;

                    // Removes any pending progress-text messages so that a stale update cannot
                    // reopen the dialog after it has been handled.
                    case 11:
                        this.removeMessages(10);
                        break;

                    default:
                        break;
                }

            }
        };
    }

    private MediaGridAdapter imageAdapter;

    /**
     * Creates the image uploader and starts OSS initialisation before the grid exists. The grid
     * starts with only the placeholder cell, so it is laid out as one 60dp column.
     */
    private void initImageGrid() {
        imageUploader = new ImageUploader(mContext, this);
        initUploadService();
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new MediaGridAdapter(mContext, imagePaths, this, 1);
        grideview_images_bl.setAdapter(imageAdapter);
        updateGridLayout(1, 1);
        // A tap opens the picker only when the tapped cell is the last cell, is the placeholder,
        // and the list holds fewer than ten entries. Tapping a real image does nothing here.
        grideview_images_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击末尾的添加项时弹出选择菜单
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1 && imagePaths.size() - 1 != 9) {
                    textInputHelper.hideSoftInput();

                    // The popup shows itself inside its constructor, so creating it is enough to
                    // display it. The call after it only adjusts a flag on the window that is
                    // already showing.
                    MediaPickerPopup popupWindow = new MediaPickerPopup(mContext, 1);
                    popupWindow.setOutsideTouchable(true);
                }
            }
        });
    }

    private ImageUploader imageUploader;
    private String attachmentJson;

    /**
     * Auto-fills a selection when the server offers exactly one choice. The region is auto-filled
     * only when its single top node has no children, because a node with children still needs a
     * deeper pick.
     */
    private void applyPreselectedRegions() {
        if (classList != null && classList.size() == 1) {
            groupId = classList.get(0).getId() + "";
            political_class_dialog.setText(classList.get(0).getName());
        }
        if (groupList != null && groupList.size() == 1) {
            acceptDepId = groupList.get(0).getId() + "";
            political_group_dialog.setText(groupList.get(0).getName());
        }
        if (cityList != null && cityList.size() == 1 && cityList.get(0).getChildren().size() == 0) {
            regionId = cityList.get(0).getId() + "";
            political_city_dialog.setText(cityList.get(0).getName());
        }
    }

    /**
     * Only logs the outcome of OssServiceManager initialisation. Neither a failure nor a success
     * changes this fragment's state.
     */
    private void initUploadService() {
        OssServiceManager.getInstance().initialize(new DownloadCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bean) {
                AppLog.info(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-UploadOSSService-initialized-onSuccess-" + bean);
            }

            @Override
            public void onFail(Boolean bean) {
                AppLog.info(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-UploadOSSService-initialized-onFail-" + bean);
            }

            @Override
            public void onStart() {
            }
        });
    }

    private MediaGridAdapter videoAdapter;

    /**
     * With agreementMode 1, the secrecy rows and their dividers are shown and the listeners are
     * attached. Otherwise everything is hidden and isSecret keeps its false default.
     */
    private void initPrivacyOptions() {
        privacyEnabled = (agreementMode == 1);
        if (privacyEnabled) {
            privacy_parent_layout.setVisibility(View.VISIBLE);
            privacy_parent_layout_tv.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite1.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite2.setVisibility(View.VISIBLE);
        } else {
            privacy_parent_layout.setVisibility(View.GONE);
            privacy_parent_layout_tv.setVisibility(View.GONE);
            political_privacy_bottom_splite1.setVisibility(View.GONE);
            political_privacy_bottom_splite2.setVisibility(View.GONE);
        }
        if (privacyEnabled) {
            // Each listener updates the hint text whenever its button changes state. Only the
            // newly checked button sets isSecret, so the value always follows the checked radio.
            political_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pub));
                        isSecret = false;
                    } else {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pri));
                    }
                }
            });
            political_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pri));
                        isSecret = true;
                    } else {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pub));
                    }
                }
            });
        }
    }

    /**
     * Routes taps on the three selector rows and the agreement link. Both the arrow icon and the
     * text of a row open the same dialog.
     */
    @OnClick({R.id.city_more, R.id.political_city_dialog, R.id.class_more, R.id.political_class_dialog, R.id.group_more, R.id.political_group_dialog, R.id.privacy_url})
    public void onViewClicked(View view) {
        // Drops taps that ClickGuard reports as too close to the previous one, which keeps a
        // double tap from opening two dialogs or two pages.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.city_more:
            case R.id.political_city_dialog:
                // showCityDialog does not read the list argument; it builds its adapter from
                // cityList.
                showCityDialog(classList, mContext.getResources().getString(R.string.political_select_hint_3));
                break;
            case R.id.class_more:
            case R.id.political_class_dialog:
                // The last argument tells showWheelDialog which selection to update: 1 writes
                // groupId from classList, and 2 writes acceptDepId from groupList.
                showWheelDialog(classList, mContext.getResources().getString(R.string.political_select_hint_1), 1);
                break;
            case R.id.group_more:
            case R.id.political_group_dialog:
                showWheelDialog(groupList, mContext.getResources().getString(R.string.political_select_hint_2), 2);
                break;
            case R.id.privacy_url:
                Intent newsIntent = new Intent(mActivity, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The page address is built by removing "api/" from the base address and appending
                // the agreement path with the post_sid string resource and ".html". The page opens
                // with sharing turned off.
                String SERVER_API = "https://h5.newsapp.example/api/";
                String baseUrl = SERVER_API.replace("api/", "");
                bundle.putString("url", baseUrl + "politics/privacy/" + mContext.getString(R.string.post_sid) + ".html");
                bundle.putString("title", "用户协议");
                bundle.putBoolean("isShowShare", false);
                newsIntent.putExtras(bundle);
                startActivity(newsIntent);
                break;
        }
    }

    /**
     * With anonymousMode 1, the anonymity choice and the name and phone rows are shown and the
     * listeners are attached. Otherwise the choice is hidden and the account's nickname and mobile
     * become the defaults for the submitted name and phone.
     */
    private void initUserPrivacyOptions() {
        userPrivacyEnabled = (anonymousMode == 1);
        if (userPrivacyEnabled) {
            user_privacy_parent_layout.setVisibility(View.VISIBLE);
            user_privacy_hint_layout.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            user_phone_layout.setVisibility(View.VISIBLE);

            user_phone_bottom_splite.setVisibility(View.VISIBLE);
            user_name_bottom_splite.setVisibility(View.VISIBLE);
            user_privacy_splite1.setVisibility(View.VISIBLE);
            user_privacy_splite2.setVisibility(View.VISIBLE);
        } else {
            user_privacy_parent_layout.setVisibility(View.GONE);
            user_privacy_hint_layout.setVisibility(View.GONE);
            user_privacy_splite1.setVisibility(View.GONE);
            user_privacy_splite2.setVisibility(View.GONE);
            Account accountInfo = readApp.getAccountInfo();
            if (accountInfo != null) {
                userName = accountInfo.getNickName();
                userPhone = accountInfo.getMobile();
            }
        }
        if (userPrivacyEnabled) {
            user_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Choosing the public option shows the name and phone rows again and clears
                    // isAnonymous. The private listener below hides those rows and sets
                    // isAnonymous.
                    if (isChecked) {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pub));
                        user_name_layout.setVisibility(View.VISIBLE);
                        user_phone_layout.setVisibility(View.VISIBLE);
                        user_phone_bottom_splite.setVisibility(View.VISIBLE);
                        user_name_bottom_splite.setVisibility(View.VISIBLE);
                        isAnonymous = false;
                    } else {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pri));
                    }
                }
            });
            user_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pri));
                        user_name_layout.setVisibility(View.GONE);
                        user_phone_layout.setVisibility(View.GONE);
                        user_phone_bottom_splite.setVisibility(View.GONE);
                        user_name_bottom_splite.setVisibility(View.GONE);
                        isAnonymous = true;
                    } else {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pub));
                    }
                }
            });
        }
    }

    private MediaGridAdapter audioAdapter;

    /**
     * Seeds the video list with the placeholder and lays it out as one column. A picked video
     * later replaces the whole list.
     */
    private void initVideoGrid() {
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        videoAdapter = new MediaGridAdapter(mContext, videoPaths, this, 2);
        grideview_video_bl.setAdapter(videoAdapter);
        updateGridLayout(1, 2);
        grideview_video_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (videoPaths.get(position).contains("default") && position == videoPaths.size() - 1 && videoPaths.size() - 1 != 9) {
                    textInputHelper.hideSoftInput();

                    MediaPickerPopup popupWindow = new MediaPickerPopup(mContext, 2);
                    popupWindow.setOutsideTouchable(true);
                }
            }
        });
    }

    /**
     * Expects validateAndPost to have stored questionTitle, questionContent, userName and
     * userPhone. Writes every form field into the shared submitParams map, which later callbacks
     * extend with "attachment".
     */
    private void postQuestion() {
        submitParams.put("title", questionTitle);
        submitParams.put("content", questionContent);
        // An anonymous submission still sends userName (set to "匿名" by validation) but always
        // sends an empty phone.
        submitParams.put("isAnonymous", isAnonymous ? "1" : "0");
        if (!isAnonymous) {
            submitParams.put("userName", userName);
            submitParams.put("phone", userPhone);
        } else {
            submitParams.put("userName", userName);
            submitParams.put("phone", "");
        }
        submitParams.put("isSecrecy", isSecret ? "1" : "0");
        submitParams.put("groupID", groupId);
        submitParams.put("acceptDep", acceptDepId);
        submitParams.put("regionID", regionId);
        // Placeholders must be removed before the size checks below, or an empty grid would look
        // like one attachment and start an upload of "camera_default".
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        if (videoPaths.contains("camera_default")) {
            videoPaths.remove("camera_default");
        }
        if (audioPaths.contains("camera_default")) {
            audioPaths.remove("camera_default");
        }
        ToastUtil.show(mContext, "正在提交");
        AppLog.debug("log", "uploadImages前:" + submitParams.toString());
        // Only the first kind of attachment present is started here. The image callbacks continue
        // with the video or audio, and the video callback continues with the audio, so each kind
        // is uploaded in turn before the single submit.
        if (imagePaths.size() > 0) {
            uploadImages();
        } else if (videoPaths.size() > 0) {
            uploadVideo();
        } else if (audioPaths.size() > 0) {
            uploadAudio();
        } else {
            AppLog.debug("log", "无附件上传:" + submitParams.toString());
            if (questionUploader != null) {
                questionUploader.submit(submitParams);
            }
        }
    }

    private boolean privacyEnabled = true;
    private boolean userPrivacyEnabled = true;


    /**
     * Defaults used when the user-privacy rows are hidden or anonymity is chosen; validateAndPost
     * overwrites them from the form.
     */
    private String userName = "匿名";
    private String userPhone = "";
    private String questionTitle = "";
    private String questionContent = "";
    private String groupId = "";
    private String acceptDepId = "";
    private String regionId = "";

    /**
     * Reads the form, rejects the first missing or bad field with a toast, and stores the accepted
     * values in fields before calling postQuestion.
     */
    private void validateAndPost() {
        String questionTitle = political_title_edit.getText().toString().trim();
        String content = political_content_edit.getText().toString().trim();
        String userName = political_user_name_edit.getText().toString().trim();
        String userPhone = political_user_phone_edit.getText().toString().trim();
        // The checks run in a fixed order: first groupId, then regionId, then acceptDepId, then
        // title and content. Only the first failing check is shown to the user.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_class) + "不能为空");
            return;
        } else if (StringUtils.isEmpty(regionId)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_city) + "不能为空");
            return;
        } else if (StringUtils.isEmpty(acceptDepId)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_group) + "不能为空");
            return;
        } else if (StringUtils.isEmpty(questionTitle)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_title_1) + "不能为空");
            return;
        }
        this.questionTitle = questionTitle;
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_content) + "不能为空");
            return;
        }
        this.questionContent = content;
        // A name is required when the privacy rows are hidden, or when they are shown and the
        // private option is not checked. Choosing private allows an empty name.
        if ((!userPrivacyEnabled && StringUtils.isEmpty(userName))
                || (userPrivacyEnabled && StringUtils.isEmpty(userName) && !user_privacy_pri.isChecked())) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_user_name) + "不能为空");
            return;
        } else if (!(userPrivacyEnabled && (!userPrivacyEnabled || user_privacy_pri.isChecked() || isAnonymous))) {
            this.userName = userName;
        } else {
            this.userName = "匿名";
        }

        // When the rows are shown and the user is public, the phone must be non-empty and is taken
        // from the form. When the rows are hidden, the form value is used as is. When the user is
        // private, the existing userPhone is kept, and an empty value becomes "".
        if (userPrivacyEnabled && StringUtils.isEmpty(userPhone) && !user_privacy_pri.isChecked()) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.political_ask_user_phone) + "不能为空");
            return;
        } else if (userPrivacyEnabled && !user_privacy_pri.isChecked()) {
            this.userPhone = userPhone;
        } else if (!userPrivacyEnabled) {
            this.userPhone = userPhone;
        } else {
            if (StringUtils.isEmpty(this.userPhone)) this.userPhone = "";
        }
        // Rejects an empty phone when the privacy rows are hidden, and rejects a non-empty phone
        // whose length is not 11 unless the private option is checked. For example, "1380013800"
        // has 10 characters and is refused.
        if (!userPrivacyEnabled &&
                StringUtils.isEmpty(userPhone)
                || (!StringUtils.isEmpty(userPhone) && userPhone.length() != 11 && !user_privacy_pri.isChecked())) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.login_phone_error));
            return;
        } else if (!political_privacy_check.isChecked()) {
            ToastUtil.show(mContext, "需要同意" + mContext.getResources().getString(R.string.political_ask_privacy_agreed_tv));
            return;
        } else {
            postQuestion();
        }
    }

    private String videoPath = "";
    private String audioPath = "";
    private boolean isUploadingMedia = false;

    /**
     * On Android Q, the upload uses audioPath from the picker, because audioPaths then holds only
     * a thumbnail file. On earlier versions, it uses the first real entry of audioPaths after the
     * placeholder is dropped.
     */
    private void uploadAudio() {
        if (PathUtils.isAndroidQ()) {
            uploadPath = audioPath;
        } else {
            if (audioPaths.contains("camera_default")) {
                audioPaths.remove("camera_default");
            }
            if (audioPaths.size() > 0) {
                uploadPath = audioPaths.get(0);
            }
        }
        // uploadPath is assigned before the thread starts, so the worker reads the chosen path.
        // Type 2 marks the upload as audio in the presenter's callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                questionUploader.uploadMedia(uploadPath, 2);
            }
        }).start();
    }

    /**
     * Each path maps to itself, so a path listed twice is uploaded once. The compress callbacks
     * then flow through onEndCompressImages into the uploader.
     */
    private void uploadImages() {
        HashMap<String, String> images = new HashMap<String, String>();
        for (int i = 0; i < imagePaths.size(); i++) {
            images.put(imagePaths.get(i), imagePaths.get(i));
        }
        imageUploader.compressImages(images);
    }


    /**
     * Runs off the UI thread. As with audio, Android Q uses videoPath, while earlier versions use
     * the first entry of videoPaths. Type 1 marks the upload as video.
     */
    private void uploadVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PathUtils.isAndroidQ()) {
                    questionUploader.uploadMedia(videoPath, 1);
                } else {
                    if (videoPaths.contains("camera_default")) {
                        videoPaths.remove("camera_default");
                    }
                    if (videoPaths.size() > 0) {
                        questionUploader.uploadMedia(videoPaths.get(0), 1);
                    }
                }
            }
        }).start();

    }


    /**
     * An empty URL is reported as a failed submission. Otherwise the video entry is added to
     * attachmentJson, and the chain either submits or goes on to the audio upload.
     */
    @Override
    public void onVideoUploaded(String videoUrl) {
        if (!StringUtils.isEmpty(videoUrl)) {
            // 文章附件
            JSONObject videoObj = new JSONObject();
            try {
                videoObj.put("url", videoUrl);
                videoObj.put("order", "1");
                videoObj.put("type", "mp4");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    // Adds to the existing JSON array text by dropping its final "]" and appending
                    // ",<entry>]". For example, [{"url":"a"}] becomes
                    // [{"url":"a"},{"url":"v",...}].
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + videoObj.toString() + "]";
                } else {
                    JSONArray attachArray = new JSONArray();
                    attachArray.put(videoObj);
                    attachmentJson = attachArray.toString();
                }
                // Submits when isUploadingMedia is set or when no audio is pending (no audio path
                // in the list and no audioPath). Otherwise it starts uploadAudio, whose callback
                // submits.
                if (isUploadingMedia || (!(audioPaths.size() > 0 || !StringUtils.isEmpty(audioPath)))) {
                    submitParams.put("attachment", attachmentJson);
                    questionUploader.submit(submitParams);
                } else {
                    uploadAudio();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            questionUploader.onSubmitFailed();
        }
    }

    /**
     * Audio is the last link of the chain, so after adding its entry the form is always submitted
     * with the attachment.
     */
    @Override
    public void onAudioUploaded(String audioUrl) {
        if (!StringUtils.isEmpty(audioUrl)) {
            // 文章附件
            JSONObject audioObj = new JSONObject();
            try {
                audioObj.put("url", audioUrl);
                audioObj.put("order", "1");
                audioObj.put("type", "mp3");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + audioObj.toString() + "]";
                } else {
                    JSONArray attachArray = new JSONArray();
                    attachArray.put(audioObj);
                    attachmentJson = attachArray.toString();
                }
                submitParams.put("attachment", attachmentJson);
                questionUploader.submit(submitParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            questionUploader.onSubmitFailed();
        }
    }

    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<LocalMedia> videoMedia = new ArrayList<>();
    private ArrayList<String> audioPaths = new ArrayList<>();
    private ArrayList<LocalMedia> audioMedia = new ArrayList<>();
    /**
     * Used only in the image picker limit; it stays at its initial 0 unless changed.
     */
    private int attachedCount = 0;

    /**
     * Same setup as the video grid, with type 3 passed to the adapter and layout. A picked audio
     * file later replaces the whole list.
     */
    private void initAudioGrid() {
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        audioAdapter = new MediaGridAdapter(mContext, audioPaths, this, 3);
        grideview_audio_bl.setAdapter(audioAdapter);
        updateGridLayout(1, 3);
        grideview_audio_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (audioPaths.get(position).contains("default") && position == audioPaths.size() - 1 && audioPaths.size() - 1 != 9) {
                    textInputHelper.hideSoftInput();

                    MediaPickerPopup popupWindow = new MediaPickerPopup(mContext, 3);
                    popupWindow.setOutsideTouchable(true);
                }
            }
        });
    }

    /**
     * 选择附件的弹出菜单
     */
    public class MediaPickerPopup extends PopupWindow {

        /**
         * fromType decides which buttons are visible: 1 for images, 2 for video, and any other
         * value for audio. The cancel button and a tap on the backdrop always dismiss the popup.
         */
        public MediaPickerPopup(final Context context, int fromType) {
            View view = View.inflate(context, R.layout.political_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            // The popup is anchored to the fragment's root view, so it can only be built while
            // that view exists.
            showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            update();

            Button btnPhoto = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btnCamera = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button btnPicture = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btnVideo = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button btnAudio = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            Button btnAudioT = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_6);
            Button btnAudioHelp = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_7);

            // All option buttons are hidden first, and then only the pair that matches fromType is
            // shown again.
            btnPhoto.setVisibility(View.GONE);
            btnCamera.setVisibility(View.GONE);
            btnPicture.setVisibility(View.GONE);
            btnVideo.setVisibility(View.GONE);
            btnAudioT.setVisibility(View.GONE);
            btnAudioHelp.setVisibility(View.GONE);
            if (fromType == 1) {
                btnPhoto.setVisibility(View.VISIBLE);
                btnPicture.setVisibility(View.VISIBLE);
            } else if (fromType == 2) {
                btnCamera.setVisibility(View.VISIBLE);
                btnVideo.setVisibility(View.VISIBLE);
            } else {
                btnAudioT.setVisibility(View.VISIBLE);
                btnAudioHelp.setVisibility(View.VISIBLE);
            }

            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks a gallery pick, so the 188 result replaces imageMedia with the full
                    // selection instead of adding to it.
                    isCameraCapture = false;
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            dismiss();
                            ((PermissionActivity) getActivity()).onPermissionsGoSetting(AskQuestionFragment.this.getString(R.string.permission_picture_selected));
                        }

                        @Override
                        public void onGranted() {
                            // The limit is 9 minus attachedCount. If that is not 9, the current
                            // selection size is added back. With attachedCount at its initial 0,
                            // counts stays 9.
                            int counts = 9 - attachedCount;
                            if (counts != 9) {
                                counts += imageMedia.size();
                            }

                            PictureSelectionModel model = PictureSelector.create(AskQuestionFragment.this)
                                    .openGallery(PictureMimeType.ofImage());
                            model.theme(R.style.picture_default_style);
                            model.setPictureStyle(PictureStyleProvider.getStyle());
                            model.maxSelectNum(counts);
                            model.minSelectNum(1);
                            model.imageSpanCount(4);
                            model.queryMaxFileSize(5);
                            model.selectionMode(2);
                            model.previewImage(true);
                            model.previewVideo(true);
                            model.enablePreviewAudio(false);
                            model.isCamera(true);
                            model.imageFormat(".jpeg");
                            model.setOutputCameraPath(PathUtils.getCachePath(context));
                            model.enableCrop(false);
                            model.compress(false);
                            model.compressSavePath(PathUtils.getCachePath(context));
                            model.sizeMultiplier(0.5f);
                            model.glideOverride(160, 160);
                            model.withAspectRatio(3, 2);
                            model.hideBottomControls(false);
                            model.isGif(false);
                            model.freeStyleCropEnabled(true);
                            model.circleDimmedLayer(false);
                            model.showCropFrame(true);
                            model.showCropGrid(true);
                            model.openClickSound(false);
                            // Passing the current imageMedia preselects the images that are
                            // already attached, so the picker returns the full new set and the
                            // replacement in onActivityResult keeps them.
                            model.selectionMedia(imageMedia);
                            model.previewEggs(false);
                            model.minimumCompressSize(100);
                            model.cropWH(400, 400);
                            model.rotateEnabled(true);
                            model.scaleEnabled(true);
                            // Request code 188 is shared with the camera button. onActivityResult
                            // uses isCameraCapture to tell the two apart.
                            model.forResult(188);
                            dismiss();
                        }
                    }, AskQuestionFragment.this.getString(R.string.storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            });

            // Opens the gallery filtered to MP4 video, in single-select mode with one item. The
            // result arrives under code 909 and replaces any earlier video.
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PictureSelectionModel model = PictureSelector.create(AskQuestionFragment.this)
                            .openGallery(PictureMimeType.ofVideo());
                    model.theme(R.style.picture_default_style);
                    model.setPictureStyle(PictureStyleProvider.getStyle());
                    model.maxSelectNum(1);
                    model.minSelectNum(1);
                    model.imageSpanCount(4);
                    model.queryMaxFileSize(500);
                    model.selectionMode(1);
                    model.querySpecifiedFormatSuffix(PictureMimeType.ofMP4());
                    model.previewImage(true);
                    model.previewVideo(true);
                    model.enablePreviewAudio(false);
                    model.isCamera(true);
                    model.imageFormat(".jpeg");
                    model.setOutputCameraPath(PathUtils.getCachePath(context));
                    model.enableCrop(false);
                    model.compress(false);
                    model.compressSavePath(PathUtils.getCachePath(context));
                    model.sizeMultiplier(0.5f);
                    model.glideOverride(160, 160);
                    model.withAspectRatio(3, 2);
                    model.hideBottomControls(false);
                    model.isGif(false);
                    model.freeStyleCropEnabled(true);
                    model.circleDimmedLayer(false);
                    model.showCropFrame(true);
                    model.showCropGrid(true);
                    model.openClickSound(false);
                    model.selectionMedia(videoMedia);
                    model.previewEggs(false);
                    model.minimumCompressSize(100);
                    model.cropWH(400, 400);
                    model.rotateEnabled(true);
                    model.scaleEnabled(true);
                    model.forResult(909);
                    dismiss();
                }
            });

            // Marks a camera capture, so the photo from the 188 result is appended to imageMedia.
            // Both camera and storage permissions are requested.
            btnPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCameraCapture = true;
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            dismiss();
                            ((PermissionActivity) getActivity()).onPermissionsGoSetting(AskQuestionFragment.this.getString(R.string.permission_camera_rationale));
                        }

                        @Override
                        public void onGranted() {
                            PictureSelector.create(AskQuestionFragment.this).openCamera(PictureMimeType.ofImage()).forResult(188);
                            dismiss();
                        }
                    }, AskQuestionFragment.this.getString(R.string.permission_storage_rationale), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            });

            // Records a new video for at most 300 seconds. The result shares code 909 with the
            // gallery video, so both paths are handled the same way.
            btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelectionModel selectionModel = PictureSelector.create(AskQuestionFragment.this)
                            .openCamera(PictureMimeType.ofVideo());
                    selectionModel.videoQuality(0);
                    selectionModel.recordVideoSecond(300);
                    selectionModel.forResult(909);
                    dismiss();
                }
            });

            // Opens the gallery filtered to "audio/mpeg" in single-select mode. The result arrives
            // under code 1115.
            btnAudioT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PictureSelectionModel model = PictureSelector.create(AskQuestionFragment.this)
                            .openGallery(PictureMimeType.ofAudio());
                    model.theme(R.style.picture_default_style);
                    model.setPictureStyle(PictureStyleProvider.getStyle());
                    model.maxSelectNum(1);
                    model.minSelectNum(1);
                    model.imageSpanCount(4);
                    model.queryMaxFileSize(50);
                    model.querySpecifiedFormatSuffix("audio/mpeg");
                    model.selectionMode(1);
                    model.previewImage(true);
                    model.previewVideo(true);
                    model.enablePreviewAudio(false);
                    model.isCamera(true);
                    model.enableCrop(false);
                    model.compress(false);
                    model.compressSavePath(PathUtils.getCachePath(context));
                    model.sizeMultiplier(0.5f);
                    model.glideOverride(160, 160);
                    model.withAspectRatio(3, 2);
                    model.hideBottomControls(false);
                    model.freeStyleCropEnabled(true);
                    model.circleDimmedLayer(false);
                    model.showCropFrame(true);
                    model.showCropGrid(true);
                    model.openClickSound(false);
                    model.previewEggs(false);
                    model.minimumCompressSize(100);
                    model.cropWH(400, 400);
                    model.rotateEnabled(true);
                    model.scaleEnabled(true);
                    model.forResult(1115);
                    dismiss();
                }
            });

            // 取消
            btnAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A tap on the popup's root view, outside the button panel, closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // 打开选择广播音频的说明页面
            btnAudioHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    Intent newsIntent = new Intent(mActivity, LinkWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    String SERVER_API = "https://h5.newsapp.example/api/";
                    String baseUrl = SERVER_API.replace("api/", "");
                    // The help page address follows the same pattern as the agreement link, with a
                    // different path segment. The title is the select_audio_hint string with its
                    // full-width question mark removed.
                    bundle.putString("url", baseUrl + "politics/radioMethod/" + context.getString(R.string.post_sid) + ".html");
                    bundle.putString("title", context.getString(R.string.select_audio_hint).replace("？", ""));
                    bundle.putBoolean("isShowShare", false);
                    newsIntent.putExtras(bundle);
                    AskQuestionFragment.this.startActivity(newsIntent);
                    dismiss();
                }
            });
        }
    }

    /**
     * Only successful results with data are handled. Each case rebuilds its grid's path list from
     * the picker's LocalMedia list and updates the count label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    if (data != null) {
                        // A gallery pick replaces the list, because the preselected items come
                        // back inside the result. A camera shot returns just the new photo, which
                        // is appended.
                        if (!isCameraCapture) {
                            imageMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                        } else {
                            imageMedia.addAll((ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data));
                        }
                        // Paths are rebuilt from imageMedia, using the Android Q copy path where
                        // needed, so imagePaths and imageMedia keep matching indexes.
                        imagePaths.clear();
                        for (int i = 0; i < imageMedia.size(); i++) {
                            if (PathUtils.isAndroidQ()) {
                                imagePaths.add(imageMedia.get(i).getAndroidQToPath());
                            } else {
                                imagePaths.add(imageMedia.get(i).getPath());
                            }
                        }

                        if (imagePaths.contains("camera_default")) {
                            imagePaths.remove("camera_default");
                        }
                        // For example, picking 4 images gives 4 paths plus the placeholder, so 5
                        // entries with the label "4/9". Picking 9 leaves 9 entries, no
                        // placeholder, and the label "9/9".
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            political_attachments_img_size.setText((imagePaths.size() - 1) + "/9");
                        } else if (imagePaths.size() > 9) {
                            if (imagePaths.contains("camera_default")) {
                                imagePaths.remove("camera_default");
                            }
                        } else {
                            political_attachments_img_size.setText(imagePaths.size() + "/9");
                        }
                        imageAdapter.notifyDataSetChanged();
                        // The layout is sized from the list including the placeholder, so 5
                        // entries give three 60dp columns.
                        updateGridLayout(imagePaths.size(), 1);
                    }
                    break;
                case 909:
                    if (data != null) {
                        videoMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                        // On Android Q, videoPath keeps the copy path that is uploaded later,
                        // while videoPaths gets a thumbnail file for display only.
                        if (PathUtils.isAndroidQ()) {
                            videoPath = videoMedia.get(0).getAndroidQToPath();
                            AppLog.debug("log", "AndroidQVideoPath:" + videoPath);
                            try {
                                // 路径的最后一段是媒体库中的视频id
                                String tabViewUriPath = videoMedia.get(0).getPath();
                                String[] videoIdFilePathSlice = tabViewUriPath.split("/");
                                // The last segment of the media path is parsed as the media store
                                // id. A non-numeric segment throws, the catch below logs it, and
                                // no thumbnail or grid change follows.
                                long videoId = Long.valueOf(videoIdFilePathSlice[videoIdFilePathSlice.length - 1]);
                                final Bitmap thumbnail = loadVideoThumbnail(mContext.getContentResolver(), videoId);

                                // The timestamp makes each thumbnail file name unique per second,
                                // and the same string is used both to save the file and to build
                                // its path.
                                final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                builder.progress(true, 0);
                                builder.title(getString(R.string.uploadfile_waiting_title));
                                builder.widgetColor(themeColor);
                                builder.cancelable(false);
                                builder.content("正在生成缩略图...");
                                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                                thumbnailDialog = builder.build();
                                thumbnailDialog.setCanceledOnTouchOutside(false);
                                thumbnailDialog.setCancelable(false);
                                thumbnailDialog.show();

                                // The bitmap is written off the UI thread. Then the grid list is
                                // swapped, and a message with arg1 0 asks the handler to refresh
                                // the video adapter.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (thumbnail != null) {
                                            BitmapUtils.saveBitmap(thumbnail, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                                        }
                                        // The path is built even when the thumbnail was null and
                                        // no file was written, so the grid then points at a file
                                        // that does not exist.
                                        String thumbnailPath = BitmapUtils.savePath + "/tempVideoThumbnail" + timeStamp + ".jpg";
                                        AppLog.debug("log", "临时缩略图path : " + thumbnailPath);
                                        videoPaths.clear();
                                        videoPaths.add(thumbnailPath);
                                        Message message = new Message();
                                        message.arg1 = 0;
                                        ReminderManager2.getInstance().handler.sendMessage(message);
                                        thumbnailDialog.dismiss();
                                    }
                                }).start();
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Before Android Q, the picked path itself goes into the grid and is
                            // later uploaded from videoPaths.
                            videoPaths.clear();
                            videoPaths.add(videoMedia.get(0).getPath());
                            videoAdapter.notifyDataSetChanged();
                        }
                        // Set right away for both branches, even while the Android Q thumbnail is
                        // still being written.
                        political_attachments_video_size.setText("1/1");
                    }
                    break;
                case 1115:
                    if (data != null) {
                        audioMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                        if (PathUtils.isAndroidQ()) {
                            audioPath = audioMedia.get(0).getAndroidQToPath();
                            AppLog.debug("log", "AndroidQVideoPath:" + audioPath);
                            try {
                                String tabViewUriPath = audioMedia.get(0).getPath();
                                String[] videoIdFilePathSlice = tabViewUriPath.split("/");
                                long videoId = Long.valueOf(videoIdFilePathSlice[videoIdFilePathSlice.length - 1]);
                                // Uses the video thumbnail lookup with the id parsed from the
                                // audio path. If that yields null, no file is saved, but the temp
                                // path still replaces audioPaths.
                                final Bitmap thumbnail = loadVideoThumbnail(mContext.getContentResolver(), videoId);

                                final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                builder.progress(true, 0);
                                builder.title(getString(R.string.uploadfile_waiting_title));
                                builder.widgetColor(themeColor);
                                builder.cancelable(false);
                                builder.content("正在生成缩略图...");
                                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                                thumbnailDialog = builder.build();
                                thumbnailDialog.setCanceledOnTouchOutside(false);
                                thumbnailDialog.setCancelable(false);
                                thumbnailDialog.show();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (thumbnail != null) {
                                            BitmapUtils.saveBitmap(thumbnail, "tempAudioThumbnail" + timeStamp + ".jpg", 80);
                                        }
                                        String thumbnailPath = BitmapUtils.savePath + "/tempAudioThumbnail" + timeStamp + ".jpg";
                                        AppLog.debug("log", "临时缩略图path : " + thumbnailPath);
                                        audioPaths.clear();
                                        audioPaths.add(thumbnailPath);
                                        Message message = new Message();
                                        // arg1 1 makes the handler refresh the audio adapter
                                        // instead of the video one.
                                        message.arg1 = 1;
                                        ReminderManager2.getInstance().handler.sendMessage(message);
                                        thumbnailDialog.dismiss();
                                    }
                                }).start();
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            audioPaths.clear();
                            audioPaths.add(audioMedia.get(0).getPath());
                            audioAdapter.notifyDataSetChanged();
                        }
                        political_attachments_audio_size.setText("1/1");
                    }
                    break;
            }

        }
    }

    /**
     * MINI_KIND asks the media store for its small thumbnail. A null result is passed back
     * unchanged, and callers check for it before saving.
     */
    private Bitmap loadVideoThumbnail(ContentResolver contentResolver, long videoId) throws Throwable {
        Bitmap thumbnail = MediaStore.Video.Thumbnails
                .getThumbnail(contentResolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        return thumbnail;
    }


    /**
     * 提交结果回调
     */
    @Override
    public void onSubmitResult(boolean isSuccess) {
        // 清理 UI 状态
        imagePaths.clear();
        // After any result, all three grids return to a single placeholder and the Android Q paths
        // are cleared, so the next submission starts from no attachments. The count labels and
        // attachmentJson are not touched here.
        imageMedia.clear();

        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }


        videoPath = "";
        videoPaths.clear();
        videoMedia.clear();
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        audioPath = "";
        audioPaths.clear();
        audioMedia.clear();
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }
        isUploadingMedia = false;

        // On success, the hosting activity is closed unless it is HomeActivity, where this
        // fragment is one of several. On failure, the presenter's failure handling runs.
        if (isSuccess) {
            ToastUtil.show(mContext, "提交成功");
            if (!(mActivity instanceof HomeActivity)) {
                mActivity.finish();
            }
        } else {
            questionUploader.onSubmitFailed();
        }

    }


    /**
     * Built up by postQuestion and extended with "attachment" by the upload callbacks. It is never
     * cleared, so a later submission overwrites keys rather than starting from an empty map.
     */
    HashMap<String, String> submitParams = new HashMap<>();


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void getPoliticalList(ArrayList<PoliticalListchildBean> list) {

    }

    @Override
    public void getMyPoliticalList(ArrayList<PoliticalListchildBean> data) {

    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse politicalModel) {

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse data) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse model) {
    }

    /**
     * Filled from the catalog response. Until they arrive, the wheel dialogs return immediately on
     * a null list.
     */
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> classList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> groupList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> cityList;

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {
        // The casts need the response getters to return ArrayList instances; any other List type
        // fails here.
        classList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getType();
        groupList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getAcceptDep();
        cityList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getRegion();
        applyPreselectedRegions();
    }

    String uploadPath = "";


    /**
     * classIndex and groupIndex hold the last confirmed wheel positions, with -1 meaning nothing
     * picked yet. The FirstSelect flags make the first wheel callback confirm the initially shown
     * item.
     */
    int classIndex = -1;// 点击选择
    boolean classFirstSelect = true;// 默认选中0

    int groupIndex = -1;
    boolean groupFirstSelect = true;// 默认选中0

    /**
     * Shared by both wheel dialogs. If one list has no confirmed pick, its dialog opens at
     * whatever index the other dialog last used.
     */
    int wheelIndex = 0;
    int cityIndex = 0;//省级索引
    int districtIndex = 0;
    int streetIndex = 0;

    /**
     * Shows a bottom wheel over the given list. Selections are written back straight away into
     * groupId or acceptDepId and their text views; there is no confirm step.
     */
    private void showWheelDialog(final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> mList, String titleName, final int type) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        Dialog dialog = new Dialog(mContext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        View view = getLayoutInflater().inflate(R.layout.view_political_class_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 设置点击dialog外关闭dialog
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelListview);

        TypefaceTextView dialogTitle = (TypefaceTextView) view.findViewById(R.id.dialog_title);
        dialogTitle.setText(titleName);

        final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> myBeans = mList;

        // The wheel is padded by two items, so each reported index is two higher than the list
        // index, and the listener subtracts 2.
        wheelView.setOffset(2);// 设置偏移多少个item
        wheelView.setItems(myBeans);// 设置数据资源

        if (type == 1) {
            wheelIndex = classIndex == -1 ? wheelIndex : classIndex;
        } else {
            wheelIndex = groupIndex == -1 ? wheelIndex : groupIndex;
        }
        // A remembered index past the end of this list falls back to the first item.
        if (myBeans.size() > wheelIndex) {
            wheelView.setSeletion(wheelIndex);
        } else {
            wheelView.setSeletion(0);
        }

        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // 减去滚轮的偏移量
                selectedIndex = selectedIndex - 2;
                if (type == 1) {
                    // The first callback takes the opening position (wheelIndex, or 0 if that is
                    // out of range) rather than the reported index, so opening the dialog alone
                    // selects the shown item.
                    if (classFirstSelect) {
                        groupId = myBeans.get(wheelIndex >= classList.size() ? 0 : wheelIndex).getId() + "";
                        political_class_dialog.setText(myBeans.get(wheelIndex >= classList.size() ? 0 : wheelIndex).getName());
                        classFirstSelect = false;
                    } else {
                        // The previous choice is written back first. An index past the end of the
                        // list, which can come from padding rows, then returns with that previous
                        // value still in place.
                        if (classIndex != -1) {
                            groupId = classList.get(classIndex).getId() + "";
                            political_class_dialog.setText(classList.get(classIndex).getName());
                        }
                        if (selectedIndex >= classList.size()) {
                            return;
                        }
                        groupId = classList.get(selectedIndex).getId() + "";
                        political_class_dialog.setText(item);
                        classIndex = selectedIndex;
                    }
                } else if (type == 2) {
                    if (groupFirstSelect) {
                        acceptDepId = groupList.get(wheelIndex >= groupList.size() ? 0 : wheelIndex).getId() + "";
                        political_group_dialog.setText(groupList.get(wheelIndex >= groupList.size() ? 0 : wheelIndex).getName());
                        groupFirstSelect = false;
                    } else {
                        if (groupIndex != -1) {
                            acceptDepId = groupList.get(groupIndex).getId() + "";
                            political_group_dialog.setText(groupList.get(groupIndex).getName());
                        }
                        if (selectedIndex >= groupList.size()) {
                            return;
                        }
                        acceptDepId = groupList.get(selectedIndex).getId() + "";
                        political_group_dialog.setText(item);
                        groupIndex = selectedIndex;
                    }
                }
            }
        });
    }

    /**
     * Shows a three-level picker over cityList. Each tap goes one level down, and a node without
     * children ends the pick by setting regionId and closing the dialog.
     */
    private void showCityDialog(final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regionList, String titleName) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        View view = getLayoutInflater().inflate(R.layout.view_political_city_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 设置点击dialog外关闭dialog
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        TypefaceTextView dialogTitle = (TypefaceTextView) view.findViewById(R.id.dialog_title);
        final LinearLayout provincesLayout = (LinearLayout) view.findViewById(R.id.provinces_layout);
        final TypefaceTextView provincesTv = (TypefaceTextView) view.findViewById(R.id.provinces_tv);
        final ImageView provincesLine = (ImageView) view.findViewById(R.id.provinces_line);
        final LinearLayout cityLayout = (LinearLayout) view.findViewById(R.id.city_layout);
        final TypefaceTextView cityTv = (TypefaceTextView) view.findViewById(R.id.city_tv);
        final ImageView cityLine = (ImageView) view.findViewById(R.id.city_line);
        final LinearLayout countryLayout = (LinearLayout) view.findViewById(R.id.country_layout);
        final TypefaceTextView countryTv = (TypefaceTextView) view.findViewById(R.id.country_tv);
        final ImageView countryLine = (ImageView) view.findViewById(R.id.country_line);
        ListViewOfNews listView = (ListViewOfNews) view.findViewById(R.id.listview);

        dialogTitle.setText(titleName);

        final PoliticalCityCheckAdapter adapter = new PoliticalCityCheckAdapter(mContext, cityList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list index is the tapped position minus one. cityIndex and districtIndex
                // record the path taken, so deeper levels can index back into cityList.
                int selectPosition = position - 1;
                if (adapter.getLevel() == 0) {
                    // 获取省级
                    provincesTv.setText(cityList.get(selectPosition).getName());
                    provincesLine.setVisibility(View.INVISIBLE);
                    cityIndex = selectPosition;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> childrenBeans = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>) cityList.get(selectPosition).getChildren();
                    adapter.setLevel(1);// 下一级
                    adapter.setCityChildren(childrenBeans);
                    cityLayout.setVisibility(View.VISIBLE);
                    cityLine.setVisibility(View.VISIBLE);
                    // A top-level node with no children is a complete pick, so its name and id are
                    // used and the dialog closes without showing a second level.
                    if (cityList.get(cityIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(cityList.get(cityIndex).getName());
                        regionId = cityList.get(cityIndex).getId() + "";
                        dialog.dismiss();
                    }
                } else if (adapter.getLevel() == 1) {
                    cityTv.setText(cityList.get(cityIndex).getChildren().get(selectPosition).getName());
                    cityLine.setVisibility(View.INVISIBLE);
                    districtIndex = selectPosition;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> childrenBeans = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>) cityList.get(cityIndex).getChildren().get(districtIndex).getChildren();
                    adapter.setLevel(2);// 下一级
                    adapter.setDistrictChildren(childrenBeans);
                    countryLayout.setVisibility(View.VISIBLE);
                    countryLine.setVisibility(View.VISIBLE);
                    // The label joins the top-level and second-level names without a separator,
                    // for example "AB" for nodes "A" and "B".
                    if (cityList.get(cityIndex).getChildren().get(districtIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(cityList.get(cityIndex).getName() + cityList.get(cityIndex).getChildren().get(districtIndex).getName());
                        regionId = cityList.get(cityIndex).getChildren().get(districtIndex).getId() + "";
                        dialog.dismiss();
                    }
                } else if (adapter.getLevel() == 2) {
                    // The third level is always final, and the label joins all three names.
                    countryTv.setText(cityList.get(cityIndex).getChildren().get(districtIndex).getChildren().get(selectPosition).getName());
                    streetIndex = selectPosition;
                    political_city_dialog.setText(cityList.get(cityIndex).getName() + cityList.get(cityIndex).getChildren().get(districtIndex).getName() + cityList.get(cityIndex).getChildren().get(districtIndex).getChildren().get(streetIndex).getName());
                    regionId = cityList.get(cityIndex).getChildren().get(districtIndex).getChildren().get(streetIndex).getId() + "";
                    dialog.dismiss();
                }
            }
        });
        // The level tabs have empty click handlers, so tapping them does not go back to a higher
        // level.
        provincesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Provides the two modes that initViewsAndEvents reads. A missing key reads as 0 and hides the
     * related options.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        bundle.getString("columnName");
        anonymousMode = bundle.getInt("anonymous");
        agreementMode = bundle.getInt("agreement");
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_ask_political_layout;
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        AppLog.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
        // Progress can arrive from a worker thread, so the dialog is updated on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在压缩图片,压缩进度:" + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(HashMap<String, String> compressedImagePaths) {
        AppLog.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234" + "--onEndCompressImages:" + compressedImagePaths);
        // Compressed paths go straight to the uploader, whose progress and end callbacks follow
        // below.
        imageUploader.uploadImages(compressedImagePaths);
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> uploadedImageUrls) {
        dismissProgress(true);
        AppLog.debug("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + uploadedImageUrls);
        List<Object> imageUrls = new ArrayList<Object>();
        if (questionUploader != null) {

            // HashMap iteration order is not the selection order, so the attachment order numbers
            // follow the map's ordering.
            for (Map.Entry<String, String> entry : uploadedImageUrls.entrySet()) {
                imageUrls.add(entry.getValue());
            }
            try {
                JSONArray attachArray = new JSONArray();
                for (int index = 0; index < imageUrls.size(); index++) {
                    //文章附件
                    JSONObject imgObj = new JSONObject();
                    imgObj.put("url", imageUrls.get(index));
                    // Order numbers start at 1. Three uploaded images get "1", "2" and "3".
                    imgObj.put("order", "" + (index + 1));
                    imgObj.put("type", "jpg");
                    attachArray.put(imgObj);
                }
                attachmentJson = attachArray.toString();
                // Submits at once when no video or audio is pending, whether as a list entry or as
                // an Android Q path. Otherwise it starts the video upload, or the audio upload if
                // there is no video, and that callback continues the chain.
                if (!(videoPaths.size() != 0 || !StringUtils.isEmpty(videoPath)) && !(audioPaths.size() != 0 || !StringUtils.isEmpty(audioPath))) {
                    submitParams.put("attachment", attachmentJson);
                    questionUploader.submit(submitParams);
                } else {
                    if (videoPaths.size() > 0 || !StringUtils.isEmpty(videoPath)) {
                        uploadVideo();
                    } else if (audioPaths.size() > 0 || !StringUtils.isEmpty(audioPath)) {
                        uploadAudio();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartCompressImages() {
        showProgress("准备压缩图片");
        AppLog.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onStartUploadedImages() {
        showProgress("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在上传图片,上传进度:" + progress + "%");
            }
        });
    }

    @Override
    public void onMediaUploadProgress(final long progress, final int fileType) {
        // fileType 1 is labelled as video and any other value as audio, matching the types passed
        // by uploadVideo and uploadAudio.
        final String message = "正在上传" + ((fileType == 1) ? "视频" : "音频") + ",上传进度:" + progress + "%";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(message);
            }
        });
    }

    /**
     * Detaches both presenters so late callbacks find no view. The progress dialog is also closed
     * so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaCompressor != null) {
            mediaCompressor.detachView();
            mediaCompressor = null;
        }
        if (questionUploader != null) {
            questionUploader.detachView();
            questionUploader = null;
        }
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }





    // region 上传图片
    private MaterialDialog progressDialog;

    /**
     * Entry point for the host's submit action; all checks and the upload chain start from
     * validateAndPost.
     */
    public void submitForm() {
        validateAndPost();
    }

    public MaterialDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Ignores indexes past the end. The path and media at the same index are removed together, and
     * then the placeholder comes back because the list is under nine.
     */
    public void removeAudioAt(int i) {
        if (i < audioPaths.size()) {
            audioPaths.remove(i);
            audioMedia.remove(i);
            audioPath = "";
            // The label counts audioMedia, so the placeholder is not counted; removing the only
            // audio shows "0/1".
            political_attachments_audio_size.setText(audioMedia.size() + "/1");
            if (audioPaths.size() < 9 && !audioPaths.contains("camera_default"))
                audioPaths.add("camera_default");
            audioAdapter.notifyDataSetChanged();
            updateGridLayout(audioPaths.size(), 3);
        }
    }

    public void removeImageAt(int i) {
        if (i < imagePaths.size()) {
            imagePaths.remove(i);
            imageMedia.remove(i);
            political_attachments_img_size.setText(imageMedia.size() + "/9");
            // The grid is resized before the placeholder is re-added, so the width is worked out
            // from the real images only.
            updateGridLayout(imagePaths.size(), 1);
            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default"))
                imagePaths.add("camera_default");
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears videoPath as well, so an Android Q video is no longer treated as pending by the
     * upload chain.
     */
    public void removeVideoAt(int i) {
        if (i < videoPaths.size()) {
            videoPaths.remove(i);
            videoMedia.remove(i);
            videoPath = "";
            political_attachments_video_size.setText(videoMedia.size() + "/1");
            if (videoPaths.size() < 9 && !videoPaths.contains("camera_default"))
                videoPaths.add("camera_default");
            videoAdapter.notifyDataSetChanged();
            updateGridLayout(videoPaths.size(), 2);
        }
    }

    /**
     * Creates the shared progress dialog on first use and afterwards only changes its text,
     * showing it again if it was dismissed.
     */
    public void showProgress(String progress) {
        // Returns early when the fragment is detached or the activity is finishing, so a late
        // message or upload callback does not try to show a dialog.
        if (isDetached() || mActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            builder.content(progress);
            builder.cancelable(false);
            builder.widgetColor(themeColor);
            builder.progress(true, 0);
            builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            progressDialog = builder.show();
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setContent(progress);

            if (!progressDialog.isShowing() && !isDetached()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Closes the dialog only when the flag is true and the dialog is showing; otherwise the call
     * does nothing.
     */
    public void dismissProgress(boolean b) {
        if (progressDialog != null && progressDialog.isShowing() && b) {
            progressDialog.dismiss();
        }
    }

    /**
     * fromType 1, 2 and 3 pick the image, video or audio grid. The grid is sized to min(dataSize,
     * 3) cells of 60dp with that many columns, for example dataSize 5 gives 180dp and 3 columns.
     */
    public void updateGridLayout(int dataSize, int fromType) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grideview_images_bl.getLayoutParams();
        LinearLayout.LayoutParams paramsVideo = (LinearLayout.LayoutParams) grideview_video_bl.getLayoutParams();
        LinearLayout.LayoutParams paramsAudio = (LinearLayout.LayoutParams) grideview_audio_bl.getLayoutParams();
        // 每行最多显示3列
        int length = dataSize;
        if (length > 3) length = 3;
        // The width is always written into the image grid's params object, but it is only applied
        // to the image grid when fromType is 1.
        params.width = DensityUtils.dip2px(mContext, 60 * length);
        if (fromType == 1) grideview_images_bl.setLayoutParams(params);
        else if (fromType == 2) {
            paramsVideo.width = DensityUtils.dip2px(mContext, 60 * length);
            grideview_video_bl.setLayoutParams(paramsVideo);
        } else {
            paramsAudio.width = DensityUtils.dip2px(mContext, 60 * length);
            grideview_audio_bl.setLayoutParams(paramsAudio);
        }
        // A dataSize of 0 would set zero columns; callers always pass at least 1, since the
        // placeholder keeps each list non-empty.
        if (dataSize <= 3) {
            if (fromType == 1) grideview_images_bl.setNumColumns(dataSize);
            else if (fromType == 2) grideview_video_bl.setNumColumns(dataSize);
            else grideview_audio_bl.setNumColumns(dataSize);
        } else {
            if (fromType == 1) grideview_images_bl.setNumColumns(3);
            else if (fromType == 2) grideview_video_bl.setNumColumns(3);
            else grideview_audio_bl.setNumColumns(3);
        }
    }

    //endregion //上传图片
}
