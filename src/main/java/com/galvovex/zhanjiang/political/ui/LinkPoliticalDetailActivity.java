/*
 * Hosts a detail web page whose address is built from articleId and a site id, with a native
 * bottom bar for comments, praise, collection and sharing. initViewsAndEvents builds pageUrl and
 * installs the WebView clients, then initData sets the bar from local praise and collect records
 * and calls loadData, which asks the MediaCompressor presenter for details and counts and loads
 * the page. Every link the page opens passes through shouldOverrideUrlLoading, which always
 * consumes it and dispatches by substring to an image viewer, an audio service, video, login,
 * downloads, comments or other detail screens. The load flags, the audio binder fields and
 * title/articleId are shared by these callbacks, and onDestroy releases the WebView, the audio
 * binding and the EventBus registration.
 */
package com.galvovex.zhanjiang.political.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.activity.VideoAliPlayerViewActivity;
import com.galvovex.zhanjiang.base.BaseAppCompatActivity;
import com.galvovex.zhanjiang.base.WebViewBaseActivity;
import com.galvovex.zhanjiang.comment.ui.CommentActivity;
import com.galvovex.zhanjiang.common.ActivityHelper;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.common.WebChromeClientWrapper;
import com.galvovex.zhanjiang.common.WebViewClientWrapper;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.common.ReadRecordManager;
import com.galvovex.zhanjiang.common.StatisticsManager;
import com.galvovex.zhanjiang.common.WebViewUtils;
import com.galvovex.zhanjiang.core.ActionTracker;
import com.galvovex.zhanjiang.core.ShareHelper;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.galvovex.zhanjiang.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.zhanjiang.interaction.presenter.MediaCompressor;
import com.galvovex.zhanjiang.interaction.view.PoliticalView;
import com.galvovex.zhanjiang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.zhanjiang.newsdetail.LinkWebViewActivity;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import com.galvovex.zhanjiang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.zhanjiang.newsdetail.model.AudioItem;
import com.galvovex.zhanjiang.newsdetail.model.CollectManager;
import com.galvovex.zhanjiang.newsdetail.model.NewsRefreshEvent;
import com.galvovex.zhanjiang.newsdetail.model.PraiseManager;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.galvovex.zhanjiang.newsdetail.view.AudioPlayView;
import com.galvovex.zhanjiang.political.model.PoliticalCatalogResponse;
import com.galvovex.zhanjiang.political.model.PoliticalColumnsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalDetailsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.political.model.PoliticalStatResponse;
import com.galvovex.zhanjiang.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.StatusBarUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问政详情页，通过 WebView 加载详情网页
 */
