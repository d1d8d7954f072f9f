/*
 * Builds and shows the bottom-sheet dialogs used to share a news detail entity, and carries out
 * each choice the user makes. Button and grid clicks lead to shareToPlatform, copyShareLink,
 * openPoster or openReport, and each dialog is dismissed when a choice is made. Sharing fills
 * share_url from url when it is empty, wraps the entity in a jssdk ShareHelper for the chosen
 * platform, and records the share through ActivityStats and recordShare. The more-action dialog
 * also sets the system screen brightness, which needs the write-settings permission from API 23,
 * and the news font size stored in preferences. Most share-dialog entry points pass their
 * arguments on to showShareDialogFull.
 */
package app.news.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.util.ActivityStats;
import app.dialog2.CustomDialog;
import analytics.AnalyticsTracker;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.adapters.ShareGridAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.poster.FiveNewPosterActitity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

public class ShareHelper {


    /**
     * Opens LinkActivity on a fixed report page, using the tip-off string as the title, with
     * sharing hidden and integral counting turned off.
     */
    public static void openReport(Context context) {
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", "https://www.news-daily.example/p/2828720.html");
        intent.putExtra("title", context.getResources().getString(R.string.tip_off));
        intent.putExtra("isShareVisi", false);
        intent.putExtra("isCountIntegarl", false);
        context.startActivity(intent);
    }

    /**
     * Used by showShareDialogFull to hand back the new full-text state when neither bottom view
     * was given.
     */
    public interface FullScreenTextListener {
        void onFullScreenTextChanged(boolean isFullScreen);
    }

