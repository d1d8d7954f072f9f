/*
 * Shows one news article in a web view loaded from a local HTML template, and links the page to
 * native features: in-page links, comments, collect and praise, sharing, payment, recorded audio
 * and read-aloud. The outer service does no work; the nested activity starts it in initViews and
 * stops it in onDestroy. Article data goes from loadData through NewsDetailLoader to refreshView,
 * which builds the template URL. When the page finishes loading, the bottom bar appears and the
 * article text is read back through the tts_text bridge for speech. Page clicks arrive as
 * navigations in shouldOverrideUrlLoading, which matches URL substrings in a fixed order, and one
 * voice bar is shared by AudioService and the speech synthesizer.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.activity.VideoAliPlayerViewActivity;
import com.galvovex.zhanjiang.analytics.AnalyticsTracker;
import com.galvovex.zhanjiang.base.BaseActivity;
import com.galvovex.zhanjiang.base.BaseWebview;
import com.galvovex.zhanjiang.comment.ui.CommentActivity;
import com.galvovex.zhanjiang.common.AppEvents;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.common.ReadRecordManager;
import com.galvovex.zhanjiang.common.StatisticsManager;
import com.galvovex.zhanjiang.common.WebChromeClientWrapper;
import com.galvovex.zhanjiang.common.WebViewClientWrapper;
import com.galvovex.zhanjiang.common.WebViewUtils;
import com.galvovex.zhanjiang.core.ActionTracker;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.core.ShareHelper;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.jifenMall.CreditActivity;
import com.galvovex.zhanjiang.jifenMall.MallUrlCallback;
import com.galvovex.zhanjiang.jifenMall.MallUrlLoader;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.galvovex.zhanjiang.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.zhanjiang.network.http.client.HttpManager;
import com.galvovex.zhanjiang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.zhanjiang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.zhanjiang.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.zhanjiang.newsdetail.bean.TtsContentBean;
import com.galvovex.zhanjiang.newsdetail.model.AudioDurationEvent;
import com.galvovex.zhanjiang.newsdetail.model.AudioItem;
import com.galvovex.zhanjiang.newsdetail.model.CollectManager;
import com.galvovex.zhanjiang.newsdetail.model.NewsRefreshEvent;
import com.galvovex.zhanjiang.newsdetail.model.PraiseManager;
import com.galvovex.zhanjiang.newsdetail.presenter.NewsDetailLoader;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.galvovex.zhanjiang.newsdetail.view.AudioPlayView;
import com.galvovex.zhanjiang.newsdetail.view.NewsDetailView;
import com.galvovex.zhanjiang.pay.callback.PayCallback;
import com.galvovex.zhanjiang.pay.ui.PayPopupWindow;
import com.galvovex.zhanjiang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.zhanjiang.subscribe.ui.SubDetailActivityK;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.NetworkUtils;
import com.galvovex.zhanjiang.util.StatusBarUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.galvovex.zhanjiang.widget.materialdialogs.MaterialDialog;
import com.galvovex.zhanjiang.wxapi.WxAppreciateHandler;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.news.data.ContentHitRecorder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service with empty lifecycle hooks. onBind returns null, so it cannot be bound, and
 * START_NOT_STICKY means the system does not recreate it after the process is killed. The detail
 * activity starts it in initViews and stops it in onDestroy.
 */
