/*
 * A personal-centre screen that shows the signed-in member's avatar, nickname, points and verified
 * badge, and rows that open other screens, clear caches or toggle image loading. initView binds
 * the rows and shows the ones enabled by ActivityUtils.addBackgroundSwitch. afterViewInit then
 * fills in account info, cache size and the switch state. Login, logout and account-cancel events
 * arrive through EventBusHelper and all end in refreshAccountInfo and updateVerifiedBadge. The
 * cache-size and cache-clear paths compute on other threads and report back through the shared
 * handler, using message 1 to show the size and message 0 after a clear.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.cloud.activities.AboutActivity;
import com.drabetro.cloud.activities.CollectsNewsActivity;
import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.IntegarlMallActivity;
import com.drabetro.cloud.activities.LanguageActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.SettingPageActivity;
import com.drabetro.cloud.activities.TextSizeActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.contribute.ContributeActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.ClearLoginInfoEntity;
import com.drabetro.cloud.entities.GoodsDetailEntityData;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyConsultActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.wondertek.cj_yun.R;

import java.lang.reflect.Method;
import java.util.List;

import account.LogoutHelper;
import app.news.data.CyanLoginHelper;
import app.news.data.StatusBarUtils;
import eventbus.EventBusHelper;

@SuppressLint({"HandlerLeak"})
public class MyFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    // Created in afterViewInit and bound to that thread's looper; it is the only path by which the
    // background cache work touches views, so it must exist before refreshCacheSize or clearCache
    // runs.
    private Handler handler;
    // Written by CacheSizeObserver off the UI thread and read by the handler when message 1
    // arrives; it holds a byte count that getFormatSizeMB turns into display text.
    private long cacheSize;
    private Dialog progressDialog;
    protected ImageView headImg;
    protected TextView userName;
    protected TextView integarl;
    private TextView cashe;
    private TextView collectIcon;
    private Switch wifiSlideswitch;
    private View txiconWifi;
    private View cleanCacheIcon;
    private View txiconfont;
    private TextView commentIcon;
    private View txiconEmail;
    private View txiconAbout;
    protected RelativeLayout headImgLayout;
    protected Button logout;
    protected RelativeLayout aboutLayout;
    // Mirrors the only-on-Wi-Fi image switch and is kept in step with the "isloadimage" preference
    // and CmsCloudApplication.isOnlyWifiLoadImage.
    private boolean loadImage = false;
    private XmlUtils preferences;
    // Avatar URL last handed to the image loader; refreshAccountInfo compares against it to skip
    // reloading an unchanged picture, and logout resets it to null so the next login loads again.
    private String thumb;
    private String memberId;
    private View mTxInvite;
    private View tx_consult;
    private TextView tv_poa_consult_title;
    private TextView tx_language_label;
    private TextView mVerifiedText;

    // Receives the result of the reflected getPackageSizeInfo call; its callback is not on the UI
    // thread, so it only stores the number and posts message 1.
    public class CacheSizeObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            // The system-reported cache size is a fallback; the next line replaces it with the
            // external cache directory plus the image loader's disk cache directory. If
            // getFolderSize throws, the value from pStats is what gets shown.
            cacheSize = pStats.cacheSize;
            try {
                cacheSize = ClearDataUtils.getFolderSize(currentActivity.getExternalCacheDir()) + ClearDataUtils.getFolderSize(imageLoader.getDiskCache().getDirectory());
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void afterViewInit() {
        // Message 0 means a clear finished: dismiss the progress dialog, then measure again so the
        // label shows what remains. Message 1 means a measurement is ready in cacheSize.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        refreshCacheSize();
                        break;
                    case 1:
                        cashe.setText(ClearDataUtils.getFormatSizeMB(cacheSize));
                        break;
                }
            }
        };
        // The dialog is built with no text and reused by clearCache and requestLogout; clearCache
        // treats it as a busy flag through isShowing.
        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        refreshAccountInfo();
        refreshCacheSize();
        // Needs preferences from initData and wifiSlideswitch from initView. If setChecked changes
        // the state, the listener set in initView fires and writes the same value back, which is
        // harmless.
        loadImage = preferences.getKeyBooleanValue("isloadimage", false);
        wifiSlideswitch.setChecked(loadImage);
        updateVerifiedBadge();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These three strings match the public methods afterLogin, cancelAccount and
        // clearLoginInfo below, each paired with its event class, so a rename on either side must
        // be made on the other too. onDestroy undoes the registration.
        preferences = XmlUtils.getInstance(currentActivity);
        EventBusHelper.getInstance().register(this, "afterLogin", LoginAccountEntity.class);
        EventBusHelper.getInstance().register(this, "cancelAccount", CancelAccountEntity.class);
        EventBusHelper.getInstance().register(this, "clearLoginInfo", ClearLoginInfoEntity.class);
    }

    @Override
    protected void initView(View view) {
        headImg = (ImageView) findView(R.id.my_user_icon);
        headImg.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        headImg.setOnClickListener(this);

        userName = (TextView) findView(R.id.my_user_name);
        userName.setOnClickListener(this);

        integarl = (TextView) findView(R.id.my_integral);

        mTxInvite = findView(R.id.my_collect_invite);
        // Each optional row is only ever set visible here, never hidden, so when its switch is off
        // it keeps whatever visibility the layout gave it.
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, (TextView) mTxInvite, R.string.txicon_invite_btn_44, com.zt.player.R.color.color_999999);
        findView(R.id.my_invite_layout).setOnClickListener(this);
        if (ActivityUtils.addBackgroundSwitch(currentActivity, 10016)) {
            showView(R.id.my_invite_layout);
            showView(R.id.line);
        }

        if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010)) {
            showView(R.id.my_integralmall_layout);
            showView(R.id.integarl_line1);
            showView(R.id.integarl_line2);
        }
        if (ActivityUtils.addBackgroundSwitch(currentActivity, 1010)) {
            showView(R.id.my_contribution_layout);
            showView(R.id.contribution_line);
            if (shouldShowIcons())
                BgTool.setTextColorAndIcon(currentActivity, (TextView) findView(R.id.my_contribution_icon), R.string.text_icon_my_contribution,
                        R.color.color_bbbbbb, true);
        }
        // When both this switch and 10010 are on, the integral lines are already visible from the
        // block above and only the prize line is needed. Without 10010, the integral lines are
        // shown here so the prize row still has its dividers.
        if (ActivityUtils.addBackgroundSwitch(currentActivity, 10004)) {
            if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010)) {
                showView(R.id.prize_draw_line1);
            } else {
                showView(R.id.integarl_line1);
                showView(R.id.integarl_line2);
            }
            showView(R.id.my_prize_draw_layout);
            showView(R.id.prize_draw_line1);
        }
        showView(R.id.my_consult_line);

        collectIcon = (TextView) findView(R.id.my_collect_icon);
        findView(R.id.my_collect_layout).setOnClickListener(this);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, collectIcon, R.string.txicon_un_collect_44, com.zt.player.R.color.color_999999);

        commentIcon = (TextView) findView(R.id.my_comment_icon);
        findView(R.id.my_comment_layout).setOnClickListener(this);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, commentIcon, R.string.txicon_comment_btn_44, com.zt.player.R.color.color_999999);

        txiconfont = findView(R.id.my_textsize_icon);
        findView(R.id.my_textsize_layout).setOnClickListener(this);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, (TextView) txiconfont, R.string.txicon_font, com.zt.player.R.color.color_999999);
        TextView txt_right = (TextView) findView(R.id.my_textsize_right);
        BgTool.setTextColorAndIcon(currentActivity, txt_right, R.string.text_icon_scroll_right);

        TextView txt_setting_right = (TextView) findView(R.id.setting_right);
        BgTool.setTextColorAndIcon(currentActivity, txt_setting_right, R.string.text_icon_scroll_right);
        findView(R.id.setting_layout).setOnClickListener(this);

        txiconWifi = findView(R.id.my_wifi_icon);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, (TextView) txiconWifi, R.string.txicon_wifi, com.zt.player.R.color.color_999999);
        wifiSlideswitch = (Switch) findView(R.id.my_wifi_slideswitch);
        wifiSlideswitch.setOnCheckedChangeListener(this);

        cleanCacheIcon = findView(R.id.my_cleancache_icon);
        findView(R.id.my_cleancache_layout).setOnClickListener(this);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, (TextView) cleanCacheIcon, R.string.txicon_delete, com.zt.player.R.color.color_999999);

        cashe = (TextView) findView(R.id.my_cleancache_size);

        txiconEmail = findView(R.id.my_feedback_icon);
        findView(R.id.my_feedback_layout).setOnClickListener(this);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, (TextView) txiconEmail, R.string.txicon_email, com.zt.player.R.color.color_999999);

        txiconAbout = findView(R.id.my_about_icon);

        aboutLayout = (RelativeLayout) findView(R.id.my_about_layout);
        aboutLayout.setOnClickListener(this);
        // The About row appears only when the template defines about content, and this is checked
        // once per view creation.
        if (TemplateManager.getAbout(currentActivity) != null)
            aboutLayout.setVisibility(View.VISIBLE);
        else
            aboutLayout.setVisibility(View.GONE);
        if (shouldShowIcons())
            BgTool.setTextBgIcon(currentActivity, (TextView) txiconAbout, R.string.txicon_about, com.zt.player.R.color.color_999999);
        TextView about_txt_right = (TextView) findView(R.id.my_about_right);
        BgTool.setTextColorAndIcon(currentActivity, about_txt_right, R.string.text_icon_scroll_right);

        headImgLayout = (RelativeLayout) findView(R.id.my_user_layout);
        headImgLayout.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        int templates = TemplateManager.getTemplates(currentActivity);
        // For templates 2 and 4 the header reaches under the status bar, so its top padding and
        // height both grow by the bar height. For example, a 200px header with a 60px bar becomes
        // 260px tall with the content pushed down 60px.
        if (templates == 4 || templates == 2) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(currentActivity);
            headImgLayout.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams params = headImgLayout.getLayoutParams();
            params.height = params.height + statusBarHeight;
            headImgLayout.setLayoutParams(params);
        }
        logout = (Button) findView(R.id.my_logout);
        logout.setOnClickListener(this);
        findView(R.id.my_integralmall_layout).setOnClickListener(this);
        View tx_contribute = findView(R.id.my_integralmall_right);
        BgTool.setTextColorAndIcon(currentActivity, (TextView) tx_contribute, R.string.text_icon_scroll_right);

        findView(R.id.my_contribution_layout).setOnClickListener(this);
        tx_contribute = findView(R.id.my_contribution_right);
        BgTool.setTextColorAndIcon(currentActivity, (TextView) tx_contribute, R.string.text_icon_scroll_right);

        findView(R.id.my_prize_draw_layout).setOnClickListener(this);
        tx_contribute = findView(R.id.my_prize_draw_right);
        BgTool.setTextColorAndIcon(currentActivity, (TextView) tx_contribute, R.string.text_icon_scroll_right);

        findView(R.id.my_consult_layout).setOnClickListener(this);
        tv_poa_consult_title = (TextView) findView(R.id.my_consult_right);
        tx_consult = findView(R.id.my_consult_icon);
        if (shouldShowIcons())
            BgTool.setTextColorAndIcon(currentActivity, (TextView) tx_consult, R.string.text_icon_poa_my_consult, com.zt.player.R.color.color_999999);
        // Unlike the other icons, this arrow is set even when shouldShowIcons returns false.
        BgTool.setTextBgIcon(currentActivity, tv_poa_consult_title, R.string.txicon_next_dark, com.zt.player.R.color.color_999999);

        mVerifiedText = (TextView) findView(R.id.my_verified);

        findView(R.id.my_language_layout).setOnClickListener(this);
        tx_language_label = (TextView) findView(R.id.my_language_label);
        tx_contribute = findView(R.id.my_language_right);
        BgTool.setTextColorAndIcon(currentActivity, (TextView) tx_contribute, R.string.text_icon_scroll_right);

        txt_right = (TextView) findView(R.id.my_cleancache_right);
        BgTool.setTextColorAndIcon(currentActivity, txt_right, R.string.text_icon_scroll_right);

        about_txt_right = (TextView) findView(R.id.my_feedback_right);
        BgTool.setTextColorAndIcon(currentActivity, about_txt_right, R.string.text_icon_scroll_right);

        // The default of 1000 means an unset preference falls to the else branch. Only a stored 0
        // shows the simplified Chinese label, and every other value shows the Korean label.
        int language = XmlUtils.getInstance(currentActivity).getKeyIntValue("language", 1000);
        if (language == 0) {
            tx_language_label.setText(R.string.simple_chinese);
        } else {
            tx_language_label.setText(R.string.korean_language);
        }
    }

    // Event handler for ClearLoginInfoEntity. It only redraws the header from whatever account
    // AccountUtils currently holds, without touching points or the badge.
    public void clearLoginInfo(ClearLoginInfoEntity loginEntity) {
        refreshAccountInfo();
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        // getPackageSizeInfo is looked up by reflection with the signature (String,
        // IPackageStatsObserver) and called for this app's own package. The answer arrives later
        // in CacheSizeObserver, not as a return value.
        PackageManager mPackageManager = currentActivity.getPackageManager();
        try {
            Class<?>[] paramsType = new Class<?>[2];
            paramsType[0] = String.class;
            paramsType[1] = IPackageStatsObserver.class;
            Method method = mPackageManager.getClass().getMethod("getPackageSizeInfo", paramsType);
            Object[] params = new Object[2];
            params[0] = currentActivity.getPackageName();
            params[1] = new CacheSizeObserver();
            method.invoke(mPackageManager, params);
        } catch (Exception e) {
            // Any failure to find or call the method shows the fixed text and leaves cacheSize as
            // it was.
            e.printStackTrace();
            // 没有计算处缓存
            cashe.setText("0.0KB");
        }
    }

    /**
     * 初始化账户信息
     */
    private void refreshAccountInfo() {
        // With a stored account, the avatar loads only when the URL is non-empty and differs from
        // thumb. For example, a second call with the same URL leaves the image alone, but thumb is
        // still overwritten, even with an empty value. Without an account, the logout button and
        // its line are hidden and the overridable defaults take over.
        AccountEntity user = AccountUtils.getAccountEntity(currentActivity);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getThumb())) {
                if (!user.getThumb().equals(thumb)) {
                    imageLoader.displayImage(user.getThumb(), headImg, getHeadImageOptions());
                }
            }
            thumb = user.getThumb();
            userName.setText(user.getNickname());
            logout.setVisibility(View.VISIBLE);
            showView(R.id.my_logout_line);
        } else {
            logout.setVisibility(View.GONE);
            showDefaultHead();
            showNotLoggedIn();
            hideView(R.id.my_logout_line);
        }
    }

    // Overridable hook used when no account is stored.
    protected void showDefaultHead() {
        headImg.setImageResource(R.drawable.icon_head);
    }

    protected void showNotLoggedIn() {
        userName.setText(R.string.now_login);
    }

    // INVISIBLE rather than GONE, so the header layout does not shift when points appear or
    // disappear.
    protected void hideIntegral() {
        integarl.setVisibility(View.INVISIBLE);
    }

    /**
     * 读取积分
     */
    private void loadIntegral() {
        // Also stores the id in memberId; the request runs asynchronously and its callbacks update
        // integarl.
        memberId = AccountUtils.getMemberId(currentActivity);
        CTMediaCloudRequest.getInstance().requestMemberIntegral(memberId, GoodsDetailEntityData.class, new CmsSubscriber<GoodsDetailEntityData>(currentActivity) {

            @Override
            public void onSuccess(GoodsDetailEntityData memberResult) {
                // Switch 10010 is checked again when the response arrives, because that is when
                // the label changes. Credits of null result or "0" hide the label; credits "25"
                // show the integral string followed by 25.
                if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010)) {
                    if (memberResult != null && !"0".equals(memberResult.getCredits())) {
                        integarl.setVisibility(View.VISIBLE);
                        integarl.setText(currentActivity.getString(R.string.integral) + memberResult.getCredits());
                    } else {
                        hideIntegral();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                hideIntegral();
            }
        });

    }

    /**
     * 显示注销对话框
     */
    private void showLogoutDialog(final String uid) {
        // Only the positive button leads to the server call; dismissing or cancelling does nothing
        // else.
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.logout), null
                , null, new DialogUtils.OnAlertDialogListener() {

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        requestLogout(uid);
                    }
                }).show();
    }

    /**
     * 请求注销
     */
    private void requestLogout(String uid) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        progressDialog.show();
        CTMediaCloudRequest.getInstance().loginOut(uid, BaseMemberEntity.class, new CmsSubscriber<BaseMemberEntity>(currentActivity) {

            @Override
            public void onSuccess(BaseMemberEntity memberResult) {
                // The teardown order matters: local state is cleared, third-party authorisations
                // are removed, the Cyan SDK is logged out, then the stored account is cleared
                // before refreshAccountInfo, so the header sees no user. A failure in either SDK
                // step is logged and does not stop the rest.
                LogoutHelper.clearLoginState(currentActivity);
                hideIntegral();
                progressDialog.dismiss();
                try {
                    List<Platform> platformList = ShareSDK.getPlatformList();
                    for (Platform platform : platformList) {
                        if (platform.isAuthValid()) {
                            // 移除授权
                            platform.removeAccount(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // 登出搜狐
                    CyanSdk.getInstance(currentActivity.getApplicationContext()).logOut();
                } catch (CyanException e) {
                    e.printStackTrace();
                }
                AccountUtils.clearAccount(currentActivity);
                // Clearing thumb makes a later login reload the avatar even if the URL is the
                // same.
                thumb = null;
                refreshAccountInfo();
                updateVerifiedBadge();
                onLogoutComplete();
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
                showToast(error);
            }
        });
    }

    // Overridable so a subclass can change how the avatar is decoded and displayed.
    protected DisplayImageOptions getHeadImageOptions() {
        return ImageOptionsUtils.getHeadOptions();
    }

    // Empty hook run last in both logout paths, after the header and badge are already reset.
    protected void onLogoutComplete() {

    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        // A showing dialog means a clear or logout is in progress, so a second tap is ignored. A
        // null dialog means afterViewInit has not run, and without it there is also no handler to
        // report completion.
        if (progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
        // Deleting directories can be slow, so it runs on a plain thread. The only way back to the
        // UI is message 0, which dismisses the dialog and remeasures.
        new Thread() {
            @Override
            public void run() {
                ClearDataUtils.clearExternalCache(currentActivity);
                ClearDataUtils.clearInternalCache(currentActivity);
                // 删除应用数据
                ClearDataUtils.deleteDir(currentActivity.getCacheDir());
                imageLoader.clearDiskCache();
                // The memory cache is cleared from this worker thread together with the disk
                // cache, before completion is reported.
                imageLoader.clearMemoryCache();
                handler.sendEmptyMessage(0);
            }

        }.start();
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        // Read once per click. Rows that need an account send the user to login with a LoginType,
        // and afterLogin uses that type to continue to MYCOMMENT or POA_MY_CONSULT.
        boolean isLogin = AccountUtils.isLogin(currentActivity);
        switch (clickId) {
            case R.id.my_user_icon:
            case R.id.my_user_name:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    startActivityWithAnimation(EditAccountActivity.class);// 编辑个人信息
                }
                break;
            case R.id.my_collect_layout:
                openCollects();
                break;
            case R.id.my_comment_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCOMMENT);
                } else {
                    startActivityWithAnimation(MyCommentListActivity.class);
                }
                break;
            case R.id.my_textsize_layout:
                // 设置字体
                startActivityWithAnimation(TextSizeActivity.class);
                break;
            case R.id.my_about_layout:
                startActivityWithAnimation(AboutActivity.class);// 关于
                break;
            case R.id.my_cleancache_layout:
                clearCache();
                break;
            case R.id.my_feedback_layout:
                // 意见反馈
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.FEEDBACK);
                } else {
                    startActivityWithAnimation(FeedBackHomeActivity.class);
                }
                break;
            case R.id.my_logout:
                // The member id is read when the button is tapped and carried through the dialog
                // into requestLogout.
                showLogoutDialog(AccountUtils.getMemberId(currentActivity));
                break;
            case R.id.my_contribution_layout:
                // 我的投稿
                boolean isLogin1 = AccountUtils.isLogin(currentActivity);
                if (!isLogin1) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.CONTRIBUTE);
                } else {
                    startActivityWithAnimation(ContributeActivity.class);
                }
                break;
            case R.id.my_integralmall_layout:
                // 积分商城
                startActivityWithAnimation(IntegarlMallActivity.class);
                break;
            case R.id.setting_layout:
                startActivityWithAnimation(SettingPageActivity.class);
                break;
            case R.id.my_invite_layout:
                // Started without the slide animation used by the other rows.
                Intent intent = new Intent();
                intent.setClass(currentActivity, InviteActivity.class);
                this.startActivity(intent);
                break;
            case R.id.my_prize_draw_layout:
                Intent lotteryIntent = new Intent(currentActivity, LinkActivity.class);
                // The page URL is the template's wap base plus a fixed lottery path and site
                // query. The extras turn off the share button and points counting in LinkActivity.
                lotteryIntent.putExtra("url", TemplateManager.getWapUrl(currentActivity) + "/app/lottery/index?siteid=10001");
                lotteryIntent.putExtra("title", getResources().getString(R.string.prize_draw_title));
                lotteryIntent.putExtra("appid", -3);
                lotteryIntent.putExtra("isShareVisi", false);//是否显示分享按钮
                lotteryIntent.putExtra("isCountIntegarl", false);//是否统计积分
                startActivity(lotteryIntent);
                break;
            case R.id.my_consult_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.POA_MY_CONSULT);
                } else {
                    startActivityWithAnimation(POAMyConsultActivity.class);
                }
                break;
            case R.id.my_language_layout:
                startActivityWithAnimation(LanguageActivity.class);
                break;
        }
    }

    // Event handler for CancelAccountEntity. It does nothing unless isCancel is true, and then
    // runs the same local teardown as a successful logout, with no server request of its own.
    public void cancelAccount(CancelAccountEntity cancelAccountEntity) {
        if (!cancelAccountEntity.isCancel()) {
            return;
        }
        LogoutHelper.clearLoginState(currentActivity);
        hideIntegral();
        // Dismissing here is safe even when the dialog is not showing.
        progressDialog.dismiss();
        try {
            List<Platform> platformList = ShareSDK.getPlatformList();
            for (Platform platform : platformList) {
                if (platform.isAuthValid()) {
                    // 移除授权
                    platform.removeAccount(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 登出搜狐
            CyanSdk.getInstance(currentActivity.getApplicationContext()).logOut();
        } catch (CyanException e) {
            e.printStackTrace();
        }
        AccountUtils.clearAccount(currentActivity);
        thumb = null;
        refreshAccountInfo();
        updateVerifiedBadge();
        onLogoutComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the three registrations in initData, so events stop reaching a destroyed
        // fragment.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so points and the badge pick up changes made on other screens.
        // Points are fetched only when switch 10010 is on and a user is signed in; otherwise the
        // label is hidden.
        if (ActivityUtils.addBackgroundSwitch(currentActivity, 10010) && AccountUtils.isLogin(currentActivity)) {
            loadIntegral();
        } else {
            hideIntegral();
        }
        updateVerifiedBadge();
    }

    // Failed logins are ignored. After success the Cyan login runs in the background with empty
    // callbacks, the header is refreshed, and only MYCOMMENT and POA_MY_CONSULT logins go on to
    // open their screen; other login types stay here.
    public void afterLogin(LoginAccountEntity account) {
        if (account.isSuccess) {
            CyanLoginHelper.loginCyan(currentActivity, new CallBack() {

                @Override
                public void success() {
                }

                @Override
                public void error(CyanException e) {
                }
            });
            refreshAccountInfo();
            LoginType loginType = account.loginType;
            if (loginType == LoginType.MYCOMMENT) {
                startActivity(new Intent(currentActivity, MyCommentListActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            } else if (loginType == LoginType.POA_MY_CONSULT) {
                startActivityWithAnimation(POAMyConsultActivity.class);
            }
            updateVerifiedBadge();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean checkedId) {
        // Persists immediately and sets the static application flag, so other code reading it sees
        // the change without waiting for a restart.
        loadImage = checkedId;
        preferences.saveKey("isloadimage", loadImage);
        CmsCloudApplication.isOnlyWifiLoadImage = loadImage;
    }

    protected void startActivityWithAnimation(Class<?> clazz) {
        startActivity(new Intent(currentActivity, clazz));
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    protected void openCollects() {
        startActivityWithAnimation(CollectsNewsActivity.class);
    }

    // Overridable hook; returning false skips most row icons, though arrows and the consult title
    // arrow are still set.
    protected boolean shouldShowIcons() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    private void updateVerifiedBadge() {
        // Checks for a stored account before reading cert_state. Only a state of 1 shows the
        // badge, and any other value leaves it invisible while keeping its space.
        if (AccountUtils.getAccountEntity(currentActivity) != null && AccountUtils.getAccountEntity(currentActivity).getCert_state() == 1) {
            mVerifiedText.setVisibility(View.VISIBLE);
        } else {
            mVerifiedText.setVisibility(View.INVISIBLE);
        }
    }

    // Null-safe, so ids missing from a layout returned by getLayoutId are skipped rather than
    // failing.
    private void hideView(int id) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(int id) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