    /**
     * Below API 23 no runtime grant exists for this, so the check always passes there.
     */
    private static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
    }

    public static void copyShareLink(Context context, NewsDetailEntity entity, CmsWebView webView) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (webView != null) {
            if (webView.shouldShareCurrentUrl() && !TextUtils.isEmpty(webView.getUrl())
                    && (webView.getUrl().startsWith("http://") || webView.getUrl().startsWith("https://"))) {
                cm.setText(webView.getUrl());
            } else {
                cm.setText(entity.getShare_url());
            }
        } else if (entity != null) {
            cm.setText(entity.getShare_url());
        }
        ToastUtils.show(context, context.getString(R.string.copyto));
    }

    /**
     * The whole entity is passed as an intent extra, and the transition animation is started right
     * after the activity.
     */
    private static void openPoster(Context context, NewsDetailEntity entity) {
        Intent intent = new Intent(context, FiveNewPosterActitity.class);
        intent.putExtra("NewsDetailEntity", entity);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 6);
    }

    // Font size codes: 0 small, 1 middle, 2 big, 3 huge
    private static void initFontSizeButtons(Context context, TextView small, TextView middle, TextView big, TextView huge) {
        styleFontSizeButton(context, small, 0);
        styleFontSizeButton(context, middle, 1);
        styleFontSizeButton(context, big, 2);
        styleFontSizeButton(context, huge, 3);
    }

    /**
     * Binds only the buttons that the inflated layout contains. A platform button is hidden when
     * ShareSDK returns no platform for that name, and the poster button follows the entity's flag.
     * Each click does its action and then dismisses the dialog. With a null entity it returns
     * before binding anything, so the buttons get no listeners.
     */
    private static void bindShareButtons(View shareView, Dialog dialog, Context context, NewsDetailEntity entity) {
        if (entity == null) {
            return;
        }
        View weiboShare = shareView.findViewById(R.id.weibo_share);
        if (weiboShare != null) {
            weiboShare.setVisibility(ShareSDK.getPlatform(SinaWeibo.NAME) == null ? View.GONE : View.VISIBLE);
            weiboShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 1);
                    dialog.dismiss();
                }
            });
        }
        View qqShare = shareView.findViewById(R.id.qq_share);
        if (qqShare != null) {
            qqShare.setVisibility(ShareSDK.getPlatform(QQ.NAME) == null ? View.GONE : View.VISIBLE);
            qqShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 2);
                    dialog.dismiss();
                }
            });
        }
        View wechatShare = shareView.findViewById(R.id.wechat_share);
        if (wechatShare != null) {
            wechatShare.setVisibility(ShareSDK.getPlatform(Wechat.NAME) == null ? View.GONE : View.VISIBLE);
            wechatShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 3);
                    dialog.dismiss();
                }
            });
        }
        View wechatMomentsShare = shareView.findViewById(R.id.wechat_moments_share);
        if (wechatMomentsShare != null) {
            wechatMomentsShare.setVisibility(ShareSDK.getPlatform(WechatMoments.NAME) == null ? View.GONE : View.VISIBLE);
            wechatMomentsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 5);
                    dialog.dismiss();
                }
            });
        }
        View qzoneShare = shareView.findViewById(R.id.qq_zone_share);
        if (qzoneShare != null) {
            qzoneShare.setVisibility(ShareSDK.getPlatform(QZone.NAME) == null ? View.GONE : View.VISIBLE);
            qzoneShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(context, entity, 4);
                    dialog.dismiss();
                }
            });
        }
        View generatePoster = shareView.findViewById(R.id.generate_poster);
        if (generatePoster != null) {
            generatePoster.setVisibility(entity.isShowGeneratePoster() ? View.VISIBLE : View.GONE);
            generatePoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPoster(context, entity);
                    dialog.dismiss();
                }
            });
        }
        View reportBtn = shareView.findViewById(R.id.reportBtn);
        if (reportBtn != null) {
            reportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReport(context);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The background must be a GradientDrawable or the cast throws. The selected size gets a
     * theme-coloured fill with white text; the others get a white fill with theme-coloured text.
     * All get a 1dp theme-coloured stroke. The stored size is read again on each call.
     */
    private static void styleFontSizeButton(Context context, TextView textView, int fontSizeCode) {
        int themeColor = ActivityUtils.getThemeColor(context);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int currentFontSize = SharePreferenceHelper.getNewsDetailFontSize(context);

        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setStroke(strokeWidth, themeColor);
        drawable.setColor(currentFontSize == fontSizeCode ? themeColor : Color.WHITE);
        textView.setTextColor(currentFontSize == fontSizeCode ? Color.WHITE : themeColor);
    }

    // Platform index: 1 Weibo, 2 QQ, 3 WeChat, 4 QZone, 5 WeChat Moments
    public static void shareToPlatform(Context context, NewsDetailEntity entity, int platformIndex) {
        if (entity == null) {
            return;
        }

        int shareType = entity.getShareType();
        if (shareType == 0) {
            shareType = -1;
        }

        if (TextUtils.isEmpty(entity.getShare_url())) {
            entity.setShare_url(entity.getUrl());
        }
        NewItem newItem = new NewItem();
        newItem.setContentid(entity.getContentid());
        newItem.setTitle(entity.getTitle());
        app.jssdk.ShareHelper shareHelper = new app.jssdk.ShareHelper(context, newItem);
        switch (platformIndex) {
            case 1:
                ActivityStats.recordShare(context, entity.getContentid(), "3");
                shareHelper.shareWeibo(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), shareType);
                break;
            case 2:
                ActivityStats.recordShare(context, entity.getContentid(), "4");
                shareHelper.shareQQ(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), shareType);
                break;
            case 3:
                ActivityStats.recordShare(context, entity.getContentid(), "1");
                shareHelper.shareWechat(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), shareType);
                break;
            case 4:
                ActivityStats.recordShare(context, entity.getContentid(), "4");
                shareHelper.shareQZone(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), shareType);
                break;
            case 5:
                ActivityStats.recordShare(context, entity.getContentid(), "2");
                shareHelper.shareWechatMoments(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), shareType);
                break;
        }

        recordShare(context, entity);
    }

    /**
     * Works like shareToPlatform but also takes type 6, which shares the share image together with
     * imagePath. recordShare runs for every type, including 6 and unknown values.
     */
    public static void shareByType(Context context, NewsDetailEntity entity, int shareType, String imagePath) {
        if (entity == null) {
            return;
        }

        int nativeShareType = entity.getShareType();
        if (nativeShareType == 0) {
            nativeShareType = -1;
        }

        if (TextUtils.isEmpty(entity.getShare_url())) {
            entity.setShare_url(entity.getUrl());
        }
        NewItem newItem = new NewItem();
        newItem.setContentid(entity.getContentid());
        newItem.setTitle(entity.getTitle());
        app.jssdk.ShareHelper shareHelper = new app.jssdk.ShareHelper(context, newItem);
        switch (shareType) {
            case 1:
                ActivityStats.recordShare(context, entity.getContentid(), "3");
                shareHelper.shareWeibo(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), nativeShareType);
                break;
            case 2:
                ActivityStats.recordShare(context, entity.getContentid(), "4");
                shareHelper.shareQQ(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), nativeShareType);
                break;
            case 3:
                ActivityStats.recordShare(context, entity.getContentid(), "1");
                shareHelper.shareWechat(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), nativeShareType);
                break;
            case 4:
                ActivityStats.recordShare(context, entity.getContentid(), "4");
                shareHelper.shareQZone(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), nativeShareType);
                break;
            case 5:
                ActivityStats.recordShare(context, entity.getContentid(), "2");
                shareHelper.shareWechatMoments(entity.getShare_url(), entity.getShare_image(), entity.getShare_title(), entity.getSummary(), nativeShareType);
                break;
            case 6:
                shareHelper.shareImage(entity.getShare_image(), imagePath);
                break;
        }

        recordShare(context, entity);
    }

    /**
     * Shows a bottom dialog with the platform buttons, copy link, a brightness slider and
     * font-size buttons for the entity held by topView. The background gets eight radius values:
     * the first four are the 4dp size and the rest are zero.
     */
    public static void showMoreActionDialog(final Context context, final FiveNewsDetailTopView topView) {
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        final Dialog dialog = new CustomDialog(context, R.style.dialog);
        View shareView = LayoutInflater.from(context).inflate(R.layout.five_share_more_action_layout, null);
        dialog.setContentView(shareView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        shareView.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{strokeWidth, strokeWidth, strokeWidth, strokeWidth, 0, 0, 0, 0}, Color.WHITE));

        // Read after setContentView: a view inflated with a null parent has no layout params until
        // it is attached.
        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareView.setLayoutParams(layoutParams);

        ShareHelper.bindShareButtons(shareView, dialog, context, topView.getNewsDetailEntity());

        // The entity and web view are read from topView when the user clicks, not when the dialog
        // is built.
        shareView.findViewById(R.id.copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper.copyShareLink(context, topView.getNewsDetailEntity(), topView.getWebView());
            }
        });

        int themeColor = ActivityUtils.getThemeColor(context);
        int disableColor = context.getResources().getColor(R.color.color_dedede);
        SeekBar seekBar = (SeekBar) shareView.findViewById(R.id.light_seek_bar);
        // The cast needs the progress drawable to be a LayerDrawable with at least three layers.
        // The first layer gets the grey colour and the next two get the theme colour.
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        layerDrawable.getDrawable(0).setColorFilter(disableColor, PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(1).setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(2).setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        seekBar.invalidate();

        try {
            // The slider starts at the current system brightness; if the setting is missing, it
            // keeps its layout value and the exception is only printed.
            int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            seekBar.setProgress(brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change is written to the system brightness only while writing is permitted;
                // changes made without permission are dropped.
                if (canWriteSettings(context)) {
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider without permission opens the system page where the user can
                // grant it.
                if (!canWriteSettings(context)) {
                    openWriteSettings(context);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        if (topView.getNewsDetailEntity() != null) {
            int appId = topView.getNewsDetailEntity().appId;
            // For these appId values the whole font row is hidden, yet the listeners below are
            // still attached. The row stays visible when the entity is null.
            if (appId == 2 || appId == 308 || appId == 700) {
                shareView.findViewById(R.id.font_layout).setVisibility(View.GONE);
            }
        }

        final TextView smallFont = (TextView) shareView.findViewById(R.id.small_font_size);
        final TextView middleFont = (TextView) shareView.findViewById(R.id.middle_font_size);
        final TextView bigFont = (TextView) shareView.findViewById(R.id.big_font_size);
        final TextView hugeFont = (TextView) shareView.findViewById(R.id.huge_font_size);
        initFontSizeButtons(context, smallFont, middleFont, bigFont, hugeFont);

        View.OnClickListener fontSliderClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the tapped view to a size code. Tapping the current size returns early,
                // with no save and no refresh. Example: stored 1, tap big: 2 is saved, all four
                // buttons are restyled and topView refreshes its font size.
                int currentFontSize = SharePreferenceHelper.getNewsDetailFontSize(context);
                int tappedFontSize;
                switch (v.getId()) {
                    case R.id.small_font_size:
                        tappedFontSize = 0;
                        break;
                    case R.id.middle_font_size:
                        tappedFontSize = 1;
                        break;
                    case R.id.big_font_size:
                        tappedFontSize = 2;
                        break;
                    case R.id.huge_font_size:
                        tappedFontSize = 3;
                        break;
                    default:
                        tappedFontSize = currentFontSize;
                        break;
                }

                if (currentFontSize == tappedFontSize) {
                    return;
                }

                SharePreferenceHelper.setNewsDetailFontSize(context, tappedFontSize);
                initFontSizeButtons(context, smallFont, middleFont, bigFont, hugeFont);
                topView.refreshFontSize();
            }
        };
        smallFont.setOnClickListener(fontSliderClickListener);
        middleFont.setOnClickListener(fontSliderClickListener);
        bigFont.setOnClickListener(fontSliderClickListener);
        hugeFont.setOnClickListener(fontSliderClickListener);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A transparent window background lets the rounded white view show at the bottom of the
        // screen.
        window.setBackgroundDrawableResource(com.example.qrcode.R.color.transparent);
        dialog.show();
    }

    /**
     * Needs a non-null entity; every caller checks for null first. Points for SYS_SHARE are
     * requested only when appId is not 0. The statistics request always uses the second TJs entry.
     * The analytics URL is url, or share_url when url is empty.
     */
    private static void recordShare(Context context, NewsDetailEntity entity) {
        if (entity.appId != 0) {
            ActivityUtils.getIntegarl(context, "SYS_SHARE");
        }

        CTMediaCloudRequest.getInstance().requestTj(entity.getContentid(), entity.appId, AppConfig.TJs[1]);

        AnalyticsTracker.getInstance().trackEvent(context, "share", "" + entity.getContentid(),
                entity.getSharesiteId(),
                TextUtils.isEmpty(entity.getUrl()) ? entity.getShare_url() : entity.getUrl(), "", entity.appId, null);
    }

    /**
     * The dialog fills the screen, and a tap on its root view dismisses it. Window alpha 0.5 makes
     * the whole window half transparent. Only the buttons bound by bindShareButtons act on the
     * entity.
     */
    public static void showFullVideoShareDialog(Activity activity, final NewsDetailEntity entity) {
        if (entity == null) {
            return;
        }

        final Dialog dialog = new CustomDialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.five_fullvideo_share_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        bindShareButtons(view, dialog, activity, entity);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(com.example.qrcode.R.color.transparent);
        dialog.show();
    }

    public static void showShareDialog(final Context context, final NewsDetailEntity entity) {
        // Shows no copy-link option, starts with full text off and has no toggle target.
        showShareDialogFull(context, entity, null, null, false, false, null);
    }

    public static void showBottomShareDialog(final Context context, final NewsDetailEntity entity, final FiveNewsDetailBottomView bottomView) {
        // Passes no old bottom view, so the copy-link option and full-text state come from
        // bottomView.
        showShareDialogForViews(context, entity, bottomView, null);
        // The hit is recorded only for a non-null entity, as the dialog call tolerates a null
        // entity.
        if (entity != null) {
            ContentHitRecorder.recordAction(context, entity.getContentid(), 2);
        }
    }

    public static void showShareDialogForViews(final Context context, final NewsDetailEntity entity,
                                                final FiveNewsDetailBottomView fiveBottom, final OldNewsDetailBottomView oldBottom) {
        // Copy link is offered when either bottom view is given. The full-text state comes from
        // the five view first, then the old view, and is false when both are null.
        showShareDialogFull(context, entity, fiveBottom, oldBottom, fiveBottom != null || oldBottom != null,
                fiveBottom != null ? fiveBottom.isFullScreenText() : oldBottom != null && oldBottom.isFullScreenText(), null);
    }

    /**
     * Does nothing for a null entity. The copy-link option needs showCopyLink and an appId that is
     * neither -3 nor 0; for example, showCopyLink true with appId 0 still gives false. The grid
     * item types map to platform indexes 1→3, 2→5, 3→1, 4→2 and 5→4. Type 6 copies the link, 7
     * toggles full text, 8 opens the poster and 10 opens the report page. Any other type only
     * dismisses the dialog.
     */
    public static void showShareDialogFull(final Context context, final NewsDetailEntity entity,
                                           final FiveNewsDetailBottomView fiveBottom, final OldNewsDetailBottomView oldBottom, boolean showCopyLink, boolean isFullScreen, final FullScreenTextListener fullScreenToggle) {
        if (entity == null) {
            return;
        }

        // Runs before the dialog is built, each time it is shown.
        ActivityUtils.initShareSDKData(context);
        if (TextUtils.isEmpty(entity.getShare_url())) {
            entity.setShare_url(entity.getUrl());
        }
        CmsWebView shareWebView = null;
        if (fiveBottom != null) {
            shareWebView = fiveBottom.getWebView();
        } else if (oldBottom != null) {
            shareWebView = oldBottom.getWebView();
        }
        boolean hasWebView = false;
        if (showCopyLink && entity.appId != -3 && entity.appId != 0) {
            hasWebView = true;
        }
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        final Dialog dialog = new CustomDialog(context, R.style.dialog);
        View shareView = LayoutInflater.from(context).inflate(R.layout.five_share_action_dialog_layout, null);
        // The background is set before the view is attached; the layout params are read only after
        // setContentView supplies them.
        shareView.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{strokeWidth, strokeWidth, strokeWidth, strokeWidth, 0, 0, 0, 0}, Color.WHITE));
        dialog.setContentView(shareView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareView.setLayoutParams(layoutParams);
        GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
        final ShareGridAdapter adapter = new ShareGridAdapter(context, hasWebView, entity.appId != 0);
        adapter.setFullScreenText(isFullScreen);
        gridView.setAdapter(adapter);
        final CmsWebView finalShareWebView = shareWebView;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item dismisses the dialog first, so each dialog acts on at most one
                // choice.
                dialog.dismiss();
                ShareModuleEntity shareModuleEntity = (ShareModuleEntity) adapter.getItem(position);
                switch (shareModuleEntity.type) {
                    case 1:
                        ShareHelper.shareToPlatform(context, entity, 3);
                        break;
                    case 2:
                        ShareHelper.shareToPlatform(context, entity, 5);
                        break;
                    case 3:
                        ShareHelper.shareToPlatform(context, entity, 1);
                        break;
                    case 4:
                        ShareHelper.shareToPlatform(context, entity, 2);
                        break;
                    case 5:
                        ShareHelper.shareToPlatform(context, entity, 4);
                        break;
                    case 6:
                        copyShareLink(context, entity, finalShareWebView);
                        break;
                    case 7: {
                        // Works from the isFullScreen value captured when the dialog was built.
                        // Only the first target present is used: the five view, then the old view,
                        // then the listener. The bottom views flip their own state, while the
                        // listener is given the computed value.
                        boolean nextFullScreenState = !isFullScreen;
                        adapter.setFullScreenText(nextFullScreenState);
                        if (fiveBottom != null) {
                            fiveBottom.toggleFullScreenText();
                        } else if (oldBottom != null) {
                            oldBottom.toggleFullScreenText();
                        } else if (fullScreenToggle != null) {
                            // The listener is given the new state.
                            fullScreenToggle.onFullScreenTextChanged(nextFullScreenState);
                        }
                        break;
                    }
                    case 8:
                        openPoster(context, entity);
                        break;
                    case 10: {
                        openReport(context);
                        break;
                    }
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(com.example.qrcode.R.color.transparent);
        dialog.show();
    }

    public static void showOldShareDialog(final Context context, final NewsDetailEntity entity, final OldNewsDetailBottomView oldBottom) {
        // Same as the five-view path, but the copy link and full-text state come from oldBottom.
        showShareDialogForViews(context, entity, null, oldBottom);
    }

    public static void showShareDialogWithCallback(Context context, NewsDetailEntity entity, boolean isFullScreen, FullScreenTextListener fullScreenToggle) {
        // Copy link is always requested here, but with no bottom view there is no web view, so
        // copying uses the entity's share_url.
        showShareDialogFull(context, entity, null, null, true, isFullScreen, fullScreenToggle);
    }

    private static void openWriteSettings(Context context) {
        // The package: URI opens the write-settings page for this app only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

}