public class NewsDetailService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only logs. Every detail page calls startService, so each page opened arrives here with a
        // new startId.
        AppLog.d("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Article screen. It implements the loader's NewsDetailView callbacks, the AudioService
     * listener interface AudioPlayView, and PayCallback. Most state is kept in fields shared by
     * the URL router, the voice bar and the bottom bar. A field such as newsId or newsTitle that
     * is changed in one place is therefore seen by share, collect, comments and analytics.
     */
    public static class NewsDetailActivity extends BaseActivity implements NewsDetailView, View.OnTouchListener, PayCallback, AudioPlayView {
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;
        @Bind(R.id.v_news_detail_content)
        View vNewsDetailContent;

        @Bind(2131297143)
        public LinearLayout layoutError;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @Bind(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(2131298520)
        ImageView errorIv;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(2131296367)
        AVLoadingIndicatorView nfProgressBar;

        /**
         * Assigned only when the first-time tips stub is inflated in initViews. hideFirstTips and
         * its delayed runnable depend on that having happened under the same cache condition.
         */
        public RelativeLayout layout_firsttips;
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        public WebView mWebView;

        /**
         * Created once: either when the page first asks for recorded audio or on the first
         * onResume while TTS is not started. onDestroy unbinds only when this is non-null.
         */
        private ServiceConnection audioServiceConnection;
        /**
         * Null until onServiceConnected runs and set back to null in onDestroy. Binding is
         * asynchronous, so every use checks for null first.
         */
        private AudioService.LocalBinder audioBinder;
        Runnable hideTipsRunnable;


        public String articleType;
        public int columnID;
        private int newsId;
        private String newsTitle;
        private String newsAbstract;
        public String columnFullName;
        private String shareTag;
        private String leftImageUrl;
        private int linkNewsId;
        private String columnUrl;
        /**
         * Passed unchanged to NewsDetailLoader the first time loadData runs.
         */
        private String articleVersion = "";
        private boolean isFromGeTui;
        /**
         * Set by the synthesizer's onSpeakBegin and cleared by stopTts and onCompleted. Read
         * together with ttsSpeaking it tells three states apart: stopped (false), speaking
         * (true/true) and paused (true/false).
         */
        private boolean ttsStarted;
        /**
         * Says which player the voice bar controls: true means AudioService, false means the
         * speech synthesizer. The close, play/pause and icon handlers branch on it.
         */
        private boolean isAudioServiceActive;
        private boolean isPraised = false;
        /**
         * Base praise count. initData shows it plus one when this device already praised the
         * article. getArticleStatCount and setNewsSimpleDetail overwrite it with server values.
         */
        private int praiseCount = 0;
        private int commentCount = 0;
        /**
         * A value of 1 hides the comment button and count in initViews and refreshView, and turns
         * off the left-swipe shortcut to comments.
         */
        private int discussClosed = 0;
        /**
         * Built from AudioService.newsDetail on the first tap on the voice bar title, then reused
         * for later taps.
         */
        private HashMap<String, String> audioArticleMap;
        /**
         * Replaced by the server's praiseAmount in refreshView and showPayDialog, and by the typed
         * amount when the pay dialog is confirmed.
         */
        private String praiseAmount = "0.66";
        /**
         * Stops a second pay-list popup from opening while one is showing. It goes back to true in
         * the popup's dismiss listener.
         */
        private boolean canShowPayPopup;
        private boolean newsDetailFlag;
        /**
         * Map key that onClickArticleTitle looks up to send type 4 items that have a start time to
         * the question page.
         */
        private String questionStartTimeKey = "提问开始时间";

        /**
         * Read again from iconVoice before every start or stop. The icon's drawable must be an
         * AnimationDrawable for these casts to work.
         */
        AnimationDrawable voiceIconAnimation;
        /**
         * Theme colour chosen in initViews. It tints the bottom bar icons, the counts, the loading
         * indicator and the pay dialog buttons.
         */
        public int dialogColor;
        /**
         * Pattern compiled again by the pay-amount input filter on each keystroke.
         */
        Pattern p;

        /**
         * themeData is the application object cast to ThemeData, so theme settings are shared by
         * the whole app. A change made here, such as themeGray becoming 2 in initViews, is seen by
         * other screens.
         */
        public NewsDetailActivity() {
            canShowPayPopup = true;
            newsDetailFlag = false;
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }

        private ThemeData themeData;
        private boolean hasLoadError;
        private String ttsVoiceName = "vixm";
        private String ttsEngineType = "cloud";
        /**
         * Article HTML split at tag boundaries by the bridge. highlightCurrentTtsText takes the
         * piece at currentParagraphIndex and wraps it in the page.
         */
        private String[] ttsSplitTexts;
        /**
         * Cleared at the start of loadTtsContentFromWeb and set again at its end.
         * ttsPlayController does nothing while it is false.
         */
        private boolean ttsReady;
        private boolean ttsSpeaking = false;
        private boolean ttsEnabled = false;
        private int ttsSpeakPercent;
        private int ttsBufferPercent;
        private SpeechSynthesizer ttsSynthesizer;
        private SharedPreferences ttsPreferences;
        /**
         * Paragraph texts searched to find which paragraph contains the sentence being spoken.
         * loadTtsContentFromWeb replaces the list, and the bridge appends to it without clearing.
         */
        private List<String> ttsParagraphs = new ArrayList<>();
        /**
         * Sentence-sized pieces spoken one at a time, in order. currentSegmentIndex points into
         * this list and onCompleted advances it.
         */
        private List<String> ttsSegments = new ArrayList<>();
        /**
         * Parallel to ttsSegments. Each bean holds the same text plus the index, as a string, of
         * the ttsSplitTexts piece it came from.
         */
        private List<TtsContentBean> ttsContentBeans = new ArrayList<>();
        private String currentTtsText = null;
        /**
         * Next segment to speak. It is reset to 0 by ttsPlayController on a fresh start and by
         * stopTts.
         */
        private int currentSegmentIndex = 0;
        private int currentParagraphIndex = 0;
        /**
         * Search cursors for highlightCurrentTtsText. Because they only move forward, a sentence
         * repeated later in the article matches its later position rather than the first one.
         */
        private int paragraphSearchStart = 0;
        private int segmentSearchStart = 0;
        /**
         * Null until refreshView receives the loader's result. Audio items, the pay dialog and TTS
         * all read it.
         */
        private NewsDetailResponse newsDetailResponse;
        private NewsDetailLoader newsDetailLoader;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected boolean hasSwipeBack() {
            return true;
        }

        @Override
        protected boolean hasRightButton() {
            return false;
        }

        @Override
        protected boolean hasImmersiveStatusBar() {
            return true;
        }

        @Override
        protected boolean hasTitleBar() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void initViews() {
            // Keeps NewsDetailService running while this page exists. The matching stopService is
            // at the end of onDestroy.
            startService(new Intent(this, NewsDetailService.class));

            // First pass uses the restored discussClosed. refreshView runs the same check again
            // with the server's value.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            // Read-aloud is enabled only when the string resource is exactly "1"; an empty or any
            // other value turns it off.
            String show = mContext.getString(R.string.isShowSpeechTSS);
            if (StringUtils.isEmpty(show) || !show.equals("1")) {
                ttsEnabled = false;
            } else {
                ttsEnabled = true;
            }
            // The voice bar stays hidden until the page or a button asks for playback, or
            // AudioService reports an active item.
            layoutVoice.setVisibility(View.GONE);

            // Registration needed for subFreshH5 and getData. onDestroy unregisters.
            EventBus.getDefault().register(this);
            // Anonymous BaseWebview so that QR results scanned inside the page come back to this
            // activity.
            mWebView = new BaseWebview(this) {
                @Override
                public void onScanQrResult(String url, String textResult) {
                    // ScanQrUrlData resolves the scanned URL and text using the post_sid resource.
                    // On success a non-empty result is offered in a confirmation dialog before it
                    // opens in LinkWebViewActivity without a share button.
                    ScanQrUrlData(NewsDetailActivity.this.mContext.getResources().getString(R.string.post_sid)
                            , url, textResult, new DownloadCallback<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String s) {
                            final String data = getScanQrJson2Str(s);
                            if (!StringUtils.isEmpty(data)) {
                                showScanDialog(NewsDetailActivity.this.mContext, new BaseActivity.ScanDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        AppLog.i("qrcode", "ScanQrResult data:" + data);
                                        if (!StringUtils.isEmpty(data)) {
                                            Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", data);
                                            bundle.putString("title", "");
                                            bundle.putBoolean("isShowShare", false);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });


                            }
                        }

                        @Override
                        public void onFail(String e) {
                            AppLog.i("qrcode", "onFail：" + e);
                        }
                    });
                }
            };

            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            // The extension object may be absent, hence the null check before turning off its
            // scroll bar fading.
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            mWebView.setOnTouchListener(this);
            // Picks the default zoom from screen density. Only 120 dpi (CLOSE) and 240 dpi (FAR)
            // change the MEDIUM start value; for example, 480 dpi falls to the default branch and
            // stays MEDIUM.
            int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case 120:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case 160:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case 240:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    break;
            }

            // JavaScript must stay on. zoomFont, audioContrl, clientCallHtml, postUserInfo,
            // appreciateResult, subChangeTog and the tts_text bridge all run as page script.
            WebSettings ws = mWebView.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setDomStorageEnabled(true);
            ws.setDefaultZoom(zoomDensity);
            ws.setAllowFileAccess(true);
            ws.setAllowContentAccess(true);
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
            // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one exists, even an
            // expired one, and the network is used only on a cache miss.
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            ws.setDomStorageEnabled(true);

            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            // A single folder under the app's private files directory holds both the database and
            // the app cache.
            String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
            AppLog.d("cachePath", cachePath);
            //设置数据库路径
            mWebView.getSettings().setDatabasePath(cachePath);
            mWebView.getSettings().setAppCachePath(cachePath);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().getUserAgentString();
            // The user agent comes from WebViewUtils; the call to getUserAgentString just before
            // it has no effect on the result.
            mWebView.getSettings().setUserAgentString(WebViewUtils.getUserAgent());
            AppLog.d(TAG, TAG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            AppLog.d("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(0);
            }
            mWebView.getSettings().setSavePassword(false);
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            // Narrow columns with a wide viewport lets the template lay out for the device width.
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置网页在加载的时候布局
            ws.setUseWideViewPort(true);
            ws.setSaveFormData(true);

            // Downloads are never fetched in the app. The URL is handed to whichever app handles
            // ACTION_VIEW for it.
            mWebView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
            });

            mWebView.setWebChromeClient(new WebChromeClientWrapper(this) {

                // Applies the saved font size once loading reaches 100. This runs after every
                // load, including in-place loads and javascript: calls that finish a progress
                // cycle.
                public void onProgressChanged(WebView view, int newProgress) {

                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        // Network images are unblocked only when the page is complete.
                        mWebView.getSettings().setBlockNetworkImage(false);
                        AppLog.d(TAG, TAG + "-onProgressChanged-");
                        String sFontSize = mCache.getAsString("detailFontSize");
                        AppLog.i("init data ", sFontSize + "");
                        // The cache stores an index into fontSizeCodes. A stored "3" gives "hg"; a
                        // stored "7" is clamped to 3; a missing or non-numeric value applies "md"
                        // and stores "1" as the default.
                        if (StringUtils.isNumber((String) sFontSize)) {
                            int sRealIndex = Integer.parseInt(sFontSize);
                            if (sRealIndex >= fontSizeCodes.length) {
                                sRealIndex = fontSizeCodes.length - 1;
                            }
                            zoomWebFont(fontSizeCodes[sRealIndex]);
                        } else {
                            zoomWebFont(fontSizeCodes[1]);
                            mCache.put("detailFontSize", "1");
                        }
                    }
                }
            });

            mWebView.setWebViewClient(new WebViewClientWrapper(ReaderApplication.getInstace().getApplicationContext()) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);
                    mWebView.setVisibility(View.VISIBLE);
                    AppLog.d(TAG, TAG + "-onPageFinished-url-" + url);
                    commitDataShowAnalysis(columnFullName, columnID + "");
                    // Runs here because the speech text is read from the rendered doc-content-div
                    // element, which only exists after the template has loaded.
                    loadTtsContentFromWeb();

                    // Cache key "1" holds "1" once the first-time tips were dismissed. Until then
                    // the tips hide themselves 2000 ms after each page finish, through the shared
                    // handler.
                    if (!"1".equals(mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsRunnable, 2000);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    AppLog.d(TAG, TAG + "-onReceivedError-errorCode:" + errorCode);
                    AppLog.d(TAG, TAG + "-onReceivedError-description:" + description);
                    AppLog.d(TAG, TAG + "-onReceivedError-failingUrl:" + failingUrl);
                    // Error code -1 is passed to the wrapper. Any other code replaces the article
                    // with the error layout, and tapping that layout retries through loadData.
                    if (errorCode != -1) {
                        hasLoadError = true;
                        layoutError.setVisibility(View.VISIBLE);
                        // Gray theme (themeGray 1) desaturates the error image to match the rest
                        // of the gray UI.
                        if (themeData.themeGray == 1) {
                            ColorMatrix mWebView_cm = new ColorMatrix();
                            mWebView_cm.setSaturation(0);
                            ColorMatrixColorFilter mWebView_cf = new ColorMatrixColorFilter(mWebView_cm);
                            errorIv.setColorFilter(mWebView_cf);
                        }
                        mWebView.setVisibility(View.GONE);
                        mLayoutNewDetal.setVisibility(View.GONE);
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The wrapper is called, but its return value is ignored. This method always
                    // returns true, so the web view never follows a link by itself; in-place loads
                    // go through an explicit loadUrl.
                    super.shouldOverrideUrlLoading(view, url);
                    AppLog.i(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url.toString());
                    // Branches are tried in order and the first substring match wins. Because
                    // "image" is checked first, a link whose URL contains both "image" and "index"
                    // never reaches the later branches.
                    if (url.contains("image") && url.contains("index")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }

                        String[] index = url.split("=");
                        if (index != null && index.length >= 2) {
                            String pIndex = index[1].split("&")[0];
                            int imageIndex;
                            try {
                                imageIndex = Integer.parseInt(pIndex.trim());
                            } catch (NumberFormatException e) {
                                return true;
                            }
                            Intent intent = new Intent();
                            // Posted sticky before the image activity starts, so a subscriber that
                            // registers afterwards still receives the article id, column, title
                            // and tapped image index.
                            EventBus.getDefault().postSticky(new NewsRefreshEvent(newsId, columnID, "from_event", newsTitle, imageIndex, null));
                            intent.setClass(mContext, ImageViewActivity.class);
                            mContext.startActivity(intent);
                        }


                    } else if (url.contains("video") && url.contains("url=")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }

                        String[] index = url.split("=", 2);
                        if (index != null && index.length >= 2) {
                            String pIndex = index[1];
                            AppLog.i("video", pIndex);
                            AppLog.i("video", pIndex.substring(pIndex.indexOf("http")));

                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", pIndex);
                            startActivity(intent);
                        }

                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // Logged-out users get the login page flagged as coming from a detail
                        // page. Logged-in members with a positive user type and no mobile number
                        // are sent to bind a phone when isMustBingPhone is "1".
                        if (!readApp.isLogins) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            Bundle b = new Bundle();
                            b.putBoolean("isdetail", true);
                            intent.putExtras(b);
                            startActivity(intent);
                            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                                Intent intent1 = new Intent();
                                if (getAccountInfo().getuType() > 0
                                        && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                                        getResources().getString(R.string.isMustBingPhone).equals("1")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);

                                    intent1.putExtras(bundle);
                                    intent1.setClass(mContext,
                                            NewRegisterActivity2.class);
                                    startActivity(intent1);
                                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                            getResources().getString(R.string.please_bing_phone_msg));
                                }
                            }
                        }
                        // Runs after either branch. With no account it does nothing, so the page
                        // only receives user data when someone is signed in.
                        syncUserInfoToWeb();
                    } else if (url.contains("downfile")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        String[] index = url.split("http:");
                        if (index != null && index.length >= 2) {
                            AppLog.i("downfile", "downfile：" + index[1]);
                            try {
                                Uri uri = Uri.parse("http:" + index[1]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                            }

                        } else {
                            index = url.split("https:");

                            if (index != null && index.length >= 2) {
                                AppLog.i("downfile", "downfile：" + index[1]);
                                try {
                                    Uri uri = Uri.parse("https:" + index[1]);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        }
                        return true;
                    } else if (url.contains("clientplayvoice")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        AppLog.i("clientplayvoice", "clientplayvoice");
                        // A read-aloud request switches the voice bar to TTS mode and shows it
                        // with the article title and a running animation.
                        isAudioServiceActive = false;

                        voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceIconAnimation.start();
                        voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        voiceArticleTitle.setText(newsTitle);
                        layoutVoice.setVisibility(View.VISIBLE);

                        try {
                            audioProgressBar.setMax(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A request while already speaking changes nothing. Otherwise recorded
                        // audio is paused first, so only one player is heard, and
                        // ttsPlayController starts again from the first segment because ttsStarted
                        // was just cleared.
                        if (!ttsSpeaking) {
                            ttsStarted = false;
                            if (audioBinder != null) {
                                audioBinder.getService().pausePlayback();
                            }
                            ttsPlayController();
                        }

                    } else if (url.contains("clientplayaudio")) {
                        // Recorded-audio request. stopTts first halts speech and resets its
                        // cursors, and it also stops any AudioService playback before the bar
                        // switches to audio mode.
                        stopTts();
                        isAudioServiceActive = true;
                        // First request: start and bind AudioService, then queue and play this
                        // article once the connection arrives. Later requests reuse the binder;
                        // nothing happens if the connection has not completed yet.
                        if (audioServiceConnection == null) {
                            Intent intent = new Intent(mContext, AudioService.class);
                            startService(intent);
                            audioServiceConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    audioBinder = (AudioService.LocalBinder) service;
                                    audioBinder.getService().addListener(NewsDetailActivity.this);
                                    // The item is keyed by newsId as a string and built from the
                                    // response's 音频标题 and 音频文件 fields. newsDetailResponse has been
                                    // set, because the template only loads from refreshView.
                                    AudioItem audioItem = new AudioItem(String.valueOf(newsId), newsDetailResponse.音频标题, newsDetailResponse.音频文件);
                                    audioBinder.getService().addToPlaylist(audioItem);
                                    audioBinder.getService().playItem(String.valueOf(newsId));
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {
                                }
                            };
                            bindService(intent, audioServiceConnection, Context.BIND_AUTO_CREATE);
                        } else {
                            if (audioBinder != null) {
                                // Tapping play again for the article already loaded toggles pause
                                // and play. Any other current item is replaced by this article's
                                // audio.
                                if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(newsId))) {
                                    audioBinder.getService().togglePlayPause();
                                } else {
                                    AudioItem audioItem = new AudioItem(String.valueOf(newsId), newsDetailResponse.音频标题, newsDetailResponse.音频文件);
                                    audioBinder.getService().addToPlaylist(audioItem);
                                    audioBinder.getService().playItem(String.valueOf(newsId));
                                }
                            }
                        }
                    } else if (url.contains("goappreciate://")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        // WxAppreciateHandler receives the root layout and this activity, and
                        // handles the whole URL itself.
                        WxAppreciateHandler wxAppreciateHandler = new WxAppreciateHandler(NewsDetailActivity.this, findViewById(R.id.newsdetail_rl), NewsDetailActivity.this);
                        wxAppreciateHandler.handleUrl(url);
                    } else if (url.contains("apppayment://")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        // Logged-in users run the phone-binding check and then always see the pay
                        // dialog, even when the binding screen was just opened. Logged-out users
                        // are sent to login with isRedirectLogin set.
                        if (readApp.isLogins) {
                            //获取当前登录用户手机号
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                                Intent intent1 = new Intent();
                                if (getAccountInfo().getuType() > 0
                                        && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                                        getResources().getString(R.string.isMustBingPhone).equals("1")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);
                                    intent1.putExtras(bundle);
                                    intent1.setClass(mContext, NewRegisterActivity2.class);
                                    startActivity(intent1);
                                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));

                                }
                            }
                            showPayDialog();
                        } else {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            Bundle b = new Bundle();
                            b.putBoolean("isdetail", true);
                            b.putBoolean("isRedirectLogin", true);
                            intent.putExtras(b);
                            startActivity(intent);
                            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));

                        }

                    } else if (url.contains("apparticalpaylist://")) {
                        //展示文章消费用户列表
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        // Only one pay-list popup at a time. showPayPopup clears the flag and the
                        // popup's dismiss listener sets it again.
                        if (canShowPayPopup) {
                            showPayPopup();
                        }
                    } else if (url.contains("showCommentPage")) {
                        //跳转评论列表
                        gotoCommentActivity(false);
                    } else if (url.contains("openSubColumnDetail".toLowerCase())) {
                        //订阅专栏
                        Intent intent;
                        // The Subscribe_style integer resource picks which subscription detail
                        // screen opens: 0 gives SubDetailActivityK, anything else gives
                        // NewSubDetailActivityK.
                        if (mContext.getResources().getInteger(R.integer.Subscribe_style) == 0) {
                            intent = new Intent(mContext, SubDetailActivityK.class);
                        } else {
                            intent = new Intent(mContext, NewSubDetailActivityK.class);

                        }
                        intent.putExtra("click_from", "service_h5");
                        // Uses the column from the loaded response, not the columnID this page was
                        // opened with.
                        intent.putExtra("cid", newsDetailResponse.columnID + "");
                        intent.putExtra("logourl", logoUrl);
                        startActivity(intent);
                    } else {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        // Fallback branch. It parses the URL's query parameters into a map and
                        // routes by more substrings.
                        HashMap<String, String> map = StringUtils.getUrlParams(url);
                        AppLog.d(TAG, TAG + "-0000000-");
                        if (url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {

                            // "aid" takes precedence. Otherwise "newsid" in the form "123_abc"
                            // gives 123, and a value that fails to parse gives 0.
                            if (!StringUtils.isEmpty(map.get("aid"))) {
                                linkNewsId = MapUtil.getInt(map, "aid");


                            } else if (!StringUtils.isEmpty(map.get("newsid"))) {
                                try {
                                    String[] sts = MapUtil.getString(map, "newsid").split("_");

                                    linkNewsId = Integer.valueOf(sts[0]);
                                } catch (Exception ex) {
                                    linkNewsId = 0;
                                }
                            }
                            // An id of 0 consumes the click without opening anything.
                            if (linkNewsId == 0) {
                                return true;
                            }
                            final String originalUrl = url;
                            // The linked article is fetched first because its articleType decides
                            // the target screen. For example, a news_detail link whose article has
                            // type "2" opens the image page instead of another text page.
                            HttpManager.getInstance().get(getArticleUrl(linkNewsId), new DownloadCallback<String>() {

                                @Override
                                public void onStart() {
                                    AppLog.d("newsdev", "获取文章类型Start");
                                }

                                @Override
                                public void onSuccess(String json) {
                                    AppLog.d("newsdev", "-newsID-" + newsId);
                                    HashMap m = JSON.parseObject(json, java.util.HashMap.class);
                                    if (m != null && m.containsKey("articleType")) {
                                        String mapType = MapUtil.getString(m, "articleType");

                                        // The keyword matched in the original link decides the
                                        // family. Only news_detail looks at the fetched type
                                        // further: "2" gives images, "1" gives video, anything
                                        // else gives a new NewsDetailActivity.
                                        if (originalUrl.contains("news_detail")) {
                                            if (mapType.equalsIgnoreCase("2")) {
                                                ArticleLauncher.gotoImageDetail(mContext, m);
                                            } else if (mapType.equalsIgnoreCase("1")) {
                                                ArticleLauncher.gotoVideoDetail(mContext, m, 0);
                                            } else {
                                                // The current loader's fields are pointed at the
                                                // linked article before the new page opens with that
                                                // id and this page's column.
                                                newsDetailLoader.newAid = "";
                                                newsDetailLoader.newsId = linkNewsId;
                                                Intent i = new Intent();
                                                Bundle ib = new Bundle();
                                                i.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                                ib.putInt("news_id", linkNewsId);
                                                ib.putInt("column_id", columnID);
                                                i.putExtras(ib);
                                                startActivity(i);
                                            }
                                        } else if (originalUrl.contains("special_detail")) {
                                            ArticleLauncher.gotoSpecialDetail(mContext, m);
                                        } else if (originalUrl.contains("link_detail")) {
                                            ArticleLauncher.gotoLinkDetail(mContext, m, mapType);
                                        } else if (originalUrl.contains("live_detail")) {
                                            ArticleLauncher.gotoLiveDetail(mContext, m);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String e) {
                                    AppLog.d("newsdev", "获取文章类型onFail");

                                }
                            });
                        } else if (url.contains("adv_detail")) {
                            // The current page's newsId, image and title are overwritten with the
                            // advert's values because gotoLinkNewsDetail reads them from these
                            // fields.
                            newsId = MapUtil.getInt(map, "aid");
                            leftImageUrl = MapUtil.getString(map, "imgUrl");
                            newsTitle = MapUtil.getString(map, "title");
                            gotoLinkNewsDetail();

                        } else if (url.contains("duiba")) {
                            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                            // Mall detail links need a URL built by MallUrlLoader, with the user
                            // id when logged in or an empty id otherwise. That step is
                            // asynchronous, so CreditActivity opens from the callback, and only
                            // when the URL is non-empty.
                            if (url.toLowerCase().contains("detail")) {
                                final Context context = mContext;
                                MallUrlCallback callback = new MallUrlCallback() {
                                    @Override
                                    public void getHomeMallUrl(String url) {
                                        if (!StringUtils.isEmpty(url)) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, CreditActivity.class);
                                            intent.putExtra("url", url);
                                            context.startActivity(intent);
                                            NewsDetailActivity.initCreditActivity(context);
                                        }
                                    }
                                };
                                MallUrlLoader urlLoader = new MallUrlLoader(callback);
                                String redirect = url;
                                if (ReaderApplication.getInstace().isLogins && accountInfo != null) {
                                    urlLoader.loadMallUrl(accountInfo.getUid() + "", redirect);
                                } else {
                                    urlLoader.loadMallUrl("", redirect);
                                }
                            } else {
                                // Other mall links open directly. When an account object exists,
                                // "&uid=" and its id are appended; for example, "...?a=1" becomes
                                // "...?a=1&uid=7".
                                if (null != accountInfo) {
                                    url = url + "&uid=" + accountInfo.getUid();
                                }
                                Intent intent = new Intent();
                                intent.putExtra("url", url);
                                AppLog.i("duiba url", url);
                                intent.setClass(NewsDetailActivity.this.mContext, CreditActivity.class);
                                // Installs the static listener before CreditActivity starts.
                                NewsDetailActivity.initCreditActivity(NewsDetailActivity.this.mContext);
                                NewsDetailActivity.this.mContext.startActivity(intent);
                            }
                        } else if (url.contains("xkyapp://appShare?")) {
                            // 分享链接在这里不处理
                        } else {
                            AppLog.d(TAG, TAG + "-2222222-");
                            // Plain web links. Links with a scheme other than http or https that
                            // reach this point are consumed and ignored.
                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                // The marker xky_newpage=0 keeps the link inside this web view.
                                // All other web links open in LinkWebViewActivity, carrying this
                                // article's title, id, image and abstract for sharing.
                                if (url.contains("xky_newpage=0")) {
                                    //不跳走，在新闻详情加载
                                    mWebView.loadUrl(url, WebViewUtils.getHeaders(mWebView.getUrl()));
                                    return true;
                                }

                                AppLog.d(TAG, TAG + "-3333333-");
                                Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("title", newsTitle);
                                bundle.putInt("fileId", newsId);
                                bundle.putBoolean("isShowShare", true);
                                bundle.putString("imageUrl", leftImageUrl);
                                bundle.putString("newsAbstract", newsAbstract);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }


                    return true;
                }
            });
            // Inflates the first-time tips only until they are dismissed. The tap handler writes
            // the same cache key that onPageFinished checks before scheduling the auto-hide.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }
            // Preferences that configTtsParams reads for voice, speed, pitch, volume and stream
            // type.
            ttsPreferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            // Resource default for the voice name. A saved "voice_name_preference" overrides it in
            // configTtsParams.
            ttsVoiceName = getResources().getString(R.string.tts_voice_name);
            // When read-aloud is disabled, the synthesizer is never created. The TTS helpers then
            // either skip their work or, in startTts, show a failure toast.
            if (ttsEnabled) {
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                ttsSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                configTtsParams();
            }

            // The name "tts_text" must match the call in fetchTtsTextFromWeb's script, which hands
            // the page text back through getTTSText.
            mWebView.addJavascriptInterface(new TtsTextBridge(), "tts_text");

            // The web view is attached only after it is fully configured.
            flNewsDetailWebViewContaner.addView(mWebView);


            // Colour source by themeGray: 1 uses the gray resource, 0 uses the custom themeColor,
            // anything else uses theme_color. A 0 with an empty themeColor is first changed to 2
            // in the shared ThemeData, so it falls back to theme_color.
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
            if (themeData.themeGray == 1) {
                dialogColor = getResources().getColor(R.color.one_key_grey);

            } else if (themeData.themeGray == 0) {
                // themeColor must be a colour string that Color.parseColor accepts, such as
                // "#RRGGBB".
                dialogColor = Color.parseColor(themeData.themeColor);
            } else {
                dialogColor = getResources().getColor(R.color.theme_color);
            }

            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);


            // Each bottom icon gets a selector that pairs the plain drawable with a copy tinted in
            // dialogColor, so the buttons follow the theme colour.
            Bitmap seBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            seBitmap = BitmapUtils.tintBitmap(seBitmap, dialogColor);
            BitmapDrawable bd = new BitmapDrawable(seBitmap);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)
                    , bd, bd, bd));


            Bitmap praiseStatusBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
            praiseStatusBitmap = BitmapUtils.tintBitmap(praiseStatusBitmap, dialogColor);
            BitmapDrawable praiseStatusBd = new BitmapDrawable(praiseStatusBitmap);
            praiseBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)
                    , praiseStatusBd, praiseStatusBd, praiseStatusBd));


            Bitmap shareBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            shareBitmap = BitmapUtils.tintBitmap(shareBitmap, dialogColor);
            BitmapDrawable shareStatusBd = new BitmapDrawable(shareBitmap);
            shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)
                    , shareStatusBd, shareStatusBd, shareStatusBd));


            Bitmap collectBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal));
            collectBitmap = BitmapUtils.tintBitmap(collectBitmap, dialogColor);
            BitmapDrawable collectStatusBd = new BitmapDrawable(collectBitmap);
            collectBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal)
                    , collectStatusBd, collectStatusBd, collectStatusBd));

        }

        @Override
        public void onBackPressed() {
            // After the default back handling, the page's article.js is deleted from the local
            // template folder; a failed delete is ignored.
            super.onBackPressed();
            String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate/android";
            AppLog.i("folderName: ", folderName + "/article.js");
            try {
                boolean fb = new File(folderName + "/article.js").delete();
                AppLog.i("delete", fb + "");
            } catch (Exception e) {

            }
            finish();

        }

        /**
         * Called from the 2000 ms timer or directly. It records the dismissal in the cache and
         * removes any pending timer so the tips are not hidden twice.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        @Override
        protected void initBundleData(Bundle savedInstanceState) {
            // Only a saved state restores these fields; without one they keep their initial
            // values. The intent extra below is then checked in both cases.
            if (savedInstanceState != null) {
                this.columnID = savedInstanceState.getInt("column_id");
                this.columnUrl = savedInstanceState.getString("column_url");
                this.newsId = savedInstanceState.getInt("news_id");
                this.newsTitle = savedInstanceState.getString("news_title");
                this.newsAbstract = savedInstanceState.getString("news_abstract");
                this.leftImageUrl = savedInstanceState.getString("leftImageUrl");
                this.praiseCount = savedInstanceState.getInt("countPraise");
                this.commentCount = savedInstanceState.getInt("countComment");
                this.discussClosed = savedInstanceState.getInt("discussClosed");
                this.articleVersion = savedInstanceState.getString("article_version");
                String audioUrl = savedInstanceState.getString("article_audiourl");
                this.activeFlag = savedInstanceState.getInt("isactive");
                this.columnFullName = savedInstanceState.getString("columnFullName");
                this.logoUrl = savedInstanceState.getString("logourl");
                isFromGeTui = savedInstanceState.getBoolean("isFromGeTui", false);
            }
            try {
                // A numeric magic_window_id extra replaces newsId. A missing, empty or literal
                // "null" value is ignored, and a parse failure is only printed, so newsId keeps
                // its previous value.
                String magic_window_id = getIntent().getStringExtra("magic_window_id");

                if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                    newsId = Integer.parseInt(magic_window_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected void initData() {
            // The page stays hidden under the loading indicator until onPageFinished shows it.
            setLoading(true);
            showContentLayout(false);
            //加载是否收藏的状态
            if (readApp.isLogins) {
                // Logged-in users get their collected state from the server, with
                // CommonArticleType parsed to an int; the button updates only on success.
                // Logged-out users are checked against the local CollectManager.
                ContentHitRecorder.checkCollected(newsId + "", ReaderApplication.siteid + "", Integer.parseInt(CommonArticleType), newsTitle, newsTitle, new CmsSubscriber<Collection>(mContext) {
                    @Override
                    public void onSuccess(Collection result) {
                        showCollectBtn(result.isCollected());
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
            } else {
                showCollectBtn(CollectManager.getInstance().isCollected(newsId + ""));
            }

            //查看是否点赞过 设置赞的背景选择器
            isPraised = PraiseManager.getInstance().isPraised(newsId + "");
            // Praise state is local to this device. With praiseCount 10 and a stored praise, the
            // label shows 11, until getArticleStatCount replaces it with the server count.
            showPriseBtn(isPraised);
            praiseNumTV.setText(isPraised ? (praiseCount + 1) + "" : praiseCount + "");

            // A zero count leaves the label as it is in the layout.
            if (commentCount > 0) {
                commentNumTV.setText(commentCount + "");
            }

            // Records the reading activity for this article before the detail request starts.
            commitJifenUserBehavior(newsId);
            markArticleRead();

            ActionTracker.getInstance(mContext).record(newsId + "", "0", "3");

            // Article loading starts last, after the bottom bar state has been set.
            loadData();
        }

        private void markArticleRead() {
            // Marking is skipped when read records are turned off. The isRead check afterwards is
            // only logged.
            if (ReadRecordManager.isEnabled(mContext)) {
                ReadRecordManager.markRead(mContext, newsId);
                boolean isRead = ReadRecordManager.isRead(mContext, newsId);
                AppLog.d(TAG, TAG + "--isRead--" + isRead);
            }
        }

        /**
         * flag true collects and false uncollects. Members go through the server, where the button
         * updates only in onSuccess and errors are shown as toasts. Guests use the local
         * CollectManager, which updates at once.
         */
        public void collectOperator(final boolean flag) {
            if (readApp.isLogins) {
                // a member's collections are kept on the server
                CmsSubscriber<Object> done = new CmsSubscriber<Object>(mContext) {
                    @Override
                    public void onSuccess(Object result) {
                        showCollectBtn(flag);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(flag ? R.string.collect_success : R.string.collect_cancle));
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), error);
                    }
                };
                if (flag) {
                    NewItem item = new NewItem();
                    item.setContentid(newsId + "");
                    item.setTitle(newsTitle);
                    item.setThumb(leftImageUrl);
                    ContentHitRecorder.addCollect(mContext, item, done);
                    // The collect statistic is sent when the request is made, before the server
                    // answers.
                    StatisticsManager.getInstance().onCollect(columnFullName, newsId + "");
                } else {
                    ContentHitRecorder.cancelCollected2(newsId + "", ReaderApplication.siteid + "", Integer.parseInt(CommonArticleType), newsTitle, newsTitle, done);
                }
            } else if (flag) {
                // Guest collects are stored locally with CommonArticleType. The button reflects
                // whether the add succeeded, and the statistic is sent either way.
                boolean isSuccess = CollectManager.getInstance().addCollect(newsTitle, leftImageUrl, newsId + "", CommonArticleType);
                showCollectBtn(isSuccess);
                if (isSuccess) {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_success));
                } else {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_fail));
                }


                //收藏统计
                StatisticsManager.getInstance().onCollect(columnFullName, newsId + "");
            } else {
                // Removal result inverted for the button: a successful removal shows the collect
                // button again, and a failed one keeps the collected state.
                boolean isTrue = CollectManager.getInstance().removeCollect(newsId + "");
                showCollectBtn(isTrue ? false : true);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_cancle));
            }
        }


        /**
         * Click handler for the bound views. Each case first drops taps that ClickGuard reports as
         * too fast.
         */
        @OnClick({2131297143, 2131297288, 2131296931, 2131296927, 2131296928, 2131296925, 2131296926, 2131296943,
                2131296944, 2131298270, 2131296887, 2131298546, 2131298547, 2131298549})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_btn_comment_publish:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);

                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);

                    break;
                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Pages opened from a push notification (isFromGeTui) close through
                    // fromGetuiFinish; all others just finish.
                    if (isFromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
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
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    shareShow();

                    break;
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Praise can only be added once. The praised-state button calls
                    // priseOperator(false), which only shows the already-praised toast.
                    if (!isPraised)
                        priseOperator(true);

                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.voice_layout_controller:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Close button: in audio mode it stops AudioService playback; in TTS mode it
                    // hides the bar and stops speech.
                    if (isAudioServiceActive) {
                        if (audioBinder != null) {
                            audioBinder.getService().stopPlayback();
                        }
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                    }

                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (isAudioServiceActive) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        // The icon is flipped to the state that ttsPlayController is about to
                        // create: speaking leads to the play icon (pause next), and paused leads
                        // to the pause icon.
                        if (newsDetailResponse != null && ttsReady && ttsStarted) {
                            if (ttsSpeaking) {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }

                    break;
                case R.id.voice_tv_acticletitle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Tapping the title does nothing when the audio playing belongs to this
                    // article. Otherwise it opens the article that AudioService holds.
                    if (audioBinder != null) {
                        if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {
                            return;
                        }
                    }
                    AppLog.i("voiceArticleClick ", newsId + "");
                    // The map is filled from AudioService.newsDetail only once. articleType "0" is
                    // set only when that detail has related items.
                    if (audioArticleMap == null && AudioService.newsDetail != null) {
                        audioArticleMap = new HashMap<>();
                        audioArticleMap.put("countPraise", AudioService.newsDetail.countPraise + "");
                        audioArticleMap.put("fileID", AudioService.newsDetail.fileId + "");
                        audioArticleMap.put("title", AudioService.newsDetail.title + "");
                        audioArticleMap.put("abstract", AudioService.newsDetail.attAbstract + "");
                        audioArticleMap.put("version", AudioService.newsDetail.version + "");
                        audioArticleMap.put("countPraise", AudioService.newsDetail.countPraise + "");
                        audioArticleMap.put("countPraise", AudioService.newsDetail.countPraise + "");
                        audioArticleMap.put("音频文件", AudioService.newsDetail.音频文件 + "");
                        audioArticleMap.put("voiceTitle", AudioService.newsDetail.音频标题 + "");
                        if (AudioService.newsDetail.getRelated() != null) {
                            audioArticleMap.put("articleType", "0");
                        }
                    }
                    onClickArticleTitle(audioArticleMap);
                    break;


                // The TTS text button shows the voice bar and starts, pauses or resumes speech.
                case R.id.tv_detail_tts_play_pause_resume:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    layoutVoice.setVisibility(View.VISIBLE);
                    ttsPlayController();
                    break;
                case R.id.icon_iv_voice:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (isAudioServiceActive) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        if (newsDetailResponse != null && ttsReady && ttsStarted) {
                            if (ttsSpeaking) {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                case R.id.layout_error:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Error layout tap: shows the loading indicator and requests the article
                    // again.
                    setLoading(true);
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                default:
                    break;
            }
        }

        /**
         * Praise is stored locally, shown with an incremented count, sent to the event endpoint,
         * and reported to analytics when enabled.
         */
        public void priseOperator(boolean flag) {
            if (flag) {
                //更新赞的状态
                isPraised = PraiseManager.getInstance().addPraise(newsId + "");
                showPriseBtn(isPraised);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.prise_sucess));
                // Pre-increment, so a count of 10 becomes 11 in both the field and the label.
                praiseNumTV.setText((++praiseCount) + "");
                //赞的统计
                StatisticsManager.getInstance().onPraise(columnFullName, newsId + "");

                // Fire-and-forget POST. The callback is null, so failures are not reported.
                HttpManager.getInstance().post(getEventUrl(), buildPostParams(newsId + ""), null);
                if (getResources().getBoolean(R.bool.use_news_analytics)) {
                    Account account = getAccountInfo();
                    String uid = "";
                    if (readApp.isLogins && account != null) {
                        uid = String.valueOf(account.getUid());
                    }

                    // Analytics page URL: the base URL plus "/news_detail?newsid=" plus newsId,
                    // "_" and post_sid; for example, id 42 gives "...newsid=42_" followed by
                    // post_sid.
                    String url = AppConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                    tracker.setParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(url) ? "" : url, getResources().getString(R.string.news_analytics_organization_id));
                    tracker.onPraise();

                }
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.had_prise));
            }
        }

        /**
         * The two praise buttons swap visibility. The praised button is given the pressed icon
         * tinted in dialogColor on every call.
         */
        public void showPriseBtn(boolean flag) {
            praiseBtn.setVisibility(flag ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);
            Bitmap dianzanBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            dianzanBitmap = BitmapUtils.tintBitmap(dianzanBitmap, dialogColor);
            Drawable newbitmap2 = new BitmapDrawable(dianzanBitmap);
            praiseCancleBtn.setBackgroundDrawable(newbitmap2);
        }

        /**
         * Same swap for collect: a collected item shows only the tinted pressed button, which
         * uncollects when tapped.
         */
        public void showCollectBtn(boolean flag) {
            collectBtn.setVisibility(flag ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);

            Bitmap cbitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            cbitmap = BitmapUtils.tintBitmap(cbitmap, dialogColor);
            Drawable newbitmap = new BitmapDrawable(cbitmap);
            collectCancleBtn.setBackgroundDrawable(newbitmap);
        }

        @Override
        public void setAudioProgressBarMax(int max) {
            audioProgressBar.setMax(max);
        }

        @Override
        public void setAudioProgressBar(int current) {
            audioProgressBar.setProgress(current);
        }

        /**
         * true means playback is running: animate and show the pause icon. false means it stopped.
         * Each case sends an AudioDurationEvent with flag 1 to the page.
         */
        @Override
        public void setPlayerPause(boolean flag) {
            isAudioServiceActive = true;

            if (flag) {
                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceIconAnimation.start();
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;
                // While playing, the page is told this article is current, with
                // AudioService.durationText, unless the service's item belongs to another article;
                // in that case it sends false and "0".
                if (audioBinder != null && !audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {
                    audioDurationEvent.isCurPlaying = false;
                    audioDurationEvent.duration = "0";

                } else {
                    audioDurationEvent.isCurPlaying = true;
                    audioDurationEvent.duration = AudioService.durationText;
                }
                loadAudioTimeToWeb(audioDurationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            } else {
                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceIconAnimation.stop();
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;
                audioDurationEvent.isCurPlaying = false;
                // When paused, the duration is "0" if the item is this article and
                // AudioService.durationText otherwise.
                if (audioBinder != null && audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {
                    audioDurationEvent.duration = "0";
                } else {
                    audioDurationEvent.duration = AudioService.durationText;
                }
                loadAudioTimeToWeb(audioDurationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);

            }
        }

        /**
         * Called by AudioService to show its item's title; it also switches the bar to audio mode.
         */
        @Override
        public void showAudio(String title) {
            isAudioServiceActive = true;
            voiceArticleTitle.setText(title);
            layoutVoice.setVisibility(View.VISIBLE);
        }

        @Override
        public void stopandKillAudio() {
            isAudioServiceActive = false;
            layoutVoice.setVisibility(View.GONE);
        }

        public void onItemClick(View view) {

        }

        @Override
        public void leftMoveEvent() {
            if (discussClosed != 1) {
                gotoCommentActivity(false);
            }
        }

        @Override
        public void rightMoveEvent() {
            if (isFromGeTui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

        /**
         * Runs on the UI thread so it can be called from any thread. The gray theme desaturates
         * the error image when the error is shown.
         */
        @Override
        public void showError(final boolean flag, Throwable e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(flag ? View.VISIBLE : View.GONE);
                    if (flag && themeData.themeGray == 1) {
                        ColorMatrix etD_cm = new ColorMatrix();
                        etD_cm.setSaturation(0);
                        ColorMatrixColorFilter etD_cf = new ColorMatrixColorFilter(etD_cm);
                        errorIv.setColorFilter(etD_cf);
                    }
                }
            });
        }

        @Override
        public void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), msg);
                }
            });
        }

        @Override
        public void setLoading(final boolean isLoading) {
            if (!isLoading) {
                StatusBarUtils.setColor(this, R.color.white);
            } else {
                StatusBarUtils.setTransparent(this);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
            StatusBarUtils.setImmersive(this);
            StatusBarUtils.setTransparent(this);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                DensityUtils.setMarginTop(vNewsDetailContent, getResources().getDimensionPixelSize(resourceId));
            }
        }

        @Override
        public void showContentLayout(final boolean isShow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void initAudioList() {
        }

        /**
         * Routes an article map by type: 0 and 7 open news, 2 images, 1 video, 3 special, 4 and 8
         * link pages, 6 live. Type 4 with a non-empty start time goes to the question page. Other
         * types open nothing.
         */
        public void onClickArticleTitle(HashMap<String, String> map) {
            String articleType = MapUtil.getString(map, "articleType");
            if (map == null) {
                return;
            }
            int columnId = columnID;
            String time = map.get(questionStartTimeKey);
            if (articleType.equalsIgnoreCase("4") && time != null && !"null".equalsIgnoreCase(time) && time.length() > 0) {
                ArticleLauncher.gotoQuestionDetail(mContext, map);
            } else {
                if (articleType.equalsIgnoreCase("0")) {
                    ArticleLauncher.gotoNewsDetail(mContext, map, columnId);
                } else if (articleType.equalsIgnoreCase("2")) {
                    ArticleLauncher.gotoImageDetail(mContext, map);
                } else if (articleType.equalsIgnoreCase("1")) {
                    ArticleLauncher.gotoVideoDetail(mContext, map, columnId);
                } else if (articleType.equalsIgnoreCase("3")) {
                    ArticleLauncher.gotoSpecialDetail(mContext, map);
                } else if (articleType.equalsIgnoreCase("4")) {
                    ArticleLauncher.gotoLinkDetail(mContext, map, articleType);
                } else if (articleType.equalsIgnoreCase("6")) {
                    ArticleLauncher.gotoLiveDetail(mContext, map);
                } else if (articleType.equals("7")) {
                    ArticleLauncher.gotoNewsDetail(mContext, map, columnId);
                } else if (articleType.equals("8")) {
                    ArticleLauncher.gotoLinkDetail(mContext, map, articleType);
                }
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            int orientation = newConfig.orientation;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                Account account = getAccountInfo();
                String uid = "";
                if (readApp.isLogins && account != null) {
                    uid = String.valueOf(account.getUid());
                }

                String url = AppConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                tracker.setParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(url) ? "" : url, getResources().getString(R.string.news_analytics_organization_id));
                tracker.onPageStart();
            }
        }

        @Override
        protected void onDestroy() {
            // Teardown order matters. The loader is detached and the web view is removed from its
            // container and blanked before TTS stops. The web view is destroyed only after
            // stopTts, because stopTts runs JavaScript on it to clear the highlight.
            super.onDestroy();
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                Account account = getAccountInfo();
                String uid = "";
                if (readApp.isLogins && account != null) {
                    uid = String.valueOf(account.getUid());
                }

                String url = AppConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                tracker.setParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(url) ? "" : url, getResources().getString(R.string.news_analytics_organization_id));
                tracker.onPageEnd();
            }
            AppLog.i("newsDetailService", "newsDetailService:" + newsDetailFlag);
            if (newsDetailLoader != null) {
                newsDetailLoader.detachView();
            }
            if (flNewsDetailWebViewContaner != null) {
                flNewsDetailWebViewContaner.removeView(mWebView);
            }
            if (mWebView != null) {
                // Loading about:blank first stops page scripts and media before the caches and
                // history are cleared.
                mWebView.loadUrl("about:blank", WebViewUtils.getHeaders(mWebView.getUrl()));
                mWebView.removeAllViews();
                mWebView.clearCache(true);
                mWebView.clearFormData();
                mWebView.clearSslPreferences();
                mWebView.clearDisappearingChildren();
                mWebView.clearHistory();
                mWebView.clearAnimation();
                mWebView.freeMemory();
                mWebView.clearMatches();
            }
            if (ttsSynthesizer != null) {
                stopTts();
                // Errors while stopping or destroying the synthesizer are ignored so the rest of
                // the teardown still runs.
                try {
                    ttsSynthesizer.stopSpeaking();
                    ttsSynthesizer.destroy();
                } catch (Exception e) {
                    // 释放失败时忽略
                }
            }
            if (mWebView != null) {
                mWebView.destroy();
            }
            commitDataBackAnalysis(columnFullName, "" + columnID);
            // This activity is removed as a listener before unbinding, so AudioService no longer
            // calls back into a destroyed page. The service itself may keep playing.
            if (audioServiceConnection != null) {
                if (audioBinder != null) {
                    audioBinder.getService().removeListener(this);
                }
                audioBinder = null;
                unbindService(audioServiceConnection);
            }
            EventBus.getDefault().unregister(this);
            // Matches the startService in initViews.
            stopService(new Intent(this, NewsDetailService.class));
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Static, so it is shared by all detail pages; each refreshView rewrites it before
         * loading.
         */
        private static String templateUrl = "";
        /**
         * Distance between two fingers when the second one touches and when one lifts, in pixels;
         * their difference decides the pinch direction.
         */
        private double touchStartDistance = 0;
        private double touchEndDistance = 0;
        public static int fontSizeZoomRange = 5;

        /**
         * Parallel arrays: index i gives the toast label and the code sent to the page's zoomFont.
         * The cache stores the index, and 1 ("md") is the default.
         */
        private String[] fontSizeLabels = new String[]{"小", "中", "大", "超大"};
        private String[] fontSizeCodes = new String[]{"sm", "md", "lg", "hg"};
        private String logoUrl = "";
        private int activeFlag = 0;
        /**
         * Created on the thread that builds the activity, so hideTipsRunnable runs on the main
         * thread.
         */
        private Handler handler = new Handler();

        /**
         * Article type codes. refreshView compares articleType with the food and score types to
         * pick their templates, and CommonArticleType is passed as an int to the collect calls.
         */
        public static final String ActivityArticleType = "64";
        public static final String FoodArticleType = "65";
        public static final String CommonArticleType = "63";
        public static final String CommonVideoType = "71";
        public static final String ScoreArticleType = "70";

        public static final String VoteArticleType = "69";

        @Override
        protected void onResume() {
            super.onResume();

            if (ttsStarted && !ttsSpeaking) {
                resumeTts();
                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceIconAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            }
            if (!ttsStarted) {

                if (audioServiceConnection == null) {
                    Intent intent = new Intent(mContext, AudioService.class);
                    startService(intent);
                    audioServiceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            audioBinder = (AudioService.LocalBinder) service;
                            audioBinder.getService().addListener(NewsDetailActivity.this);
                            // An item with a non-empty title means AudioService is active.
                            // updateListeners makes the service push its state, so the bar
                            // reappears with the correct progress and icon.
                            if (audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentItem().getTitle())) {
                                AppLog.i("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentItem().getTitle() + "A");
                                isAudioServiceActive = true;
                                audioBinder.getService().updateListeners();
                            }

                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                    bindService(intent, audioServiceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    if (audioBinder != null && audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentItem().getTitle())) {
                        AppLog.i("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentItem().getTitle() + "A");
                        isAudioServiceActive = true;
                        audioBinder.getService().updateListeners();
                    }
                }
            }

        }

        @Override
        protected void onPause() {
            super.onPause();

            if (ttsStarted && ttsSpeaking) {
                pauseTts();
                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceIconAnimation.stop();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }

        }


        /**
         * Straight-line distance between pointers 0 and 1; for example, points (0,0) and (30,40)
         * give 50.
         */
        private double calcPointerDistance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (ev.getPointerCount() == 2) {
                        touchStartDistance = calcPointerDistance(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerCount() == 2) {
                        touchEndDistance = calcPointerDistance(ev);
                        AppLog.i("ACTION_POINTER_UP", touchStartDistance + " : " + touchEndDistance + " :" + (touchEndDistance - touchStartDistance));
                        String sFontSize = mCache.getAsString("detailFontSize");
                        int sRealIndex = 1;
                        if (StringUtils.isNumber((String) sFontSize)) {
                            sRealIndex = Integer.parseInt(sFontSize);
                        }

                        // A spread of more than 100 pixels steps the font up one size and less
                        // than -100 steps it down. For example, 200 to 350 is +150, which moves
                        // index 1 ("md") to 2 ("lg") and saves "2". At either end a limit toast is
                        // shown instead.
                        if ((touchEndDistance - touchStartDistance) > 100) {
                            if (sRealIndex < (fontSizeCodes.length - 1)) {
                                zoomWebFont(fontSizeCodes[++sRealIndex]);
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), (this.getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[sRealIndex]));
                                mCache.put("detailFontSize", sRealIndex + "");
                            } else if (sRealIndex == (fontSizeCodes.length - 1)) {
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), (this.getResources().getString(R.string.detail_cur_fontsize_big)));
                            }
                        } else if ((touchEndDistance - touchStartDistance) < -100) {
                            if (sRealIndex > 0) {
                                zoomWebFont(fontSizeCodes[--sRealIndex]);
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), (this.getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[sRealIndex]));
                                mCache.put("detailFontSize", sRealIndex + "");
                            } else if (sRealIndex == 0) {
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), (this.getResources().getString(R.string.detail_cur_fontsize_smaill)));
                            }
                        }
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        private void zoomWebFont(String sFont) {
            // Calls the template's zoomFont function with a code from fontSizeCodes.
            String jsStr = "javascript:zoomFont('" + sFont + "')";
            if (null != mWebView)
                mWebView.loadUrl(jsStr, WebViewUtils.getHeaders(mWebView.getUrl()));
        }

        /**
         * Installs a listener in CreditActivity's static field, so the most recent caller's
         * listener is the one used. It handles the mall's share and login requests; copy-code and
         * refresh requests do nothing.
         */
        public static void initCreditActivity(Context context) {

            CreditActivity.CreditsListener creditListener = new CreditActivity.CreditsListener() {

                @Override
                public void onShareClick(WebView view, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
                    // The share text is the jfmall_share_desc format string filled with the app
                    // name.
                    String content = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                    ShareHelper.getInstance(context).share(content, shareTitle, "", shareThumbnail, shareUrl, (WebView) null);
                }

                @Override
                public void onCopyCode(WebView view, String config) {

                }

                @Override
                public void onLoginClick(WebView view, String config) {
                    // Only logged-out users are sent to login. The mall's config string is passed
                    // as the redirect target.
                    if (!ReaderApplication.getInstace().isLogins) {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("isMallCredit", true);
                        b.putString("redirect", config);
                        intent.putExtras(b);

                        context.startActivity(intent);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                    }
                }

                @Override
                public void onLocalRefresh(WebView view, String config) {
                }
            };

            CreditActivity.creditsListener = creditListener;
        }

        private void loadAudioTimeToWeb(final AudioDurationEvent audioDurationEvent) {
            // Posted to the UI thread. Calls the page's audioContrl with the serialised event, but
            // only when the web view has a URL and, on API 17 and above, the activity is not
            // destroyed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLog.i("loadHtmlAudioTime", "load start");
                    if (mWebView != null && mWebView.getUrl() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (!isDestroyed()) {
                                String temp = "javascript: audioContrl('" + AudioDurationEvent.objectToString(audioDurationEvent) + "')";
                                mWebView.loadUrl(temp, WebViewUtils.getHeaders(mWebView.getUrl()));
                                AppLog.i("loadHtmlAudioTime", "load end");
                            }
                        } else {
                            String temp = "javascript: audioContrl('" + AudioDurationEvent.objectToString(audioDurationEvent) + "')";
                            mWebView.loadUrl(temp, WebViewUtils.getHeaders(mWebView.getUrl()));
                            AppLog.i("loadHtmlAudioTime", "load end");
                        }

                    }
                }
            });
        }

        public void shareShow() {
            // Share is skipped when the title is empty. It sends the share statistic, then opens
            // the share sheet with the abstract, the title, the left image and the article URL
            // built from newsId and post_sid.
            final String url = AppConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);

            AppLog.i("NewsDetailShareShow", newsTitle + shareTag);
            if (newsTitle == null || newsTitle.equals("") || url == null || url.equals("")) {
                return;
            }

            ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).commitShareStat(columnFullName, newsId + "", "0", "3");

            ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext())
                    .share(newsAbstract, newsTitle, "", leftImageUrl, url, mWebView);
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                Account account = getAccountInfo();
                String uid = "";
                if (readApp.isLogins && account != null) {
                    uid = String.valueOf(account.getUid());
                }

                String analyticsUrl = AppConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                tracker.setParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(analyticsUrl) ? "" : analyticsUrl, getResources().getString(R.string.news_analytics_organization_id));
                tracker.onShare();

            }

        }

        /**
         * 请求单个详情数据
         */
        public void loadData() {
            // The loader is created once with the column, id, column URL and version as they are
            // at that moment. Retries reuse it, and every call requests both the detail and the
            // stat counts.
            if (newsDetailLoader == null) {
                newsDetailLoader = new NewsDetailLoader(columnID, newsId, columnUrl, articleVersion);
                newsDetailLoader.attachView(this);
            }
            newsDetailLoader.loadNewsDetail();
            newsDetailLoader.loadArticleStatCount(newsId + "");
        }

        @Override
        public void refreshView(final Object object) {
            if (object != null) {
                newsDetailResponse = (NewsDetailResponse) object;
                praiseAmount = newsDetailResponse.praiseAmount;
                String praiseDescription = newsDetailResponse.praiseDescription;
                this.discussClosed = newsDetailResponse.discussClosed;
                AppLog.i("========refreshView====", discussClosed + "");
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    commontBtn.setVisibility(View.VISIBLE);
                    if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                }
            }

            // Runs only when no abstract was supplied. An empty server abstract is replaced by
            // share_left_text, app_name and share_right_text joined together. The title and
            // comment count are taken from the response at the same time.
            if (StringUtils.isEmpty(newsAbstract) && newsDetailResponse != null) {
                newsAbstract = newsDetailResponse.attAbstract;
                if (newsAbstract == null || newsAbstract.toString().equals("")) {
                    newsAbstract = getResources().getString(R.string.share_left_text) +
                            getResources().getString(R.string.app_name) +
                            getResources().getString(R.string.share_right_text);
                }
                newsTitle = newsDetailResponse.title;
                String countDiscuss = newsDetailResponse.countDiscuss;
                // A comment count that is null, the text "null" or "0" leaves the label unchanged.
                if (countDiscuss != null && !"null".equals(countDiscuss) && !"0".equals(newsDetailResponse.countDiscuss)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commentNumTV.setText(newsDetailResponse.countDiscuss + "");
                        }
                    });

                }
                AppLog.i("refreshView 1 newsTitle ", newsTitle);
            }


            // All templates live in the app's private template folder; isLocalTemplatePage
            // compares page URLs against this same prefix.
            String contextPath = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

            if (!StringUtils.isEmpty(articleType) && articleType.equals(NewsDetailActivity.FoodArticleType)) {
                templateUrl = contextPath + "food_template.html";
            } else if (!StringUtils.isEmpty(articleType) && articleType.equals(NewsDetailActivity.ScoreArticleType)) {
                templateUrl = contextPath + "content_template_gift.html";
            } else {
                Account account = getAccountInfo();
                String userInfoStr = "";
                if (account != null) {
                    userInfoStr = "&uid=" + account.getUid() + "&uname=" + (StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName());
                }
                String netStatus = "no";
                if (NetworkUtils.isWifi(mContext)) netStatus = "WIFI";
                String themeColorStr = "";
                if (themeData != null && themeData.themeGray == 0) {
                    // Drops the first character of the theme colour; for example, "#RRGGBB" is
                    // sent as "RRGGBB".
                    themeColorStr = themeData.themeColor.substring(1, themeData.themeColor.length());
                }
                // "1,1" when the WeChat client is valid on the device, and "0,1" otherwise.
                String isweixin = "0,1";
                Platform platformwx = ShareSDK.getPlatform(Wechat.NAME);
                if (platformwx != null) {
                    if (platformwx.isClientValid()) {
                        isweixin = "1,1";
                    }
                }
                // The query starts with the sid string resource, then adds the column, active
                // flag, voice setting, network ("WIFI" or "no"), user, push client id, theme
                // fields, an optional font name and the WeChat flag.
                templateUrl = contextPath + "news_detail.html?" +
                        ReaderApplication.getInstace().getResources().getString(R.string.sid)
                        + "&cid=" + columnID + "&isactive=" + activeFlag +
                        "&showvoice=" + mContext.getString(R.string.isShowSpeechTSS) + "&netStatus=" + netStatus + userInfoStr
                        + "&deviceID=" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext())
                        + "&themeColor=" + themeColorStr
                        + "&themeGray=" + themeData.themeGray
                        + "&placeVoice=" + themeData.placeVoice
                        + (StringUtils.isEmpty(getResources().getString(R.string.font_name)) ? "" : ("&fontName=" + getResources().getString(R.string.font_name)))
                        + "&thirdType=" + isweixin;
            }
            AppLog.i("TEMPLATE_URL", templateUrl + "");
            mWebView.loadUrl(templateUrl, WebViewUtils.getHeaders(mWebView.getUrl()));
        }

        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
            if (articalStatCountBean != null) {
                commentNumTV.setText(String.valueOf(articalStatCountBean.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(articalStatCountBean.getCountPraise()));
                praiseCount = articalStatCountBean.getCountPraise();
            }
        }

        /**
         * flag true opens the comment list with the input ready. Guests go to login, and members
         * who must bind a phone go to the binding screen instead.
         */
        public void gotoCommentActivity(boolean flag) {
            Intent intent = new Intent();
            if (readApp.isLogins) {
                //获取当前登录用户手机号
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                        getResources().getString(R.string.isMustBingPhone).equals("1")) {
                    Bundle b = new Bundle();
                    b.putBoolean("isBingPhone", true);
                    b.putBoolean("isChangePhone", false);
                    intent.putExtras(b);
                    intent.setClass(mContext, NewRegisterActivity2.class);

                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                } else {
                    intent.setClass(mContext, CommentActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isInput", flag);
                    b.putInt("newsid", newsId);
                    b.putString("topic", newsTitle);
                    b.putInt("sourceType", 0);
                    b.putInt("articleType", 0);
                    b.putString("columnFullName", columnFullName);
                    intent.putExtras(b);
                }

            } else {
                intent.setClass(mContext, NewLoginActivity.class);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
            }
            startActivity(intent);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }

        @OnTouch(2131298548)
        public boolean onTouchEvent(View view) {

            return true;
        }


        /**
         * Object exposed to page script as "tts_text". Calls arrive off the main thread, so the
         * work is posted to the UI thread.
         */
        public class TtsTextBridge {
            @JavascriptInterface
            public void getTTSText(final String text) {
                NewsDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.d(TAG, TAG + "-get Js TTS Text-" + text);
                        String regex = "[;。？！?!]";
                        Pattern p = Pattern.compile(regex);

                        // Segments and beans are rebuilt from scratch on each call; ttsParagraphs
                        // is only appended to.
                        ttsSegments.clear();
                        ttsContentBeans.clear();
                        // The page script replaced every tag with "&&". For example, "<p>Hi!
                        // Bye?</p>" arrives as "&&Hi! Bye?&&", and the pieces are "", "Hi! Bye?"
                        // and "", with indexes 0 to 2.
                        ttsSplitTexts = text.split("&&");
                        for (int i = 0; i < ttsSplitTexts.length; i++) {
                            String str = ttsSplitTexts[i];
                            AppLog.d(TAG, TAG + "-str---------tts:" + str);
                            Matcher m = p.matcher(str);
                            String sts[] = p.split(str);

                            if (sts.length > 0) {
                                // Splitting drops the punctuation, so each match is added back in
                                // order: "Hi! Bye?" splits into "Hi" and " Bye", which become
                                // "Hi!" and " Bye?".
                                for (int j = 0; j < sts.length; j++) {

                                    if (m.find()) {
                                        sts[j] += m.group();
                                    }

                                }
                            }
                            for (int j = 0; j < sts.length; j++) {
                                String strTTSSingle = sts[j] != null ? sts[j].trim() : null;
                                if (strTTSSingle != null && !StringUtils.isEmpty(strTTSSingle.trim())) {
                                    AppLog.d(TAG, TAG + "-strttsSingle------:" + strTTSSingle);
                                    // The bean keeps the index of its piece, 1 in the example, so
                                    // highlightCurrentTtsText can wrap that exact piece of HTML.
                                    TtsContentBean bean = new TtsContentBean(i + "", strTTSSingle);

                                    ttsSegments.add(strTTSSingle);
                                    ttsContentBeans.add(bean);
                                }
                            }

                            if (!StringUtils.isEmpty(str)) {
                                AppLog.d(TAG, TAG + "-strtts:" + str);
                                ttsParagraphs.add(str);
                            }
                        }

                        for (String s : ttsParagraphs) {
                            AppLog.d(TAG, TAG + "-tts-content:" + s);
                        }
                    }
                });
            }
        }


        private void configTtsParams() {
            // Does nothing until the synthesizer exists; all earlier parameters are then cleared
            // before new ones are set.
            if (ttsSynthesizer == null) {
                return;
            }
            // 清空参数
            ttsSynthesizer.setParameter(SpeechConstant.PARAMS, null);

            // 根据合成引擎设置相应参数
            if (ttsEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
                // Cloud engine: the saved voice overrides the resource default, and speed, pitch
                // and volume default to "50" when they were never saved.
                ttsSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
                // 设置发音人
                ttsVoiceName = ttsPreferences.getString("voice_name_preference", ttsVoiceName);
                AppLog.d(TAG, TAG + "-voicer:" + ttsVoiceName);
                ttsSynthesizer.setParameter(SpeechConstant.VOICE_NAME, ttsVoiceName);

                // 设置合成语速
                ttsSynthesizer.setParameter(SpeechConstant.SPEED, ttsPreferences.getString("speed_preference", "50"));
                // 设置合成音调
                ttsSynthesizer.setParameter(SpeechConstant.PITCH, ttsPreferences.getString("pitch_preference", "50"));
                // 设置合成音量
                ttsSynthesizer.setParameter(SpeechConstant.VOLUME, ttsPreferences.getString("volume_preference", "50"));
            } else {
                // Any other engine type uses the local engine with an empty voice name.
                ttsSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
                ttsSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
            }

            // 设置播放器音频流类型
            ttsSynthesizer.setParameter(SpeechConstant.STREAM_TYPE,
                    ttsPreferences.getString("stream_preference", "3"));
            // 设置播放合成音频打断音乐播放
            ttsSynthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

            // 设置音频格式和保存路径
            ttsSynthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            // Speech also requests audio focus and is saved as a WAV file under external storage
            // at msc/tts.wav.
            ttsSynthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }

        private InitListener ttsInitListener = new InitListener() {

            @Override
            public void onInit(int code) {
                // A code other than ErrorCode.SUCCESS is shown to the user, appended to the
                // live_init_error text.
                AppLog.e(TAG, "InitListener init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.live_init_error) + code);
                }
            }
        };

        /**
         * Synthesizer callbacks. They keep ttsStarted and ttsSpeaking in step with the engine and
         * move on through ttsSegments as each one finishes.
         */
        private SynthesizerListener ttsListener = new SynthesizerListener() {

            @Override
            public void onSpeakBegin() {
                AppLog.d(TAG, TAG + "--tts - start - play-mTtsListener");
                ttsStarted = true;
                ttsSpeaking = true;
                // The status text names the next action, so the pause label is shown while speech
                // is running.
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                AppLog.d(TAG, TAG + "--tts - start - pause-mTtsListener");
                ttsSpeaking = false;
                setTtsStatusText(getResources().getString(R.string.detail_going));

            }

            @Override
            public void onSpeakResumed() {
                AppLog.d(TAG, TAG + "--tts - start - resume-mTtsListener");
                ttsSpeaking = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                                         String info) {
                ttsBufferPercent = percent;
            }

            // 会话播放结束的回调
            @Override
            public void onCompleted(SpeechError error) {
                // After a segment finishes without error, the highlight is cleared and the index
                // advances. The next segment plays if one remains; after the last one the cursors
                // reset and the bar hides. An error shows its plain description instead.
                if (error == null) {
                    AppLog.d(TAG, TAG + ",onCompleted-currentIndexP:" + currentSegmentIndex + " ,sum: " + (ttsParagraphs.size() - 1));
                    clearTtsHighlight();
                    currentSegmentIndex = currentSegmentIndex + 1;
                    if (currentSegmentIndex <= ttsSegments.size() - 1) {
                        playNextTtsSegment();
                    } else {
                        ttsStarted = false;
                        paragraphSearchStart = 0;
                        segmentSearchStart = 0;
                        setTtsStatusText(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                    }
                } else if (error != null) {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), error.getPlainDescription(true));
                }
                // Runs after every completion, including right after the next segment was started.
                ttsStarted = false;
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                ttsSpeakPercent = percent;
                AppLog.d(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);

            }
        };

        /**
         * One toggle for all play buttons. It needs a loaded article and ready text. A started
         * session pauses or resumes; otherwise speech starts from segment 0.
         */
        public void ttsPlayController() {
            if (newsDetailResponse == null || !ttsReady) {
                return;
            }
            if (ttsStarted) {
                if (ttsSpeaking) {
                    AppLog.d(TAG, TAG + "--tts - pause");
                    pauseTts();
                } else {
                    AppLog.d(TAG, TAG + "--tts - resume");
                    resumeTts();
                }
            } else {
                AppLog.d(TAG, TAG + "--tts - start paly");
                currentSegmentIndex = 0;
                // With the index just set to 0, the first test always holds, so only a non-empty
                // segment list decides. An empty list hides the bar and shows a "nothing to play"
                // toast.
                if (currentSegmentIndex <= ttsSegments.size() && ttsSegments.size() > 0) {
                    AppLog.d(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                    playNextTtsSegment();
                } else {
                    layoutVoice.setVisibility(View.GONE);
                    stopTts();
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_nothave_playcontent));
                }
            }
        }

        private void setTtsStatusText(final String status) {
            // Posted to the UI thread because synthesizer callbacks may arrive on another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(status);
                }
            });
        }

        private void pauseTts() {
            // ttsStarted stays true, so the next toggle resumes instead of starting over.
            if (ttsSynthesizer != null) {
                ttsSynthesizer.pauseSpeaking();
                ttsSpeaking = false;
                setTtsStatusText(getResources().getString(R.string.detail_going));
            }
        }

        private void stopTts() {
            // Full reset: cursors back to 0 and highlight removed. Recorded audio is stopped too,
            // so any call here silences both players.
            ttsStarted = false;
            currentSegmentIndex = 0;
            currentParagraphIndex = 0;
            paragraphSearchStart = 0;
            segmentSearchStart = 0;
            clearTtsHighlight();
            if (ttsSynthesizer != null) {
                ttsSynthesizer.stopSpeaking();
                ttsSpeaking = false;
                setTtsStatusText(getResources().getString(R.string.detail_playing));
            }
            if (audioBinder != null) {
                audioBinder.getService().stopPlayback();
            }
        }

        private void resumeTts() {
            // Resumes from where pauseTts stopped; does nothing when the synthesizer was never
            // created.
            if (ttsSynthesizer != null) {
                ttsSynthesizer.resumeSpeaking();
                ttsSpeaking = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }
        }

        private void startTts(String text) {
            if (ttsSynthesizer != null) {
                // Html.fromHtml turns entities and leftover markup into plain text before
                // speaking. The highlight runs only when the engine accepted the request.
                int code = ttsSynthesizer.startSpeaking(Html.fromHtml(text).toString(), ttsListener);
                if (code == ErrorCode.SUCCESS) {
                    highlightCurrentTtsText();
                }
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }


        private void playNextTtsSegment() {
            // Blank segments are skipped by recursion. Running past the end hides the bar, stops,
            // and shows the "nothing to play" toast.
            if (currentSegmentIndex <= ttsSegments.size() - 1) {
                currentTtsText = ttsSegments.get(currentSegmentIndex);
                if (currentTtsText != null && StringUtils.isEmpty(currentTtsText.trim())) {

                    currentSegmentIndex = currentSegmentIndex + 1;
                    playNextTtsSegment();
                } else {
                    AppLog.d(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                    startTts(currentTtsText);
                }
            } else {
                layoutVoice.setVisibility(View.GONE);
                stopTts();
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_nothave_playcontent));
            }

        }

        private void clearTtsHighlight() {
            // API 19 and above use evaluateJavascript; older versions run the same script through
            // a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                // Removes every opening and closing speaker tag in doc-content-div, which undoes
                // the highlight wrapper while keeping its text.
                String js = "function doClearTTSText(){\nvar contentElement = document.getElementById('doc-content-div');\nvar contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')" +
                        "};\ndoClearTTSText()";
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        AppLog.d(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                String js = "function doClearTTSText(){\nvar contentElement = document.getElementById('doc-content-div');\nvar contentHTML = contentElement.innerHTML;\ncontentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')" +
                        "};\ndoClearTTSText()";
                mWebView.loadUrl("javascript:" + js, WebViewUtils.getHeaders(mWebView.getUrl()));
            }
        }

        /**
         * Finds the piece that holds the current sentence and wraps that whole piece in a
         * highlighted speaker element, then scrolls it into view. The start and end offsets are
         * only logged.
         */
        private void highlightCurrentTtsText() {

            int start = 0;
            int end = 0;
            boolean findtTag = false;
            // Searches from the last matched segment for a bean whose text equals the sentence
            // being spoken; the bean gives the piece index.
            for (int indexP = segmentSearchStart; indexP < ttsSegments.size(); indexP++) {
                String currentPStr = null;
                String currentIndexPStr = null;
                TtsContentBean contentBean = ttsContentBeans.get(indexP);
                AppLog.d(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                AppLog.d(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + contentBean.getIndex() + ",content:" + contentBean.getContent());
                if (currentTtsText != null && contentBean != null) {
                    if (contentBean.getContent().equals(currentTtsText.trim())) {
                        currentIndexPStr = contentBean.getIndex();
                    } else {
                        currentIndexPStr = "";
                    }
                }

                AppLog.d(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + currentIndexPStr);
                if (!StringUtils.isEmpty(currentIndexPStr) && ttsParagraphs != null) {
                    // The sentence must also appear in a paragraph, searched from the last matched
                    // paragraph. When both match, the piece index is kept and both cursors move to
                    // the positions found.
                    for (int kP = paragraphSearchStart; kP < ttsParagraphs.size(); kP++) {
                        if (ttsParagraphs.get(kP) != null) {
                            currentPStr = ttsParagraphs.get(kP).trim();
                        }
                        if (!StringUtils.isEmpty(currentPStr)) {
                            int currentIndexPTemp;
                            if (currentPStr.indexOf(currentTtsText) != -1 && !findtTag) {
                                currentIndexPTemp = Integer.valueOf(currentIndexPStr);
                                currentParagraphIndex = currentIndexPTemp;
                                AppLog.d(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentParagraphIndex + ",currentIndexP:" + currentSegmentIndex);
                                AppLog.d(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                AppLog.d(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                                start = currentPStr.indexOf(currentTtsText);
                                end = start + (currentTtsText != null ? currentTtsText.length() : 0);
                                paragraphSearchStart = kP;
                                segmentSearchStart = indexP;
                                AppLog.d(TAG, TAG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                                findtTag = true;
                                break;
                            }
                        }
                    }
                }
                if (findtTag) {
                    break;
                }
            }
            AppLog.d(TAG, TAG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script replaces the first occurrence of '>' + piece + '<' in the content HTML.
            // Only text that sits directly between two tags is wrapped; if no match is found, the
            // page stays as it is.
            String js = "function doChangeTTSText(){\n" +
                    "var element = document.getElementById('doc-content-div');\n" +
                    "var befText = '" + escapeJsString(ttsSplitTexts[currentParagraphIndex]) + "';\n" +
                    "var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#8ef6ea;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                    "element.innerHTML = element.innerHTML.replace('>'+ befText + '<', '>' + aftText + '<');" +
                    "}\n" +
                    "doChangeTTSText()";

            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        AppLog.d(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {

                mWebView.loadUrl("javascript:" + js, WebViewUtils.getHeaders(mWebView.getUrl()));
            }
            // Scrolling runs right after the highlight script so it can find the new speakingSpan
            // element.
            webViewAutoScroll();

        }

        // 转义后可安全放入 JS 单引号字符串
        private static String escapeJsString(String value) {
            // Escapes text for a single-quoted JS string. Backslashes are handled first so the
            // backslashes added for quotes and line breaks are not doubled; for example, a'b
            // becomes a\'b. A null value becomes the text "null".
            return String.valueOf(value)
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r");
        }

        private void webViewAutoScroll() {
            // Uses the page's $ helper to animate the scroll to 30 pixels above speakingSpan over
            // 1000 ms.
            String js = "function webviewAutoScroll(){\n" +
                    "                    $('html, body').animate({\n" +
                    "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                    "                     },1000);\n" +
                    "                     }\n" +
                    "                     webviewAutoScroll()";
            if (Build.VERSION.SDK_INT >= 19) {

                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        AppLog.d(TAG, TAG + ",webViewAutoScroll:" + s);
                    }
                });
            } else {

                mWebView.loadUrl("javascript:" + js, WebViewUtils.getHeaders(mWebView.getUrl()));
            }
        }

        private void fetchTtsTextFromWeb() {
            // Replaces every tag in doc-content-div with "&&" and passes the result to
            // tts_text.getTTSText. The answer therefore arrives later, through the bridge, not as
            // a return value.
            String js = "function doGetTTSText(){\n" +
                    "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                    "var innerhtml = doc_content_div_element.innerHTML;\n" +
                    "var wer = innerhtml.replace(/<.*?>/g, '&&');\n" +
                    "tts_text.getTTSText(wer)}\n" +
                    "doGetTTSText();";
            if (Build.VERSION.SDK_INT >= 19) {

                mWebView.evaluateJavascript(js, null);
            } else {
                mWebView.loadUrl("javascript:" + js, WebViewUtils.getHeaders(mWebView.getUrl()));
            }
        }

        private void loadTtsContentFromWeb() {
            // The text request is sent, and ttsParagraphs is rebuilt from the response content,
            // when the synthesizer exists and read-aloud is enabled. The segments arrive
            // asynchronously through the bridge. The TTS button stays hidden in both branches.
            ttsReady = false;
            if (ttsSynthesizer != null && ttsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                fetchTtsTextFromWeb();
                if (newsDetailResponse != null && newsDetailResponse.content != null && !newsDetailResponse.content.equalsIgnoreCase("null")) {
                    String str = Html.fromHtml(newsDetailResponse.content).toString();
                    ttsParagraphs = StringUtils.splitToList(str, null);
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            // Set as soon as the request is sent. A play request made before the bridge answers
            // finds no segments and shows the "nothing to play" toast.
            ttsReady = true;

        }

        private void syncUserInfoToWeb() {
            // Needs an account. Both script calls are posted to the UI thread and go only to the
            // local template page.
            final Account account = getAccountInfo();
            if (account != null) {
                String userName = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName();
                String mobile = account.getMobile();
                int uid = account.getUid();
                final String jsStr = userName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocalTemplatePage()) {
                            return;
                        }
                        AppLog.i("newsdetail runOnUiThread:", jsStr + " : " + mobile + " : " + uid);
                        // clientCallHtml receives the escaped display name, the escaped mobile
                        // number and the numeric uid.
                        mWebView.loadUrl("javascript: clientCallHtml('" + escapeJsString(jsStr) + "','" + escapeJsString(mobile) + "','" + uid + "')", WebViewUtils.getHeaders(mWebView.getUrl()));
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocalTemplatePage()) {
                            return;
                        }
                        SharedPreferences userPreferences = getSharedPreferences("user_info",
                                MODE_PRIVATE);
                        // The stored password defaults to "0" and is combined with the account by
                        // Account.getPostUserInfo before it is passed to the page's postUserInfo.
                        String newStrpassword = userPreferences.getString("password", "0");
                        final String postUserInfo = Account.getPostUserInfo(account, newStrpassword);
                        mWebView.loadUrl("javascript: postUserInfo('" + escapeJsString(postUserInfo) + "')", WebViewUtils.getHeaders(mWebView.getUrl()));
                    }
                });


            }
        }

        private boolean isLocalTemplatePage() {
            // True only when the current URL starts with the local template prefix and contains no
            // "..".
            if (mWebView == null) {
                return false;
            }
            String current = mWebView.getUrl();
            String base = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            return current != null && current.startsWith(base) && !current.contains("..");
        }

        public void showPayDialog() {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            builder.customView(R.layout.home_pay_view2, false);
            builder.cancelable(false);
            builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            final MaterialDialog dialog = builder.show();
            praiseAmount = newsDetailResponse.praiseAmount;

            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            View view = dialog.getCustomView();

            if (view != null) {
                final ImageView ivCurrencyUnit = ButterKnife.findById(view, R.id.pay_view_iv);
                ImageView ivAppreciateClose = ButterKnife.findById(view, R.id.pay_view_close_iv);
                TextView tvAppreciateSure = ButterKnife.findById(view, R.id.pay_view_sure_tv);
                TextView tvAppreciateCancel = ButterKnife.findById(view, R.id.pay_view_cancel_tv);

                final EditText priceAmount = ButterKnife.findById(view, R.id.pay_view_amount_tv2);
                final EditText priceValueTv = ButterKnife.findById(view, R.id.pay_view_amount_tv);

                // The amount is rounded half-up to two places; for example, "0.666" is shown as
                // 0.67.
                double money = Double.parseDouble(praiseAmount);
                priceValueTv.setText(new BigDecimal(money) // 要转换的数据
                        .setScale(2, BigDecimal.ROUND_HALF_UP) + "");


                // Limits the amount field to digits and one dot, at most two decimals and a value
                // of about 10000. Returning "" rejects the typed text, and returning
                // dest.subSequence(dstart, dend) keeps any replaced text unchanged.
                InputFilter[] newPriceFilters = new InputFilter[]{new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)

                    {

                        String newChar = source.toString();// 输入的字符
                        String oldStr = dest.toString(); // 原始的数据
                        /**
                         * 当不输入字符时，即删除。source为空字符。可不做处理
                         */
                        if (TextUtils.isEmpty(newChar)) {
                            // Deletions have empty source text and always pass.
                            return "";
                        }

                        p = Pattern.compile("([0-9]|\\.)*");

                        /*
                          正则表达式判断输入是否为数字或者点
                         */
                        Matcher m = p.matcher(source);
                        /**
                         * 说明原始输入的字符有点,进行单独处理
                         */
                        if (oldStr.contains(".")) {

                            /**
                             * 正则表达式判断输入中只能有.或者数字
                             */
                            if (!m.matches()) return "";
                            /*
                              不能一点点点
                             */
                            if (".".equals(source)) {
                                // A second dot is rejected once the field already has one.
                                return "";
                            }
                            String allIntString = oldStr + newChar;

                            // Checks the value as if the new character were appended; for example,
                            // "9999.9" plus "9" gives 9999.99, which passes.
                            if (Double.parseDouble(allIntString) > 10000) {
                                return dest.subSequence(dstart, dend);
                            }
                            int dotIndex = oldStr.indexOf(".");
                            int decLen = dend - dotIndex;//输入小数的位数
                            if (dest.toString() != null && dest.toString().length() > 0) {
                                if (dest.toString().contains(".")) {
                                    String[] str = dest.toString().split("\\.");//获取输入框里面的字符串
                                    // For typing after the dot, two existing decimals block more:
                                    // "12.34" followed by "5" is rejected, while "12.3" followed
                                    // by "4" is accepted.
                                    if (dstart > dest.toString().indexOf(".")) {//表示不是输入的整数部分
                                        if (str.length > 1 && str[str.length - 1].length() >= 2) {//判断输入里面的字符串是不是大于等于2

                                            return "";

                                        }
                                    }
                                    else {


                                        if (dend > 0) {
                                            // For typing before the dot, the character is inserted
                                            // at its position in the integer part and the result
                                            // is tested against 10000.
                                            String k = str[0].substring(0, dend - 1) + newChar + str[0].substring(dend - 1, str[0].length());
                                            if (Double.parseDouble(k) > 10000) {
                                                return "";
                                            }

                                        }


                                    }
                                }


                            }
                            if (decLen > 10) {
                                return dest.subSequence(dstart, dend);
                            }

                        }
                        else {


                            /**
                             * 第一个输入位不能等于 .
                             */
                            if (source.equals(".") && dest.toString().length() == 0) {
                                // A dot typed into an empty field becomes "0.".
                                return "0.";
                            }
                            if (dest.toString() != null && dest.toString().length() > 0) {
                                if (Double.parseDouble(dest.toString()) > 10000) {


                                    return "";

                                }

                            }
                            String[] str = dest.toString().split("\\.");

                            if (dstart <= dest.toString().indexOf(".")) {

                                if (dest.toString() != null && dest.toString().length() > 0) {
                                    if (Double.parseDouble(dest.toString()) > 10000) {

                                        return dest.subSequence(dstart, dend);
                                    }

                                }
                            } else {
                                if (str.length > 1 && str[str.length - 1].length() >= 2) {


                                    return "";


                                } else {
                                    // A dot that would leave more than two digits after it is
                                    // rejected: in "1234" with the cursor after "1", 4 - 1 = 3
                                    // digits would follow.
                                    if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                        return "";

                                    }


                                }

                            }

                        }

                        // Final checks for every branch: more than 10 characters, or a value above
                        // 10000, rejects the input. For example, "9999" plus "9" gives 99999 and
                        // is blocked.
                        if ((oldStr + newChar).length() > 10) {

                            return dest.subSequence(dstart, dend);
                        } else {
                            if (Double.parseDouble(oldStr + newChar) > 10000) {
                                return dest.subSequence(dstart, dend);

                            }

                            // Accepted: the replaced range plus the new text is returned, which
                            // for plain typing is just the new character.
                            return dest.subSequence(dstart, dend) + newChar;

                        }

                    }
                }};
                priceValueTv.setFilters(newPriceFilters);

                ivAppreciateClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                tvAppreciateSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commas are removed before parsing; for example, "1,000" becomes "1000".
                        praiseAmount = priceValueTv.getText().toString().trim();
                        if (!StringUtils.isEmpty(praiseAmount)) {
                            if (praiseAmount.contains(",")) {
                                praiseAmount = praiseAmount.replaceAll("\\,", "");
                                String spStr[] = praiseAmount.split("\\,");
                                String newStr = "";
                                for (String s : spStr) {
                                    newStr += s;
                                }
                                praiseAmount = newStr;
                            }
                            double payamountLong = Double.valueOf(praiseAmount);
                            // Zero or less shows the no-amount tip. Amounts up to 9999.99 close
                            // the dialog and send logged-out users to login. Larger amounts leave
                            // the dialog open.
                            if (payamountLong <= 0) {
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                        mContext.getResources().getString(R.string.pay_no_amount_tip));
                            } else if (payamountLong > 0 && payamountLong <= 9999.99) {
                                dialog.dismiss();
                                //支付前判断是否登录，没登录则去登录
                                if (getAccountInfo() == null) {
                                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                                    Bundle b = new Bundle();
                                    b.putBoolean("isdetail", true);
                                    b.putBoolean("isRedirectLogin", true);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                                }
                            }
                        } else {
                            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                    mContext.getResources().getString(R.string.pay_no_amount_tip));
                        }
                    }
                });

                tvAppreciateCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The gray theme desaturates the currency icon and greys both amount fields; the
                // buttons always use dialogColor.
                if (themeData.themeGray == 1) {
                    ColorMatrix mCm = new ColorMatrix();
                    mCm.setSaturation(0);
                    ColorMatrixColorFilter mCf = new ColorMatrixColorFilter(mCm);
                    ivCurrencyUnit.setColorFilter(mCf);
                    priceValueTv.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                    priceAmount.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                }
                tvAppreciateCancel.setTextColor(dialogColor);
                tvAppreciateSure.setTextColor(dialogColor);
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves key handling to the dialog's default behaviour.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();
                    }
                    return false;
                }
            });
        }

        public void payCallback(boolean isSuccess, String out_trade_no) {
            // A successful payment passes the trade number to the page's appreciateResult.
            AppLog.i(TAG, "payCallback:" + out_trade_no);
            if (mWebView != null && isSuccess) {
                mWebView.loadUrl("javascript: appreciateResult('" + out_trade_no + "')", WebViewUtils.getHeaders(mWebView.getUrl()));
            }
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void subFreshH5(AppEvents.SubscriptionStateEvent subEvent) {
            if (subEvent.isChanged) {
                if (mWebView != null)
                    mWebView.loadUrl("javascript: subChangeTog()", WebViewUtils.getHeaders(mWebView.getUrl()));
            }
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsRefreshEvent event) {
            if (event != null && event.isLogin) {
                syncUserInfoToWeb();
            } else {
                Account account = getAccountInfo();
                if (account != null && account.getuType() > 0) {
                    Intent intent1 = new Intent();
                    if (getResources().getString(R.string.isMustBingPhone).equals("1") && StringUtils.isEmpty(account.getMobile())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent1.putExtras(bundle);
                        intent1.setClass(mContext,
                                NewRegisterActivity2.class);
                        startActivity(intent1);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                getResources().getString(R.string.please_bing_phone_msg));
                    }
                }
            }
        }

        public void setNewsSimpleDetail(final NewsSimpleDetail newsDetail) {
            // Replaces the title, image, id and column with the simple detail's values. The praise
            // label is updated through a post on the view, so the change runs on the UI thread.
            if (newsDetail != null) {
                newsTitle = newsDetail.title;
                leftImageUrl = newsDetail.pic1;
                newsId = newsDetail.fileID;
                columnID = newsDetail.columnID;
                if (praiseNumTV != null)
                    praiseNumTV.post(new Runnable() {
                        @Override
                        public void run() {
                            praiseNumTV.setText(newsDetail.countPraise + "");
                            praiseCount = newsDetail.countPraise;
                        }
                    });
            }
        }

        private void showPayPopup() {
            // Cleared before showing; the dismiss listener sets it again, which allows the next
            // apparticalpaylist link to open a popup.
            canShowPayPopup = false;
            int height = getWindowManager().getDefaultDisplay().getHeight();
            PopupWindow popupWindow = new PayPopupWindow(this, height, "" + newsId);
            popupWindow.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    canShowPayPopup = true;
                }
            });
        }

        private void gotoLinkNewsDetail() {
            // Opens the link/advert page as type "8" with comments open, using the title, id and
            // image currently held in the fields.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", "8");
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService

                    .LinkNewsDetailActivity.class);
            mContext.startActivity(intent);


        }

    }

    /**
     * Praise event body: the post_sid resource as sid, the article id, type "0" and eventType "2".
     */
    private static HashMap buildPostParams(String newsid) {
        HashMap params = new HashMap<>();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", newsid);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }

    private static String getEventUrl() {
        return "https://h5.newsapp.example/api/event";
    }

    public static String getArticleUrl(int newaid) {
        String url = "https://h5.newsapp.example/api/getArticle?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // Appends "&aid=" and the id to the article endpoint plus the sid string resource; for
        // example, id 42 ends the URL with "&aid=42".
        return new StringBuffer().append(url).append("&aid=").append(newaid).toString();
    }
}
