/*
 * Shares content to social platforms through ShareSDK and reports the outcome to the user.
 * shareByType maps a numeric type code to a platform, first recording a share statistic and a
 * points request. The per-platform methods build ShareParams and pass them to doShare, which fills
 * in the title, text, URLs and image and attaches a listener. Listener callbacks post message
 * what=1 with arg1 set to 1 (success), 2 (failure, with the Throwable in obj) or 3 (cancel) to
 * ShareHandler. ShareHandler holds this helper weakly and calls handleShareMessage. A cancel shows
 * a notification and schedules a what=2 message that removes it two seconds later.
 */
package app.jssdk;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.mob.tools.utils.ResHelper;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.util.ActivityStats;
import app.util.Preconditions;

@SuppressLint("HandlerLeak")
public class ShareHelper {

    /**
     * Created in the constructor with the default Handler constructor, so messages are handled on
     * the looper of the thread that built this helper.
     */
    private Handler handler;
    private Context context;
    /**
     * Supplies the content id for share statistics when the caller passes none.
     */
    private NewItem item;

    public ShareHelper(Context context, NewItem item) {
        this.context = context;
        this.item = item;
        this.handler = new ShareHandler(this);
    }

    /**
     * Strings are found by resource name through ResHelper; a lookup that yields 0 means no such
     * resource, and that case shows nothing. what=1 is a share outcome and what=2 removes a
     * notification.
     */
    private void handleShareMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //成功与否消息处理
                switch (msg.arg1) {
                    case 1:
                        //成功
                        int resId = ResHelper.getStringRes(context,
                                "share_completed");
                        if (resId > 0) {
                            ToastUtils.show(context, resId);
                        }
                        break;
                    case 2:
                        //失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "wechat_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "google_plus_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        } else if ("QQClientNotExistException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "qq_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        } else if ("YixinClientNotExistException".equals(expName)
                                || "YixinTimelineNotSupportedException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "yixin_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "kakaotalk_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "kakaostory_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context,
                                                resId);
                            }
                        } else if ("WhatsAppClientNotExistException".equals(expName)) {
                            resId = ResHelper.getStringRes(context,
                                    "whatsapp_client_inavailable");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        } else {
                            resId = ResHelper.getStringRes(context,
                                    "share_failed");
                            if (resId > 0) {
                                ToastUtils
                                        .show(context, resId);
                            }
                        }
                        break;
                    case 3:
                        //取消
                        int stringRes = ResHelper.getStringRes(context,
                                "share_canceled");
                        if (stringRes > 0) {
                            // A cancel is reported as a notification, not a toast, and removed
                            // after 2000 ms.
                            showNotification(2000, context.getString(stringRes));
                        }
                        break;
                }
                break;
            case 2:
                // showNotification puts the NotificationManager in obj and the notification id in
                // arg1.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;
        }
    }

    /**
     * Uses the application context so the notification does not depend on the calling activity.
     * Any exception is printed and swallowed, so a notification problem never interrupts the share
     * flow. A delayTime of zero or less leaves the notification up until the user taps it.
     */
    private void showNotification(long delayTime, String text) {
        try {
            Context app = context.getApplicationContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "notification_drabetro");
            NotificationManager nm = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Preconditions.checkNotNull(nm, "notification_drabetro");

            // One fixed id is cancelled and then reused, so a new notice replaces the previous one
            // instead of stacking.
            int id = 165191050;
            nm.cancel(id);

            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle(app.getString(com.zt.player.R.string.app_name));
            builder.setContentText(text);
            builder.setContentIntent(
                    PendingIntent.getActivity(app, 0, new Intent(), 0));
            Notification notification = builder.build();
            // Plain assignment replaces any flags the builder set, leaving only auto-cancel on
            // tap.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(id, notification);

            // The delayed what=2 message goes back through this helper's handler, which cancels
            // this id on the same manager.
            if (delayTime > 0) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = nm;
                msg.arg1 = id;
                handler.sendMessageDelayed(msg, delayTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep the helper and its
     * context alive; messages that arrive after it is collected are dropped.
     */
    private static class ShareHandler extends Handler {

        private WeakReference<ShareHelper> helper;

        public ShareHandler(ShareHelper helper) {
            this.helper = new WeakReference<ShareHelper>(helper);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareHelper helper = this.helper.get();
            if (helper == null) {
                return;
            }
            helper.handleShareMessage(msg);
        }

    }

    public void doShare(Platform platform, Platform.ShareParams sp,
                        String shareUrl, String shareIconUrl, String shareTitle,
                        String shareSummary) {
        if (platform == null) {
            int resId = ResHelper.getStringRes(context, "share_failed");
            if (resId > 0) {
                ToastUtils
                        .show(context, resId);
            }
            return;
        }

        if (sp.getShareType() == Platform.SHARE_IMAGE) {
            sp.setImageUrl(shareIconUrl);
        } else {
            sp.setTitle(shareTitle);
            sp.setText(shareSummary);
            sp.setTitleUrl(shareUrl);
            sp.setUrl(shareUrl);
            String backiconUrl = TemplateManager.getBackiconUrl(context);
            if (TextUtils.isEmpty(backiconUrl)) {
                // This is a substring test, not a prefix test, so any string that contains a
                // scheme anywhere counts as a remote URL.
                if (TextUtils.isEmpty(shareIconUrl) || (!shareIconUrl.contains("http://") && !shareIconUrl.contains("https://"))) {
                    String copyImage2Data = ShareSDKUtils.copyImage2Data(R.drawable.ic_launcher, context);
                    File tempFile = new File(copyImage2Data);
                    if (tempFile.exists() && tempFile.canRead()) {
                        sp.setImagePath(copyImage2Data);
                    } else {
                        sp.setImagePath(ShareSDKUtils.copyImage2Data(
                                R.drawable.ic_launcher,
                                context));
                    }
                } else {
                    sp.setImageUrl(shareIconUrl);
                }
            } else {
                // When a back icon URL is configured, the template icon wins over the caller's
                // shareIconUrl.
                sp.setImageUrl(TemplateManager.getBackIcon(context));
            }

        }
        // Set just before share so this call's outcome reaches this helper's handler; the
        // platform's action code is passed on in arg2.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                arg2.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 2;
                msg.arg2 = arg1;
                msg.obj = arg2;
                handler.sendMessage(msg);
                ShareSDK.logDemoEvent(4, arg0);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                // 成功的回调
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                msg.arg2 = arg1;
                msg.obj = arg0;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消的回调,arg:平台对象，arg1:表示当前的动作
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 3;
                msg.arg2 = arg1;
                msg.obj = arg0;
                handler.sendMessage(msg);
            }
        });

        platform.share(sp);
    }

    /**
     * A null path returns without any feedback. This method builds an image-only share and
     * attaches its own listener, so doShare's URL and icon handling does not apply.
     */
    public void shareImage(String imagepath, String platFormName) {
        if (imagepath == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(null);
        sp.setText(null);
        sp.setImagePath(imagepath);
        sp.setShareType(Platform.SHARE_IMAGE);
        // ShareSDK looks the platform up by its registered name, for example QQ.NAME.
        Platform platform = ShareSDK.getPlatform(platFormName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                arg2.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 2;
                msg.arg2 = arg1;
                msg.obj = arg2;
                handler.sendMessage(msg);
                ShareSDK.logDemoEvent(4, arg0);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                // 成功的回调
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                msg.arg2 = arg1;
                msg.obj = arg0;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消的回调,arg:平台对象，arg1:表示当前的动作
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 3;
                msg.arg2 = arg1;
                msg.obj = arg0;
                handler.sendMessage(msg);
            }
        });
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * When cid is null or "0" and an item exists, the item's content id is used instead. Codes 1,
     * 6, 22, 23 and 24 pick Weibo, QZone, WeChat friend, WeChat Moments and QQ. Each records a
     * share with a channel string ("3", "4", "1", "2" and "4", so QZone and QQ share "4") and
     * requests "SYS_SHARE" points before sharing.
     */
    public void shareByType(int type, String shareUrl, String shareImage, String shareTitle, String shareSummary, int appId, String cid) {
        if ((cid == null || "0".equals(cid)) && item != null) {
            cid = item.getContentid();
        }
        switch (type) {
            case 1:
                // 新浪微博 redpoint_share
                ActivityStats.recordShare(context, cid, "3");
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareWeibo(shareUrl, shareImage, shareTitle, shareSummary);
                break;
            case 6:
                // qq空间 redpoint_share
                ActivityStats.recordShare(context, cid, "4");
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareQZone(shareUrl, shareImage, shareTitle, shareSummary);
                break;
            case 22:
                // 微信朋友 redpoint_share
                ActivityStats.recordShare(context, cid, "1");
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareWechat(shareUrl, shareImage, shareTitle, shareSummary);
                break;
            case 23:
                // 微信朋友圈 redpoint_share
                ActivityStats.recordShare(context, cid, "2");
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareWechatMoments(shareUrl, shareImage, shareTitle, shareSummary);
                break;
            case 24:
                // qq redpoint_share
                ActivityStats.recordShare(context, cid, "4");
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareQQ(shareUrl, shareImage, shareTitle, shareSummary);
                break;
            // The explicit negative codes behave exactly like any unknown code. They record
            // channel "-1" and open a share chooser: the bottom dialog, which carries appId, when
            // the template nav type is 5, and the ShareSDK panel otherwise.
            case -100:
            case -200:
            case -300:
            default:
                ActivityStats.recordShare(context, cid, "-1");
                NewsDetailEntity entity = new NewsDetailEntity();
                entity.setTitle(shareTitle);
                entity.setShare_title(shareTitle);
                entity.setShare_url(shareUrl);
                entity.setSummary(shareSummary);
                entity.setShare_image(shareImage);
                // 底部分享组件
                if (TemplateManager.getNavType(context) == 5) {
                    entity.appId = appId;
                    app.news.data.ShareHelper.showBottomShareDialog(context, entity, null);
                } else {
                    ShareSDKUtils.showShare(context, appId, null, shareSummary, shareUrl, shareImage, shareTitle);
                }
                break;
        }
    }

    public void shareQQ(String shareUrl, String shareImage, String shareTitle, String shareSummary) {
        shareQQ(shareUrl, shareImage, shareTitle, shareSummary, -1);
    }

    /**
     * The short overloads pass -1, so no type is forced. Only Platform.SHARE_IMAGE is applied;
     * anything else leaves the ShareParams default and doShare takes its link path.
     */
    public void shareQQ(String shareUrl, String shareImage, String shareTitle, String shareSummary, int type) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (type == Platform.SHARE_IMAGE) {
            sp.setShareType(type);
        }
        doShare(platform, sp, shareUrl, shareImage, shareTitle, shareSummary);
    }

    public void shareQZone(String shareUrl, String shareImage, String shareTitle, String shareSummary) {
        shareQZone(shareUrl, shareImage, shareTitle, shareSummary, -1);
    }

    public void shareQZone(String shareUrl, String shareImage, String shareTitle, String shareSummary, int type) {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (type == Platform.SHARE_IMAGE) {
            sp.setShareType(type);
        }
        doShare(platform, sp, shareUrl, shareImage, shareTitle, shareSummary);
    }

    public void shareWeibo(String shareUrl, String shareImage, String shareTitle, String shareSummary) {
        shareWeibo(shareUrl, shareImage, shareTitle, shareSummary, -1);
    }

    public void shareWeibo(String shareUrl, String shareImage, String shareTitle, String shareSummary, int type) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (type == Platform.SHARE_IMAGE) {
            sp.setShareType(type);
        }
        doShare(platform, sp, shareUrl, shareImage, shareTitle, shareSummary);
    }

    public void shareWechat(String shareUrl, String shareImage, String shareTitle, String shareSummary) {
        shareWechat(shareUrl, shareImage, shareTitle, shareSummary, -1);
    }

    /**
     * Unlike QQ, QZone and Weibo, the WeChat variants set SHARE_WEBPAGE explicitly whenever the
     * type is not an image share.
     */
    public void shareWechat(String shareUrl, String shareImage, String shareTitle, String shareSummary, final int type) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (type == Platform.SHARE_IMAGE) {
            sp.setShareType(type);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        doShare(platform, sp, shareUrl, shareImage, shareTitle, shareSummary);
    }

    public void shareWechatMoments(String shareUrl, String shareImage, String shareTitle, String shareSummary) {
        shareWechatMoments(shareUrl, shareImage, shareTitle, shareSummary, -1);
    }

    public void shareWechatMoments(String shareUrl, String shareImage, String shareTitle, String shareSummary, int type) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (type == Platform.SHARE_IMAGE) {
            sp.setShareType(type);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }

        doShare(platform, sp, shareUrl, shareImage, shareTitle, shareSummary);
    }
}