public class LinkPoliticalDetailActivity extends WebViewBaseActivity implements View.OnTouchListener,
        PoliticalView, AudioPlayView {


    /**
     * Page title used for sharing, comments, collection and audio items; getPoliticalDetailsData,
     * an adv_detail link or shareShow's WebView-title fallback can replace it.
     */
    private String title;

    //简介
    private String newsAbstract;
    //跳转文章id
    private int newsId;
    /**
     * Detail page address built once in initViewsAndEvents; loadData loads it, shareShow shares
     * it, and isDetailPageUrl compares other URLs against its host and scheme.
     */
    private String pageUrl;
    /**
     * Either "16" after getBundleExtras reads a bundle, or left null; it is passed to
     * CollectManager and compared against "8" to hide the praise and comment controls.
     */
    public String articleType;
    public String columnFullName;
    /**
     * Column id read from the bundle with -1 as the default; only forwarded to the news detail
     * screen opened from a news_detail link.
     */
    public int columnID;
    //左缩略图url
    private String imageUrl;

    // 文章类型
    public static final String CommonArticleType = "63";
    public static final String ActivityArticleType = "64";
    public static final String FoodArticleType = "65";
    public static final String VoteArticleType = "69";
    public static final String ScoreArticleType = "70";

    //收藏按钮
    @Bind(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    //取消收藏按钮
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;

    /**
     * 是否加载完成
     */
    private boolean isPageLoaded = false;
    /**
     * 加载是否有错误
     */
    private boolean hasLoadError = false;
    @Bind(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;
    @Bind(R.id.nf_progress_bar)
    AVLoadingIndicatorView nfProgressBar;
    /**
     * 网络连接错误提示
     */
    @Bind(R.id.layout_error)
    public LinearLayout layoutError;
    @Bind(R.id.iv_error)
    ImageView errorIv;
    @Bind(R.id.layout_praise)
    public LinearLayout layoutPraise;

    /**
     * Local praise state from PraiseManager; the praise button only posts while this is false.
     */
    private boolean isPraised = false;
    /**
     * Praise count shown in praiseNumTV; it comes from the bundle, is replaced by
     * getPoliticalStat, and is incremented locally when the praise response carries no usable
     * count.
     */
    private int countPraise = 0;
    /**
     * Comment count shown in commentNumTV once it is above zero or when the stat response arrives.
     */
    private int countDiscuss = 0;

    /**
     * Article id kept as a string and parsed back to int where an int is needed; the parse sites
     * guard against null, empty and the literal "null", and an adv_detail link overwrites it.
     */
    private String articleId = "0";
    /**
     * A value of 1 hides the comment button and its count in initViewsAndEvents.
     */
    private int discussClosed = 0;

    @Bind(R.id.lldetail_back)
    public LinearLayout backBtn;

    //分享按钮
    @Bind(R.id.img_btn_detail_share)
    public ImageButton shareBtn;

    //评论列表按钮
    @Bind(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    //发表评论按钮
    @Bind(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    //点赞按钮
    @Bind(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    //取消点赞按钮
    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    // 文章详情底部栏
    @Bind(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;

    @Bind(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;

    @Bind(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;

    @Bind(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;


    /**
     * 是否初次加载，-- 通过down事件流的情况
     */
    private boolean isFirstLoadUrl = true;
    /**
     * Set outside this class; onResume checks it and posts the user info to the page once, then
     * clears it.
     */
    public boolean isLoginReturn = false;
    /**
     * The application object cast to ThemeData, read at construction; initViewsAndEvents may write
     * a default into its themeGray, which changes it app-wide.
     */
    private ThemeData themeData;

    //音频播放栏
    @Bind(R.id.layout_voice)
    LinearLayout layoutVoice;
    /**
     * Holds the voice icon's frame animation while setPlayerPause starts or stops it.
     */
    AnimationDrawable animationDrawable;
    @Bind(R.id.icon_iv_voice)
    ImageView iconVoice;
    @Bind(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @Bind(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;
    @Bind(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    //定义播放音频service需要的对象
    private ServiceConnection audioConnection;
    /**
     * Set when the audio service connects and cleared when a video link or onDestroy releases the
     * service; audio controls do nothing while it is null.
     */
    private AudioService.LocalBinder audioBinder;
    /**
     * Theme tint for icons, counters and the loading spinner, chosen in initViewsAndEvents from
     * themeGray and themeColor.
     */
    public int dialogColor;
    public static int fontSizeZoomRange = 5;
    /**
     * When true and a user is logged in, the uid is appended to pageUrl.
     */
    private boolean isMyPolitical = false;
    /**
     * Recreated on every loadData call so each retry gets a fresh presenter bound to this view.
     */
    private MediaCompressor presenter;

    /**
     * Only captures the application-wide ThemeData; views are not bound yet, so nothing touches
     * the UI here.
     */
    public LinkPoliticalDetailActivity() {
        List<String> selectColumnIdList = new ArrayList<>();
        themeData = (ThemeData) ReaderApplication.applicationContext;
    }


    /**
     * Reads the launch values from the given bundle and does nothing when it is null, leaving
     * articleId as "0". The int news_id becomes a string, so a missing key gives "-1", and
     * articleType is always set to "16" here regardless of the bundle.
     */
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            columnID = savedInstanceState.getInt("column_id", -1);
            countPraise = savedInstanceState.getInt("countPraise");
            countDiscuss = savedInstanceState.getInt("countComment");
            title = savedInstanceState.getString("news_title");
            newsAbstract = savedInstanceState.getString("news_abstract");
            // Example: news_id 42 gives articleId "42"; without the key getInt returns -1 and
            // articleId becomes "-1".
            articleId = savedInstanceState.getInt("news_id", -1) + "";
            imageUrl = savedInstanceState.getString("leftImageUrl");
            discussClosed = savedInstanceState.getInt("discussClosed");
            articleType = "16";
            columnFullName = savedInstanceState.getString("columnFullName");
            isMyPolitical = savedInstanceState.getBoolean("isMyPolitical", false);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_political;
    }

    /**
     * Builds pageUrl, configures the WebView, installs the progress and navigation clients,
     * attaches the WebView to its container and tints the bottom bar icons. It runs before
     * initData, which relies on pageUrl and the clients being in place when loadData loads the
     * page.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Swipe-back is turned off so horizontal gestures stay with the web content.
        setSwipeBackEnable(false);
        ActivityHelper.prepare();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat != null) {
            boolean isValid = wechat.isClientValid();
        }
        // The base is trimmed of its trailing api segment, then politicsDetail, the article id, an
        // underscore and the post_sid string are appended. Example: articleId "42" and a post_sid
        // value S give the path politicsDetail/42_S.html on the trimmed base.
        pageUrl = "https://h5.news-portal.example/api/".replace("api/", "") + "politicsDetail/"
                + articleId + "_" + getResources().getString(R.string.post_sid) + ".html";
        // All three checks are needed before reading the uid, since getAccountInfo() may be null
        // even when isLogins is set.
        if (isMyPolitical && readApp.isLogins && readApp.getAccountInfo() != null) {
            pageUrl += "?uid=" + readApp.getAccountInfo().getUid();
        }
        isFirstLoadUrl = true;//首次加载
        AppLog.debug("newsUrl", pageUrl + "");
        //---------------------- 对WebView做了一定的优化 start------------------------------------------
        mWebView = webView;
        mWebView.setScrollbarFadingEnabled(false); // 滚动条不自动隐藏
        mWebView.setVerticalScrollBarEnabled(false); //垂直
        mWebView.setHorizontalScrollBarEnabled(false); //水平
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        //------------------------------------end-----------------------
        if (discussClosed == 1) {
            // INVISIBLE rather than GONE keeps the button's space so the rest of the bottom bar
            // does not shift.
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            // The count is shown only when the isShowDiscussCount resource equals "1"; any other
            // value hides it with GONE.
            if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else
                commentNumTV.setVisibility(View.GONE);
        }
        // Comparing on the literal first tolerates articleType being null when no bundle was read;
        // only an articleType of "8" hides praise and comments.
        if ("8".equalsIgnoreCase(articleType)) {
            layoutPraise.setVisibility(View.GONE);
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            layoutPraise.setVisibility(View.VISIBLE);
        }

        //注册订阅者
        EventBus.getDefault().register(this);
        // Text size is reset to normal and caching is disabled, so every load fetches fresh page
        // content and counts.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Progress drives both the status bar and the spinner through the two setLoading
        // overloads.
        webView.setWebChromeClient(new WebChromeClientWrapper(this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The int overload turns the status bar white from 10 percent, but the boolean
                // call right after runs last, so the bar ends white only at 100 and transparent
                // below it, with the spinner shown until then.
                setLoading(newProgress);
                if (newProgress == 100) {
                    setLoading(false);
                } else {
                    setLoading(true);
                }
            }
        });
        // Navigation client: tracks load success or failure for the error layout and intercepts
        // every link the page opens.
        webView.setWebViewClient(new WebViewClientWrapper(ReaderApplication.getInstace().getApplicationContext()) {
            // 启动音频服务的Intent，停止服务时使用
            private Intent serviceIntent;

            // The first finish without a recorded hard error marks the page as loaded;
            // isPageLoaded then stays true until the error layout is tapped, which resets both
            // flags.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: after an onReceivedError with code -2, hasLoadError is true, so this
                // finish leaves isPageLoaded false and shows the error layout. After an error with
                // any other code, the flag stays false, so this finish marks the page loaded and
                // replaces the error layout with content.
                if (!isPageLoaded && !hasLoadError) {
                    isPageLoaded = true;
                }
                // Exceptions from the view updates are swallowed so the statistics call below
                // still runs.
                try {
                    if (isPageLoaded) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        showContentLayout(true);
                    } else {
                        showError();
                    }
                } catch (Exception e) {
                }
                // Runs on every finish, including failed loads and in-page reloads.
                commitDataShowAnalysis(columnFullName, "" + articleId);
            }

            // Every error shows the error layout at once; only the listed codes also set
            // hasLoadError so the following onPageFinished keeps the error visible.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError();
                if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                    hasLoadError = true;
                }
                AppLog.debug("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            // Always returns true, so the WebView never follows a link on its own; the only
            // in-place load is the explicit loadUrl for links marked xky_newpage=0. Branches are
            // tested in order, so a URL matching several substrings takes the first match, e.g.
            // one with both image and index never reaches the video test.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                super.shouldOverrideUrlLoading(webView, url);
                AppLog.debug("shouldOverrideUrlLoading", "political : " + url);
                if (url.contains("image") && url.contains("index")) {
                    // ClickGuard drops repeated taps within its interval; the link is still
                    // consumed.
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    // Needs at least three pieces after splitting on "=": the second holds the
                    // index and the third the attachment data. Example: ...index=2&data=X splits
                    // into [...index, 2&data, X], giving index "2" and data "X"; anything after a
                    // further "=" in the data is cut off.
                    String[] split = url.split("=");
                    if (split != null && split.length >= 3) {
                        String index = split[1];
                        String[] splitIndex;
                        // An index without "&" is used as it stands.
                        if (split[1].contains("&")) {
                            splitIndex = split[1].split("&");
                            if (splitIndex.length > 0)
                                index = splitIndex[0];
                        }

                        // The attachment data string is parsed into beans, and each URL goes into
                        // the list in order, so the index picks the image shown first.
                        List<PoliticalDetailsResponse.AttachmentBean> attachs = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(split[2]);
                        List<String> mImageUrlList = new ArrayList<>();
                        for (int i = 0; i < attachs.size(); i++) {
                            PoliticalDetailsResponse.AttachmentBean attach = attachs.get(i);
                            NewsDetailResponse.ImagesBean.ImagearrayBean image = new NewsDetailResponse.ImagesBean.ImagearrayBean(
                                    "", "", "", "", attach.getUrl(), i + 1);
                            mImageUrlList.add(image.imageUrl);
                        }
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", (ArrayList<String>) mImageUrlList);
                        // Integer.valueOf needs a numeric index and throws otherwise.
                        bundle.putInt("current_image_positon", Integer.valueOf(index));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else if (url.contains("clientplayaudio") && url.contains("url=")) {
                    // A URL that ends right after url= splits into one piece, since String.split
                    // drops trailing empty strings, so no audio is started for an empty address.
                    String[] split = url.split("=");
                    if (split != null && split.length >= 2) {
                        // The audio address is everything after the first url=, so it may contain
                        // its own query parameters.
                        String audioUrl = url.substring(url.indexOf("url=") + 4);
                        // A null connection means the service has not been started from this page;
                        // starting it before binding keeps it alive apart from this binding.
                        if (audioConnection == null) {
                            //启动服务
                            serviceIntent = new Intent(mContext, AudioService.class);
                            startService(serviceIntent);
                            // Playback begins only once the service connects, so the first tap has
                            // a short delay. The item is keyed by articleId, which later taps use
                            // to decide between toggling and replacing.
                            audioConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    audioBinder = (AudioService.LocalBinder) service;
                                    audioBinder.getService().addListener(LinkPoliticalDetailActivity.this);
                                    AudioItem audioItem = new AudioItem(String.valueOf(articleId), title,
                                            audioUrl);
                                    audioBinder.getService().addToPlaylist(audioItem);
                                    audioBinder.getService().playItem(String.valueOf(articleId));
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {

                                }
                            };
                            // BIND_AUTO_CREATE creates the service if startService has not yet
                            // done so.
                            bindService(serviceIntent, audioConnection, BIND_AUTO_CREATE);
                        } else {
                            // A tap before the connection arrives finds audioBinder still null and
                            // is ignored.
                            if (audioBinder != null) {
                                // The same article already current just toggles play and pause;
                                // otherwise the new item is queued and played.
                                if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(articleId))) {
                                    audioBinder.getService().togglePlayPause();
                                } else {
                                    AudioItem audioItem = new AudioItem(String.valueOf(articleId), title,
                                            audioUrl);
                                    audioBinder.getService().addToPlaylist(audioItem);
                                    audioBinder.getService().playItem(String.valueOf(articleId));
                                }
                            }
                        }
                    }
                } else if (url.contains("video") && url.contains("url=")) {
                    // Starting a video first releases any audio service so the two never play
                    // together.
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    //在点击视频文章时，停止音频播放服务
                    if (audioConnection != null && audioBinder != null && audioBinder.getService() != null) {
                        //首先终止播放
                        audioBinder.getService().stopPlayback();
                        //移除监听器
                        audioBinder.getService().removeListener(LinkPoliticalDetailActivity.this);
                        //重置播放器
                        audioBinder.getService().resetPlayer();
                        //置空音频绑定者
                        audioBinder = null;
                        //结束音频播放服务
                        if (serviceIntent != null) {
                            // serviceIntent lives in this client instance, set on the first audio
                            // tap, so stopService only runs when this client started the service.
                            LinkPoliticalDetailActivity.this.stopService(serviceIntent);
                        }
                        // Clearing the connection makes the next audio tap start and bind the
                        // service again from scratch.
                        unbindService(audioConnection);
                        audioConnection = null;
                    }
                    // The video address is everything after the first url=, handed unchanged to
                    // the player screen.
                    String[] split = url.split("=");
                    if (split != null && split.length >= 2) {
                        String videoUrl = url.substring(url.indexOf("url=") + 4);
                        AppLog.debug("video", videoUrl);
                        AppLog.debug("video", videoUrl.substring(videoUrl.indexOf("http")));
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        startActivity(intent);
                    }
                } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                    //判断是否是登录状态
                    if (!readApp.isLogins) {
                        // The isdetail flag tells the login screen it was opened from a detail
                        // page.
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        intent.putExtras(bundle);
                        LinkPoliticalDetailActivity.this.startActivity(intent);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                    } else {
                        // A logged-in account with a positive uType and no mobile number is sent
                        // to bind a phone when the isMustBingPhone resource equals "1".
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            intent.putExtras(bundle);
                            intent.setClass(mContext, NewRegisterActivity2.class);
                            startActivity(intent);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                        }
                    }
                    // webView here is the callback parameter; user info is posted only when the
                    // page currently shown has the same host and scheme as pageUrl, and this runs
                    // whether or not the login or binding screens were opened.
                    if (isDetailPageUrl(webView.getUrl())) {
                        sendUserInfoToWeb();    //向web页传递用户信息
                    }
                } else if (url.contains("downfile")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    String[] split = url.split("http:");
                    // A URL with https: only does not match http:, because the marker includes the
                    // colon, so it falls through to the https branch.
                    if (split != null && split.length >= 2) {
                        AppLog.debug("downfile", "downfile：" + split[1]);
                        try {
                            Uri uri = Uri.parse("http:" + split[1]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception ex) {
                        }
                    } else {
                        // Parse or launch failures, such as no app for the address, are swallowed
                        // in both branches so the tap simply does nothing.
                        String[] splitsSites = url.split("https:");
                        if (splitsSites != null && splitsSites.length >= 2) {
                            AppLog.debug("downfile", "downfile：" + splitsSites[1]);
                            try {
                                Uri uri = Uri.parse("https:" + splitsSites[1]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    }
                } else if (url.contains("showCommentPage")) {
                    // Opens the comment list rather than the input box.
                    gotoCommentActivity(false);
                } else {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }

                    // Query parameters of the tapped link; the detail branches below read aid,
                    // newsid, imgUrl and title from this map.
                    HashMap<String, Object> map = StringUtils.parseUrlParams(url);
                    AppLog.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-0000000-");
                    // The four detail link types share one lookup that fetches the article to
                    // learn its type before choosing a screen.
                    if (url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                        // aid takes precedence over newsid. newsId is a field, so when neither
                        // parameter is present it keeps the value from an earlier link.
                        if (!StringUtils.isEmpty((String) map.get("aid"))) {
                            newsId = MapUtil.getInt(map, "aid");
                        } else if (!StringUtils.isEmpty((String) map.get("newsid"))) {
                            try {
                                String news = MapUtil.getString(map, "newsid");
                                // Only the part before the first underscore is used: newsid 123_5
                                // gives 123, and a non-numeric part sets 0 so the link is dropped
                                // below.
                                String[] split = news.split("_");
                                newsId = Integer.valueOf(split[0]);
                            } catch (Exception e) {

                                newsId = 0;
                            }
                        }
                        // An id of 0 means no usable article, so the link is consumed without
                        // opening anything.
                        if (newsId == 0) {
                            return true;
                        }

                        // The callback captures the tapped url, which decides the target screen
                        // once the article type is known; a failed request only logs.
                        HttpManager.getInstance().get(NewsDetailService.getArticleUrl(newsId),
                                new DownloadCallback<String>() {
                                    @Override
                                    public void onStart() {
                                        AppLog.info("mazt", "获取文章类型Start");

                                    }

                                    @Override
                                    public void onSuccess(String s) {

                                        AppLog.info("mazt", "-newsID-" + articleId);

                                        // The body is parsed into a map and passed whole to the
                                        // launchers; the local articleType here is the fetched
                                        // value, not this page's field.
                                        HashMap<String, Object> map = JSON.parseObject(s, HashMap.class);

                                        if (null != map && map.containsKey("articleType")) {

                                            String articleType = MapUtil.getString(map, "articleType");

                                            // For news links, type "2" opens the image detail
                                            // screen, "1" the video screen with position 0, and
                                            // any other value the standard news detail screen.
                                            if (url.contains("news_detail")) {

                                                if (articleType.equalsIgnoreCase("2")) {
                                                    ArticleLauncher.gotoImageDetail(mContext, map);
                                                } else if (articleType.equalsIgnoreCase("1")) {
                                                    ArticleLauncher.gotoVideoDetail(mContext, map, 0);
                                                } else {
                                                    // The standard news screen is passed the parsed
                                                    // newsId together with this page's columnID.
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(LinkPoliticalDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                                    bundle.putInt("news_id", newsId);
                                                    bundle.putInt("column_id", columnID);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            } else if (url.contains("special_detail")) { //跳转专题
                                                ArticleLauncher.gotoSpecialDetail(mContext, map);
                                            } else if (url.contains("link_detail")) {
                                                ArticleLauncher.gotoLinkDetail(mContext, map, articleType);
                                            } else if (url.contains("live_detail")) {
                                                ArticleLauncher.gotoLiveDetail(mContext, map);
                                            }

                                        }
                                    }


                                    @Override
                                    public void onFail(String message) {
                                        AppLog.info("mazt", "获取文章类型onFail");
                                    }
                                });

                    } else if (url.contains("adv_detail")) {
                        // These writes replace this page's own articleId, imageUrl and title,
                        // which later praise, collect, comment and share actions read.
                        articleId = "" + MapUtil.getInt(map, "aid");
                        imageUrl = MapUtil.getString(map, "imgUrl");
                        title = MapUtil.getString(map, "title");
                        openNewsDetail();
                    } else if (url.contains("xkyapp://appShare?")) {
                        // 分享链接不在此处理

                    } else {
                        AppLog.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-2222222-");
                        // Links with schemes other than http and https are consumed and ignored.
                        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                            // Only links carrying xky_newpage=0 load inside this WebView; every
                            // other web link opens in a new LinkWebViewActivity.
                            if (url.contains("xky_newpage=0")) {
                                mWebView.loadUrl(url, WebViewUtils.getHeaders(mWebView.getUrl()));
                            } else { // 用新页面打开外链
                                AppLog.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-3333333-");
                                Intent intent = new Intent(LinkPoliticalDetailActivity.this, LinkWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("title", title);
                                // Integer.valueOf needs articleId to be numeric here.
                                bundle.putInt("fileId", Integer.valueOf(articleId));
                                bundle.putBoolean("isShowShare", true);
                                bundle.putString("imageUrl", imageUrl);
                                bundle.putString("newsAbstract", newsAbstract);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                }

                return true;
            }
        });

        // The WebView is attached only after both clients are installed, so no event reaches it
        // without a handler.
        mLayoutNewDetal.addView(webView);

        //自适应主题
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            // A theme with no gray flag and no color falls back to mode 2, which selects the
            // default theme_color below; the write goes to the shared ThemeData.
            themeData.themeGray = 2;
        }
        // Gray mode 1 uses the grey color, mode 0 parses themeColor, and any other mode uses
        // theme_color.
        if (themeData.themeGray == 1) {
            dialogColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            dialogColor = Color.parseColor(themeData.themeColor);
        } else {
            dialogColor = getResources().getColor(R.color.theme_color);
        }

        // The counters take the same tint as the icons.
        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);


        // Each bottom icon gets a selector built from its untinted drawable and a tinted copy used
        // for the other three states; the same steps repeat for comment, praise, share and
        // collect.
        Bitmap buttonBitmap_message = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        buttonBitmap_message = BitmapUtils.tintBitmap(buttonBitmap_message, dialogColor);
        BitmapDrawable bd_menu = new BitmapDrawable(buttonBitmap_message);
        commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), bd_menu, bd_menu, bd_menu));

        Bitmap buttonBitmap_zan = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
        buttonBitmap_zan = BitmapUtils.tintBitmap(buttonBitmap_zan, dialogColor);
        BitmapDrawable bd_zan = new BitmapDrawable(buttonBitmap_zan);
        praiseBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), bd_zan, bd_zan, bd_zan));


        Bitmap buttonBitmap_share = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        buttonBitmap_share = BitmapUtils.tintBitmap(buttonBitmap_share, dialogColor);
        BitmapDrawable bd_share = new BitmapDrawable(buttonBitmap_share);
        shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), bd_share, bd_share, bd_share));


        Bitmap buttonBitmap_star = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal));
        buttonBitmap_star = BitmapUtils.tintBitmap(buttonBitmap_star, dialogColor);
        BitmapDrawable bd_star = new BitmapDrawable(buttonBitmap_star);
        collectBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal), bd_star, bd_star, bd_star));

    }

    /**
     * Opens the link-and-ad detail screen for the ad fields just read into title, articleId and
     * imageUrl, with type "8" and comments enabled.
     */
    private void openNewsDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", title);
        //文章原类型
        bundle.putString("article_type", String.valueOf(8));

        // Integer.valueOf needs articleId to be numeric; adv_detail sets it from MapUtil.getInt,
        // so it is.
        bundle.putInt("news_id", Integer.valueOf(articleId));
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putInt("discussClosed", 0);
        intent.putExtras(bundle);
        intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * One handler for all bound controls; most cases ignore repeated taps through ClickGuard
     * before acting.
     */
    @OnClick({R.id.layout_error, R.id.img_btn_comment_publish, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_commont_viewer, R.id.voice_layout_controller, R.id.icon_iv_voice, R.id.voice_layout_controller_play_pause})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lldetail_back: {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
                break;
            }
            case R.id.layout_error:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Resetting both flags before reloading lets the next onPageFinished decide
                // success afresh instead of keeping the old result.
                isPageLoaded = false;
                hasLoadError = false;
                setLoading(true);
                layoutError.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.img_btn_comment_publish:

                if (ClickGuard.isFastClick()) {
                    return;
                }
                gotoCommentActivity(true);
                break;

            case R.id.img_detail_praise:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Praise only posts while not yet praised locally; the praised-state button goes
                // to priseOperator(false), which just shows a toast.
                if (!isPraised) {
                    priseOperator(true);
                }
                break;

            case R.id.img_detail_praise_cancle:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                priseOperator(false);
                break;
            case R.id.img_btn_detail_share:

                if (ClickGuard.isFastClick()) {
                    return;
                }
                shareShow();
                break;

            case R.id.img_btn_commont_viewer:

                if (ClickGuard.isFastClick()) {
                    return;
                }
                gotoCommentActivity(false);
                break;
            case R.id.img_btn_detail_collect:

                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(true);
                break;

            case R.id.img_btn_detail_collect_cancle:

                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(false);

                break;
            // Stops playback but keeps the service bound, so the play button can start it again.
            case R.id.voice_layout_controller:
                if (audioBinder != null) {
                    audioBinder.getService().stopPlayback();
                }
                break;
            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
            default:
                break;

        }
    }


    /**
     * Routes to login when logged out, to phone binding when the account needs a phone, and
     * otherwise to CommentActivity, where isInput chooses between the input box and the list. All
     * three cases end in the single startActivity at the bottom.
     */
    public void gotoCommentActivity(boolean isInput) {
        Intent intent = new Intent();
        if (readApp.isLogins) {
            // Same phone-binding rule used by link handling and the refresh event: positive uType,
            // no mobile number and isMustBingPhone equal to "1".
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewRegisterActivity2.class);
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
            } else {
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);

                // newsid is omitted when articleId is null, empty, the text "null" or not a
                // number; CommentActivity then gets no id.
                if (null != articleId && !articleId.equalsIgnoreCase("null") && !"".equals(articleId)) {
                    try {
                        bundle.putInt("newsid", Integer.parseInt(articleId));
                    } catch (Exception e) {

                    }
                }
                bundle.putString("topic", title);
                bundle.putInt("sourceType", 9);
                bundle.putString("columnFullName", columnFullName);
                try {

                    // The source type 9 and article type 16 are fixed for this page.
                    bundle.putInt("articleType", 16);
                } catch (Exception e) {

                }
                intent.putExtras(bundle);
            }

        } else {
            // isRedirectLogin is added here, unlike the login redirect from web links.
            intent.setClass(mContext, NewLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isdetail", true);
            bundle.putBoolean("isRedirectLogin", true);
            intent.putExtras(bundle);
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
        }
        // Also reached in the binding case, where the intent targets NewRegisterActivity2.
        startActivity(intent);
    }

    /**
     * Posts a praise event and marks the article praised locally whether the request succeeds or
     * fails, so the button flips and the count rises either way. isadd false never contacts the
     * server.
     */
    public void priseOperator(boolean isadd) {
        if (isadd) {
            // The body comes from buildEventParams and the address from getEventUrl.
            HttpManager.getInstance().post(getEventUrl(), buildEventParams(articleId + ""), new DownloadCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    AppLog.info("AAA", "prise-onSuccess:" + s);
                    // The local record is written before the count is updated, and its return
                    // value drives which button shows.
                    isPraised = PraiseManager.getInstance().addPraise(articleId + "");
                    showPriseBtn(isPraised);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));
                    // A non-empty body with a countPraise field sets the label from the server;
                    // statistics are reported only on that path.
                    if (null != s && !s.equals("")) {
                        try {
                            JSONObject jsonOBJ = new JSONObject(s);
                            // Example: body {"countPraise":8} shows 8; a body without that key
                            // throws JSONException and falls back to countPraise plus one.
                            int newpraise = jsonOBJ.getInt("countPraise");
                            praiseNumTV.setText(newpraise + "");
                            StatisticsManager.getInstance().onPraise(columnFullName, articleId + "");
                        } catch (JSONException e) {
                            praiseNumTV.setText((++countPraise) + "");
                        }
                    } else {
                        praiseNumTV.setText((++countPraise) + "");
                    }

                }

                @Override
                public void onFail(String message) {
                    AppLog.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-dealPrise-onFail:" + message);
                    // A failed request still records the praise and shows the success toast, with
                    // the count raised locally by one.
                    isPraised = PraiseManager.getInstance().addPraise(articleId + "");
                    showPriseBtn(isPraised);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));
                    praiseNumTV.setText((++countPraise) + "");
                }
            });

        } else {
            //已经点过赞了
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), "您已经点过赞了");
        }
    }

    /**
     * true adds a collection entry and false removes it; the manager's return values decide the
     * shown button and toast.
     */
    public void collectOperator(boolean flag) {

        if (flag) {
            // addCollect returns whether the item ends up collected, which picks between the
            // success and cancel messages; statistics are sent in either case.
            boolean isCollected = CollectManager.getInstance().addCollect(title, imageUrl, articleId + "", articleType);
            showCollectBtn(isCollected);
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(isCollected ? R.string.collect_success : R.string.collect_cancle));
            StatisticsManager.getInstance().onCollect(columnFullName, articleId + "");
        } else {
            // removeCollect's result is negated, so a successful removal shows the plain collect
            // button again.
            showCollectBtn(!CollectManager.getInstance().removeCollect(articleId + ""));
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_cancle));

        }
    }

    /**
     * Shares only when both a title and pageUrl exist; the title falls back to the WebView's page
     * title when empty or the text "null".
     */
    public void shareShow() {
        if (TextUtils.isEmpty(this.title)
                || this.title.equalsIgnoreCase("null")) {
            this.title = webView.getTitle();
        }
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(pageUrl)) {
            ShareHelper.getInstance(this).commitShareStat(columnFullName, articleId + "", "9", "3");
            // A missing abstract is replaced by a default built from the share_left_text, app_name
            // and share_right_text strings.
            if (newsAbstract == null || newsAbstract.toString().equals("")) {
                newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
            }
            ShareHelper.getInstance(this)
                    .share(
                            newsAbstract, title,
                            "", imageUrl, pageUrl, webView);
        }

    }

    // 根据是否收藏显示不同的图标
    public void showCollectBtn(boolean flag) {
        // flag true means collected: the plain button hides and the cancel button shows a tinted
        // pressed icon, rebuilt on each call.
        collectBtn.setVisibility(!flag ? View.VISIBLE : View.GONE);
        collectCancleBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);
        Bitmap buttonBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        buttonBitmap = BitmapUtils.tintBitmap(buttonBitmap, dialogColor);
        BitmapDrawable bd = new BitmapDrawable(buttonBitmap);
        collectCancleBtn.setBackgroundDrawable(bd);

    }

    // 根据是否点过赞显示不同的图标
    public void showPriseBtn(boolean flag) {
        // flag true means praised; same swap and tint as showCollectBtn, using the praise icons.
        praiseBtn.setVisibility(!flag ? View.VISIBLE : View.GONE);
        praiseCancleBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);

        Bitmap buttonBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        buttonBitmap = BitmapUtils.tintBitmap(buttonBitmap, dialogColor);
        BitmapDrawable bd = new BitmapDrawable(buttonBitmap);
        praiseCancleBtn.setBackgroundDrawable(bd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs after initViewsAndEvents: sets the bar from local records, records reading and
     * tracking, then starts loading.
     */
    @Override
    protected void initData() {
        setLoading(true);
        // Collect and praise states come from local managers, so they show before any network
        // response.
        showCollectBtn(CollectManager.getInstance().isCollected(articleId + ""));
        isPraised = PraiseManager.getInstance().isPraised(articleId + "");
        showPriseBtn(isPraised);
        // The bundle count leaves out this user's local praise, so one is added when it exists;
        // example: countPraise 5 and praised shows 6. getPoliticalStat later replaces the label
        // with the server count.
        praiseNumTV.setText(isPraised ? (countPraise + 1) + "" : countPraise + "");

        // Non-numeric ids throw from parseInt and skip the points behaviour without stopping
        // initData.
        if (null != articleId && !articleId.equalsIgnoreCase("null") && !"".equals(articleId)) {
            try {
                commitJifenUserBehavior(Integer.parseInt(articleId));
            } catch (Exception e) {
            }
        }

        // The order does not affect loading, since loadData works asynchronously through the
        // presenter and the WebView.
        recordReadHistory();

        ActionTracker.getInstance(mContext).record(articleId, "9", "3");

        loadData();
        // Zero leaves the label's layout text in place until the stat response arrives.
        if (countDiscuss > 0) {
            commentNumTV.setText(countDiscuss + "");
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void initAudioList() {

    }

    /**
     * Called by the audio service through the AudioPlayView listener registered when the service
     * connects.
     */
    @Override
    public void showAudio(String title) {
        voiceArticleTitle.setText(title);
        layoutVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        audioProgressBar.setMax(max);
    }

    @Override
    public void setAudioProgressBar(int pos) {
        audioProgressBar.setProgress(pos);
    }

    /**
     * 播放器暂停/开始(播放时启动动画，暂停时停止动画)
     */
    @Override
    public void setPlayerPause(boolean flag) {
        // Assumes the voice icon's drawable is an AnimationDrawable; true starts the animation and
        // shows the pause icon, false stops it and shows the play icon.
        if (flag) {
            animationDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animationDrawable.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            animationDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animationDrawable.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * 隐藏音频播放栏
     */
    @Override
    public void stopandKillAudio() {
        // Only hides the bar; the service and its binding are left as they are.
        layoutVoice.setVisibility(View.GONE);
    }

    public void evaluatePolitical(boolean flag) {

    }

    @Override
    public void getPoliticalList(ArrayList<PoliticalListchildBean> politicalListchildBeans) {

    }

    @Override
    public void getMyPoliticalList(ArrayList<PoliticalListchildBean> politicalListchildBeans) {

    }

    public void showException(String errorMessage) {

    }

    /**
     * Only the title is taken from the details response, replacing the bundle title for sharing,
     * comments and audio; a null response changes nothing.
     */
    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {
        if (response != null) {
            title = response.getTitle();
            int status = response.getCurrentStatus();
        }
    }

    /**
     * Server counts replace both fields and labels, so a later local praise increments from the
     * server value.
     */
    @Override
    public void getPoliticalStat(PoliticalStatResponse politicalStatResponse) {
        if (politicalStatResponse != null) {
            countPraise = politicalStatResponse.getCountPraise();
            countDiscuss = politicalStatResponse.getCountDiscuss();
            commentNumTV.setText(String.valueOf(politicalStatResponse.getCountDiscuss()));
            praiseNumTV.setText(String.valueOf(politicalStatResponse.getCountPraise()));
        }
    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBeanList) {

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse politicalColumnsResponse) {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * 显示网络错误
     */
    public void showError() {
        // Shows the error layout and hides both the WebView and its container; tapping the layout
        // triggers the retry in onClick.
        layoutError.setVisibility(View.VISIBLE);
        // In gray mode a zero-saturation color matrix renders the error image in grayscale.
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(cf);
        }
        webView.setVisibility(View.GONE);
        mLayoutNewDetal.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Each call asks for details and counts and reloads pageUrl, so a retry refreshes all
        // three; the results arrive through getPoliticalDetailsData and getPoliticalStat.
        presenter = new MediaCompressor(mContext, this);
        presenter.loadPoliticalDetails(articleId + "");
        presenter.loadPoliticalStat(articleId + "");
        // The headers are derived from the WebView's current URL, which before the first load is
        // whatever it holds at that point.
        webView.loadUrl(pageUrl, WebViewUtils.getHeaders(webView.getUrl()));

    }

    /**
     * The theme must be set before super.setContentView inflates the layout; the status bar
     * becomes immersive and transparent.
     */
    @Override
    public void setContentView(int layoutResID) {
        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
        StatusBarUtils.setImmersive(this);
        StatusBarUtils.setTransparent(this);
        // 按状态栏高度调整顶部占位视图
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            DensityUtils.setViewHeight(vLinkAndAdvDetailContent, getResources().getDimensionPixelSize(resourceId));
        }
    }

    /**
     * 根据加载进度设置状态栏
     *
     * @param i : 加载进度
     */
    public void setLoading(final int i) {
        // Example: progress 5 keeps the bar transparent, progress 10 or more turns it white.
        if (i >= 10) {
            StatusBarUtils.setColor(this, R.color.white);
        } else {
            StatusBarUtils.setTransparent(this);
        }
    }

    /**
     * false means loaded: white status bar and hidden spinner; true gives a transparent bar and a
     * visible spinner tinted with dialogColor.
     */
    public void setLoading(final boolean loading) {
        if (!loading) {
            StatusBarUtils.setColor(this, R.color.white);
        } else {
            StatusBarUtils.setTransparent(this);
        }

        // The spinner update is posted to the UI thread so callers on other threads can use this
        // method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 显示页面内容
     *
     * @param show
     */
    public void showContentLayout(final boolean show) {
        // Container visibility is posted to the UI thread, as in setLoading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The WebView is detached from its container before destroy and the field set to null; audio
     * is unbound, stopped and its listener removed only while a binder is connected.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Null checks cover destruction before the views were bound or after an earlier teardown.
        if (null != mLayoutNewDetal) {
            mLayoutNewDetal.removeView(webView);
        }
        if (null != webView) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // A connection whose service never connected is left bound, since audioBinder is still
        // null.
        if (null != audioConnection) {
            if (audioBinder != null && audioBinder.getService() != null) {
                //解绑服务并终止播放
                unbindService(audioConnection);
                audioBinder.getService().stopPlayback();
                //移除监听器
                audioBinder.getService().removeListener(this);
                //置空音频绑定者
                audioBinder = null;
            }
        }
        // EventBus unregistering here pairs with the register call in initViewsAndEvents.
        commitDataBackAnalysis(columnFullName, articleId + "");
        //解除订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // The user info is posted once per login return, and the WebView is resumed on every
        // resume.
        super.onResume();
        //判断是否是登录状态
        if (isLoginReturn) {
            postLoginUserInfo();
            isLoginReturn = false;
        }
        webView.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The first touch-down clears isFirstLoadUrl; returning false lets the touch continue to
        // the view.
        if (null != webView && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            isFirstLoadUrl = false;
            AppLog.debug("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
        }
        return false;
    }

    /**
     * Runs on the main thread for each NewsRefreshEvent and applies the phone-binding rule,
     * opening the bind screen when it matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getData(NewsRefreshEvent event) {
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            intent.putExtras(bundle);
            intent.setClass(mContext, NewRegisterActivity2.class);
            startActivity(intent);
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
        }

    }

    /**
     * Records the article as read only when reading records are enabled and articleId parses as an
     * int; parse failures are swallowed.
     */
    private void recordReadHistory() {
        if (ReadRecordManager.isEnabled(mContext)) {
            if (null != articleId && !articleId.equalsIgnoreCase("null") && !"".equals(articleId)) {
                try {
                    ReadRecordManager.markRead(mContext, Integer.parseInt(articleId));
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * super already finishes the activity; the extra finish has no further effect.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Body of the praise request: the post_sid string as sid, the article id, type "9" and the
     * event type.
     */
    private static HashMap buildEventParams(String newsId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", newsId);
        params.put("type", "9");
        params.put("eventType", "2"); // 2-点赞
        return params;
    }

    /**
     * Address the praise event is posted to; only used by priseOperator.
     */
    private static String getEventUrl() {
        String url = "https://h5.news-portal.example/api/event";
        return url;
    }

    /**
     * 向web页传递用户信息
     */
    private void sendUserInfoToWeb() {
        // Sends the account to the page in two script calls queued in order on the UI thread:
        // clientCallHtml with name, mobile and uid, then postUserInfo; nothing is sent when no
        // account exists.
        final Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            // 转义单引号和反斜杠，避免破坏 js 字符串
            final String fullName = (StringUtils.isEmpty(accountInfo.getFullName()) ? "" : accountInfo.getFullName())
                    .replace("\\", "\\\\").replace("'", "\\'");
            final String mobile = accountInfo.getMobile();
            final int uid = accountInfo.getUid();
            // Both scripts go through mWebView with headers from its current URL; mWebView is the
            // same object as webView from initViewsAndEvents.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLog.debug("newsdetail runOnUiThread:", fullName + " : " + mobile + " : " + uid);
                    mWebView.loadUrl("javascript: clientCallHtml('" + fullName + "','" + mobile + "','" + uid + "')",
                            WebViewUtils.getHeaders(mWebView.getUrl()));
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the password entry from the user_info preferences, defaulting to "0",
                    // and passes it with the account to Account.getPostUserInfo to build the
                    // script argument.
                    String localPassword = getSharedPreferences("user_info", 0)
                            .getString("password", "0");
                    mWebView.loadUrl("javascript: postUserInfo('"
                            + Account.getPostUserInfo(accountInfo, localPassword) + "')",
                            WebViewUtils.getHeaders(mWebView.getUrl()));
                }
            });
        }
    }

    /**
     * Posts the account to the page after a login return; userID is filled from uid before the
     * account is serialised.
     */
    private void postLoginUserInfo() {
        final Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            // userID is set as the uid text so getPostUserInfo reads it in the same form.
            accountInfo.userID = accountInfo.getUid() + "";
        }

        if (accountInfo != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isLoginReturn = false;
                    // Skips posting when the WebView is gone or now shows a page with a different
                    // host or scheme from pageUrl.
                    if (webView == null || !isDetailPageUrl(webView.getUrl())) {
                        return;
                    }
                    String localPassword = getSharedPreferences("user_info", 0)
                            .getString("password", "0");
                    AppLog.info("newsdetail runOnUiThread:", "javascript: postUserInfo");
                    webView.loadUrl("javascript: postUserInfo('"
                            + Account.getPostUserInfo(accountInfo, localPassword) + "')", WebViewUtils.getHeaders(webView.getUrl()));
                }
            });
        }
    }

    /**
     * 判断地址是否与详情页同源
     */
    private boolean isDetailPageUrl(String url) {
        // Compares only host and scheme, both case-insensitively, ignoring port, path and query.
        // Example: https on pageUrl's host with any path is true; the same host over http is
        // false; an empty url or pageUrl is false.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri detail = Uri.parse(pageUrl);
        // A URL without a host or scheme, such as a javascript or about address, is never treated
        // as the detail page.
        return current.getHost() != null && current.getHost().equalsIgnoreCase(detail.getHost())
                && current.getScheme() != null && current.getScheme().equalsIgnoreCase(detail.getScheme());
    }

    /**
     * The layout supplies its own header, so no toolbar or title is used.
     */
    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return true;
    }

    /**
     * Matches the setSwipeBackEnable(false) call in initViewsAndEvents.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }
}
