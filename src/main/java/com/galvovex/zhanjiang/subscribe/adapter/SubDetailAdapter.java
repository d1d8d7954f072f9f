/*
 * Turns a list of article records, each a HashMap of string fields, into RecyclerView rows for one
 * subscription column. The constructor fixes display flags, placeholders and image-resize queries
 * once, from the column keyword JSON, string resources and the app theme. getItemViewType and
 * onBindViewHolder each turn an adapter position into a data index with parallel offsets.
 * getViewType picks a layout from articleType, bigPic and the start-time fields, and the bind step
 * fills the matching holder. Video rows can host one inline player, which initPlayer builds into
 * bigViewHolder and restoreSmallPlayer destroys. Row taps open detail screens by articleType, and
 * reminder taps toggle live-start alerts.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.common.AppPaths;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.NetworkUtils;
import com.galvovex.zhanjiang.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.newaircloudCommon.util.ImageGrayUtils;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.common.RatioUtils;
import com.galvovex.zhanjiang.common.ReadUtils;
import com.galvovex.zhanjiang.common.StatisticsUtil;
import com.galvovex.zhanjiang.common.reminder.ReminderUtil;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.DrawableUtils;
import com.galvovex.zhanjiang.view.RatioFrameLayout;
import com.galvovex.zhanjiang.widget.ViewPagerGridView;
import java.math.BigDecimal;
import org.json.JSONArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.newaircloudCommon.util.PathUtils;
import java.util.Date;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.common.StatisticsManager;
import com.galvovex.zhanjiang.common.reminder.ReminderBean;
import com.galvovex.zhanjiang.common.reminder.ReminderManager;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.widget.RoundImageView;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

/**
 * Classifying rows changes state. getViewType switches autoPlayEnabled on when it returns the grid
 * type. It also leaves bigPicMode at the value of the last record that carried a bigPic, so both
 * affect how later positions are read. Holders for normal, image-set, big, ad and grid rows are
 * inner classes bound with ButterKnife.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor casts the context to Activity, so any other context fails there with
     * ClassCastException. The activity supplies the display size, the window whose brightness the
     * player changes, and the destroyed check in the prepared callback.
     */
    private Activity activity;
    private Context context;

    /**
     * Replaced by the list passed to the constructor and held by reference. Records the caller
     * adds or removes there are seen on the next count or bind, and every position lookup indexes
     * into it.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Filled by splitItems with the first columnType records. When columnType is 0 it stays empty
     * and adItems takes the whole list.
     */
    private ArrayList<HashMap<String, String>> headItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> adItems = new ArrayList<>();
    /**
     * Set from outside after construction. When it is non-empty, a columnType 0 list gains the
     * sub-column grid as row 0 and the position offsets change. getItemCount reads it on each
     * call, so the row count follows its current value.
     */
    public ArrayList<NewColumn> subColumns;
    /**
     * The number of leading records treated as head items; it is added to the adapter-derived
     * index in onBindViewHolder. A value of 0 means no head split and allows the grid row at
     * position 0, while a value above 0 makes position 0 return type 0.
     */
    public int columnType;
    private Drawable leftPlaceholder;
    private Drawable bigPlaceholder;
    private Drawable smallPlaceholder;
    private Drawable leftDrawable;
    private Drawable cornerBitmapLeft;
    private Drawable cornerBitmapRight;
    /**
     * Passed to the news and video detail launchers for articleType "0", "1" and "7". It is public
     * so the owner can set it before a tap.
     */
    public int selectedPosition = 0;
    private String columnTitle = "";
    private Column column;
    /**
     * Shared across rows. getViewType and the big-row branches overwrite it whenever a record
     * carries a bigPic value. A record without bigPic is judged by whatever value the last such
     * record left, so row order can change a row's size.
     */
    private int bigPicMode = 0;
    /**
     * Defaults to 4 and is replaced by the keyword's showCols when present. It is passed to the
     * sub-column grid in the type 16 branch.
     */
    private int columnCount = 4;//显示行列数
    /**
     * Resize queries for single-image rows, chosen by leftImageShowNormalRatio. The GIF variant
     * requests the same box without the webp conversion step.
     */
    private String imageSuffix;
    private String gifSuffix;
    /**
     * Shown in single-image rows when imageMode is "2" and the record has no pic1. It matches the
     * ratio chosen in the constructor.
     */
    private int defaultImageRes;
    /**
     * The display width in pixels, used only to size the three-image cells.
     */
    private int screenWidth;
    private String currentPlayUrl;

    /**
     * Map keys for the start and end times of live, activity, vote and ask records. getViewType,
     * buildLiveStatus, the activity branch and the click router all read them; the text "null" or
     * an empty value counts as absent.
     */
    private String liveStartTimeKey = "直播开始时间";
    private String endTimeKey = "直播结束时间";
    private String activeStartTimeKey = "活动开始时间";
    private String activeEndTimeKey = "活动结束时间";
    private String voteStartTimeKey = "投票开始时间";
    private String voteEndTimeKey = "投票结束时间";
    private String askStartTimeKey = "提问开始时间";
    private String askEndTimeKey = "提问结束时间";

    /**
     * Opened on the application context. getAccount reads the "login" entry from it.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Display flags fixed in the constructor from the theme, the column settings and string
     * resources. Binds read them and never change them.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    /**
     * Resize queries for three-image cells, chosen by listThreeArticalImageShowNormalRatio. GIFs
     * again skip the webp step.
     */
    private String gifQuery;
    private String imageQuery;
    /**
     * Width-to-height ratio of each three-image cell, parsed from the same resource that picks
     * imageQuery.
     */
    private float threeImageRatio;
    /**
     * Resource-driven image policy. "1" loads images and hides empty slots, and "2" loads images
     * and shows placeholders for empty slots. Any other value hides single images or shows
     * placeholders in three-image cells.
     */
    private String imageMode = "1";
    /**
     * Starts false and is only ever set to true, by getViewType when it returns the grid type 16.
     * From then on getItemViewType and onBindViewHolder apply the two-row shift for columns with
     * head items, and the one-row shift for columnType 0.
     */
    private boolean autoPlayEnabled = false;
    private boolean hideReadCount = false;
    /**
     * True only when newListImageIsLeft is exactly "0". Single images then go into the left-side
     * views, and otherwise into the right-side ones.
     */
    private boolean isLeftImage = true;
    /**
     * Placeholder for three-image cells: bigPlaceholder for the 1.7778 ratio, leftDrawable
     * otherwise.
     */
    private Drawable placeholder;
    /**
     * The holder currently hosting the inline player. initPlayer sets it, restoreSmallPlayer
     * clears it, and attachPlayerView needs it to be non-null.
     */
    private ViewHolderBig bigViewHolder;
    /**
     * Horizontal padding in dp that is taken off the screen width before it is split into three
     * cells.
     */
    private int paddingDp = 28;
    /**
     * Pixel size of each three-image cell, computed once in the constructor from screenWidth,
     * paddingDp and threeImageRatio.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Receives the adapter position when a holder's root view is tapped. It stays null unless the
     * owner sets it.
     */
    public ItemClickListener itemClickListener = null;
    /**
     * False only when the theme asks for Wi-Fi-only images and the device was not on Wi-Fi at
     * construction. Only the new-style three-image cells consult it.
     */
    private boolean loadImages = true;
    /**
     * Holds a color int, not a size. It is chosen from the theme in the constructor and passed to
     * every AliyunVodPlayerView that initPlayer builds.
     */
    private int playerSize;
    /**
     * The single inline player. It is replaced on each play tap, and is null before the first play
     * and after teardown.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Parsed from the isLivingShowVideo resource; it stays 0 when that text is not an integer.
     */
    private int liveShowVideo;
    /**
     * The application context cast to ThemeData. Gray mode, colors, placeholder and Wi-Fi settings
     * are read from it throughout.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Holds the data index of the last row whose inline play button was tapped, not a view type.
     * It is -1 until then and is exposed through getLastViewType.
     */
    private int lastViewType = -1;

    /**
     * Implemented by the owner to hear root-view taps; the holders pass getAdapterPosition, which
     * is the adapter row and not the data index.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The context must be an Activity, and column must be non-null, because its keyword is read
     * before any null check. arrayList is kept by reference as dataList. Every flag, placeholder
     * and query computed here stays fixed for the adapter's life, so later changes to resources or
     * theme take effect only in a new adapter.
     */
    public SubDetailAdapter(Context context, ArrayList<HashMap<String, String>> arrayList,
                            int columnType, Column column, String columnTitle) {
        activity = (Activity) context;
        this.context = context;
        this.dataList = arrayList;
        this.columnType = columnType;
        this.column = column;
        this.columnTitle = columnTitle;

        // keyword 字段存储 JSON 串
        String keyword = column.keyword;
        // A keyword such as {"showCols":3,"hideReadCount":1} gives a 3-column grid and sets
        // hideReadCount. getInt throws when a key is missing and the catch swallows it. So
        // {"showCols":3} alone still sets columnCount, which is assigned first, but leaves
        // hideReadCount false, and invalid JSON leaves both at their defaults.
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    columnCount = jsonObject.getInt("showCols");//具体显示行列数
                }
                if (1 == jsonObject.getInt("hideReadCount")) {//1不显示阅读量
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }

        try {
            // isLivingShowVideo must parse as an int. Any other text is swallowed by the catch and
            // liveShowVideo stays 0.
            String isLivingShowVideoStr = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
            liveShowVideo = Integer.parseInt(isLivingShowVideoStr);
        } catch (Exception e) {
        }

        // The resource text is kept unchanged. Only "1" and "2" load list images; other values
        // lead to placeholders or hidden image cells, depending on the row type.
        imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);

        // Must run after columnType is assigned above, because splitItems reads it to decide the
        // head and rest split.
        splitItems(arrayList);
        String isShowReadCount = context.getString(R.string.isShowReadCount);
        String isShowLiveReadCount = context.getString(R.string.isShowLiveReadCount);
        // Precedence for read counts: the global theme flag first, then the per-column showColRead
        // "1", then the string resources. A resource value of "0" hides the count; empty or any
        // other value shows it. showLiveReadCount follows the same rule for the live read count
        // resource.
        if (theme != null && theme.isHideAllReadCount) {//全部隐藏
            showReadCount = false;
            showLiveReadCount = false;
        } else if (theme != null && !theme.isHideAllReadCount) {//各栏目单独配置
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {//栏目设置隐藏阅读量
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                showReadCount = StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0");
                showLiveReadCount = StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0");
            }
        } else {
            // Reached only with a null theme. Only here does the keyword's hideReadCount take
            // part, hiding both counts; in the two theme branches above it has no effect.
            showReadCount = (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) && !hideReadCount;
            showLiveReadCount = (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) && !hideReadCount;
        }

        // Publish time uses the same precedence as the read counts. A theme-wide hide comes first,
        // then the column's showColPubTime "1", then the isShowPublishTime resource, where only
        // "0" hides.
        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (theme != null && theme.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (theme != null && !theme.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                showPublishTime = StringUtils.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0");
            }
        } else {
            showPublishTime = StringUtils.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0");
        }
        // The ratio text sets the resize box for single-image rows. "1.7778" requests 240x135 with
        // the wide default drawable. "1.3334", and any other value, requests 240x180 with the
        // left-image default.
        String leftImageShowNormalRatio = context.getResources().getString(R.string.leftImageShowNormalRatio);
        if (leftImageShowNormalRatio.equals("1.3334")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            defaultImageRes = R.drawable.new_list_nomal_item_image_left;
            // A custom placeholder is used only when the theme names one and the matching file
            // already exists under AppPaths.dir. It is decoded from disk here, once per adapter,
            // and shared by every row.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md43.png").exists()) {
                leftPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md43.png"));
            } else {
                leftPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0";
            defaultImageRes = R.drawable.new_list_nomal_item_image_big;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md169.png").exists()) {
                leftPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md169.png"));
            } else {
                leftPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_big);
            }
        } else {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            defaultImageRes = R.drawable.new_list_nomal_item_image_left;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md43.png").exists()) {
                leftPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md43.png"));
            } else {
                leftPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left);
            }
        }
        String newListImageIsLeft = context.getResources().getString(R.string.newListImageIsLeft);
        // The exact text "0" selects the left-side image views; anything else, including an empty
        // string, selects the right-side ones.
        isLeftImage = newListImageIsLeft.equals("0");
        // bigPlaceholder backs big-image rows whose sizeScale is not 3. It also backs the
        // three-image cells when their ratio is 1.7778.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md169.png").exists()) {
            bigPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md169.png"));
        } else {
            bigPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_big);
        }
        // smallPlaceholder backs ad rows and big rows whose sizeScale is 3, which are the rows
        // requesting a 720x240 resize.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md31.png").exists()) {
            smallPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md31.png"));
        } else {
            smallPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_ad);
        }
        // leftDrawable is the three-image placeholder for every ratio except 1.7778.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md43.png").exists()) {
            leftDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md43.png"));
        } else {
            leftDrawable = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left);
        }
        // These two icons are converted to bitmaps on every bind and used as the audio and video
        // badges.
        cornerBitmapLeft = context.getResources().getDrawable(R.drawable.icon_sub_voice);
        cornerBitmapRight = context.getResources().getDrawable(R.drawable.icon_sub_video);

        // Wi-Fi status is sampled once here. Switching networks after construction does not change
        // loadImages.
        if (theme != null && theme.isWiFi) {
            loadImages = NetworkUtils.isWifi(context);
        } else {
            loadImages = true;
        }

        // Display.getSize gives the usable display width in pixels.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        AppLog.debug("SubDetailAdapter", "SubDetailAdapter-displayWith-" + screenWidth);
        // Float.valueOf is not guarded, so a non-numeric listThreeArticalImageShowNormalRatio
        // throws NumberFormatException out of the constructor.
        threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));

        // The same ratio text, compared as a string, picks the three-image resize box and
        // placeholder. "1.7778" requests 240x135 with bigPlaceholder, and everything else requests
        // 240x180 with leftDrawable.
        String listThreeArticalImageShowNormalRatio = context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            imageQuery = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifQuery = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            placeholder = leftDrawable;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            imageQuery = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0/format,webp";
            gifQuery = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0";
            placeholder = bigPlaceholder;
        } else {
            imageQuery = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifQuery = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            placeholder = leftDrawable;
        }
        //三图中每张图的宽度，高度按比例换算
        itemWidth = (screenWidth - DensityUtils.dpToPx(context, paddingDp)) / 3;
        // Example: on a 1080 px screen where 28 dp converts to 84 px, each cell is 996 / 3 = 332
        // px wide. With ratio 1.3334 the height is 332 / 1.3334 ≈ 248.99, truncated to 248 px.
        itemHeight = (int) (itemWidth / threeImageRatio);
        AppLog.debug("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + itemWidth + "，" + "listThreeImageHeightPx：" + itemHeight);
        // themeGray 1 gives grey, 0 gives the parsed themeColor, and any other value gives the
        // theme_color resource. Color.parseColor throws IllegalArgumentException on a malformed
        // themeColor.
        if (theme.themeGray == 1) {
            playerSize = context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            playerSize = Color.parseColor(theme.themeColor);
        } else {
            playerSize = context.getResources().getColor(R.color.theme_color);
        }
    }

    /**
     * Maps the player's 0–255 brightness onto the window's 0.0–1.0 scale; for example, 128 becomes
     * 128 / 255 ≈ 0.502. Only this activity's window changes, not the system setting.
     */
    private void setWindowBrightness(int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    /**直播预告提醒按钮的显示模式，为 0 时显示*/
    private int reminderMode;
    private Drawable rightPlaceholder;
    private Drawable drawable;
    /**
     * Checked first when building the column name for a tapped article. When it is empty, the
     * column's full node name is used instead.
     */
    private String columnName;

    /**
     * A second single-method listener type; the holders in this adapter report through
     * ItemClickListener instead.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Returns the account held by ReaderApplication. The play button uses it to tag a statistics
     * record with the user id.
     */
    public Account getAccount() {
        String data = cacheManager.getAsString("login");
        return ReaderApplication.getInstace().getAccountInfo();
    }

    /**
     * Returns the current inline player. It is null before the first play, after
     * restoreSmallPlayer, and after the prepared callback destroyed it because the activity was
     * gone.
     */
    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Undoes initPlayer on the holder that hosts the player. The cover and top layouts come back,
     * the player area and bottom progress bar are hidden, and then the player is destroyed. When
     * no holder is active it returns at once, so a second call does nothing.
     */
    public void restoreSmallPlayer() {
        if (bigViewHolder == null) {
            return;
        }
        bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
        bigViewHolder.player_layout.setVisibility(View.GONE);
        bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
        bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);

        // The player is destroyed after the holder's views are reset, so the row shows its cover
        // at once. player_layout still holds the old view until the next initPlayer empties it.
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }
        bigViewHolder = null;
    }

    /**
     * Several view types share a layout. All five small types use the normal row layout and the
     * six big article types use the big layout. Types 7 and 15 inflate their own layouts but still
     * use ViewHolderBig. Types 0 and 99, which getItemViewType can return, fall into default and
     * produce a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder reViewHolder = null;
        View view = null;
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
                reViewHolder = new ViewHolderNomal(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal_image, parent, false);
                reViewHolder = new ViewHolderImageNomal(view);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                reViewHolder = new ViewHolderAd(view);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_big, parent, false);
                reViewHolder = new ViewHolderBig(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_active, parent, false);
                reViewHolder = new ViewHolderBig(view);
                break;
            case 15:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                reViewHolder = new ViewHolderBig(view);
                break;
            case 16:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                reViewHolder = new ViewHolderSubColumn(view);
                break;
            default:
                break;
        }
        return reViewHolder;
    }

    /**
     * 数据分组（前 columnType 条放入 headItems，其余放入 adItems）
     */
    private void splitItems(ArrayList<HashMap<String, String>> items) {
        // Example: columnType 2 with five records puts indexes 0 and 1 in headItems and 2–4 in
        // adItems. columnType 7 with five records puts all five in headItems. With columnType 0,
        // adItems becomes the caller's own list object.
        if (columnType == 0) {
            adItems = items;
        } else {
            int count = Math.min(columnType, items.size());

            headItems.clear();
            adItems.clear();

            for (int i = 0; i < items.size(); i++) {
                if (i <= count - 1) {
                    headItems.add(items.get(i));
                } else {
                    adItems.add(items.get(i));
                }
            }
        }
    }


    /**
     * Converts the adapter position to a data index and classifies that record. With columnType
     * above 0, position 0 gets type 0. Without sub-columns, position p reads record p - 1 +
     * columnType, so columnType 2 at position 3 reads record 4. With sub-columns and
     * autoPlayEnabled, columnType 0 at position p reads record p - 1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            if (columnType == 0) {
                type = getViewType(position, true);
            }
        } else {
            // Once autoPlayEnabled is on, rows from position 2 onward map to position - 2 +
            // columnType. For example, columnType 2 at position 3 reads record 3, and columnType 1
            // at position 2 reads record 1 through the non-grid path.
            if (columnType > 0 && autoPlayEnabled && subColumns != null && subColumns.size() > 0) {
                if (columnType == 1 && position == 2) {
                    type = getViewType(1, false);
                    return type;
                } else if (position >= 2) {
                    position -= 2;
                    position += columnType;
                }
            }
            if (columnType == 0 && autoPlayEnabled && subColumns != null && subColumns.size() > 0) {
                if (position > 0) {
                    type = getViewType(position - 1, false);
                    return type;
                }
            }
            // Without sub-columns there is no grid row, so one position is taken off before the
            // head offset is added. With sub-columns but autoPlayEnabled still off, the position
            // passes through unchanged. That is how position 1 first reaches getViewType as the
            // grid row and switches autoPlayEnabled on.
            if (subColumns == null || subColumns.size() <= 0) {// 换算为数据列表中的下标
                if (columnType != 0) {
                    if (columnType > 0) {
                        position--;
                        position += columnType;
                    }
                }
            }
            type = getViewType(position, true);
        }
        return type;
    }

    public int getLastViewType() {
        return lastViewType;
    }

    /**
     * Classifies the record at a data index. When sub-columns exist, isEmpty true allows grid type
     * 16 at index 0 for columnType 0, or at index 1 for other column types; isEmpty false never
     * yields 16. It returns 99 when the index runs past the list or the articleType is unknown,
     * and it never returns 0.
     */
    private int getViewType(int position, boolean isEmpty) {
        int viewType = 99;
        HashMap<String, String> map = null;
        if (position == 0) {//初始加载第一个为订阅
            map = dataList.get(position);
            if (subColumns != null && subColumns.size() > 0) {//有订阅第一个为订阅
                if (columnType == 0) {
                    if (isEmpty) {
                        autoPlayEnabled = true;
                        viewType = 16;
                    }
                }
            }
        } else {
            // With columnType 0 the index is read directly, so an index at or past the list size
            // throws IndexOutOfBoundsException from ArrayList.get.
            if (columnType == 0) {
                map = dataList.get(position);
                if (subColumns != null && subColumns.size() > 0) {//有订阅第一个为订阅
                    if (position == 0) {
                        if (isEmpty) {
                            autoPlayEnabled = true;
                            viewType = 16;
                        }
                    }
                }
            } else {
                // Columns with head items tolerate one index past the end. An index beyond the
                // size returns 99, and an index equal to the size reads the previous record
                // instead.
                if (dataList.size() < position) {
                    return viewType;
                } else if (dataList.size() == position) {
                    map = (dataList.size() >= position - 1) ? dataList.get(position - 1) : dataList.get(position);
                } else {
                    map = dataList.get(position);
                }
                if (subColumns != null && subColumns.size() > 0) {//有订阅第一个为订阅
                    if (position == 1 && isEmpty) {
                        autoPlayEnabled = true;
                        viewType = 16;
                    }
                }
            }
        }
        // Dropping the record is what keeps type 16; otherwise the articleType switch below would
        // replace it with the record's own type.
        if (viewType == 16) {
            map = null;
        }
        String articleType = "";
        if (map != null) {
            articleType = MapUtil.getString(map, "articleType");
            // bigPic must be numeric when present, because text such as "abc" throws
            // NumberFormatException out of the layout pass. Values 1 and 2 select the big variant
            // in the switch below, and any other number selects the small one.
            if (!StringUtils.isEmpty(MapUtil.getString(map, "bigPic"))) {
                bigPicMode = Integer.parseInt(MapUtil.getString(map, "bigPic"));
            }
            // Small types by articleType are "0"→1, "1"→2, "2"→3, "3"→4, "4"→5, "5"→1, "6"→6 and
            // "7"→7. With bigPicMode 1 or 2 they become 9, 10, 11, 12, 13, 9, 14 and 15. "8" is
            // always 8, and an unknown or empty articleType keeps 99.
            switch (articleType) {
                case "0":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 9;//大图类型
                    } else {
                        //-- 小图类型判断
                        viewType = 1;
                    }
                    break;
                case "1":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 10;//大图类型
                    } else {//小图类型
                        viewType = 2;
                    }
                    break;
                case "2":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 11;//大图类型
                    } else {//小图类型
                        viewType = 3;
                    }
                    break;
                case "3":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 12;//大图类型
                    } else {//小图类型
                        viewType = 4;
                    }
                    break;
                case "4": {
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 13;//大图类型
                    } else {//小图类型
                        viewType = 5;
                    }
                    // 带投票或提问开始时间的按活动样式显示
                    String voteStartTime = MapUtil.getString(map, voteStartTimeKey);
                    String askStartTime = MapUtil.getString(map, askStartTimeKey);
                    // The text "null" counts as absent. Because && binds tighter than ||, the
                    // record qualifies when either the vote start or the ask start is present.
                    // Type 7 then replaces even the big variant 13.
                    if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0
                            || askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                        viewType = 7;
                    }
                    break;
                }
                case "5":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 9;//大图类型
                    } else {//小图类型
                        viewType = 1;
                    }
                    break;
                case "6":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 14;//大图类型
                    } else {//小图类型
                        viewType = 6;
                    }
                    break;
                case "7":// 活动
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 15;//大图类型
                    } else {//小图类型
                        viewType = 7;
                    }
                    break;
                case "8":// 广告
                    viewType = 8;
                    break;
                default:
                    break;
            }

            // Runs after the switch, so an activity start time forces type 7 for any article type,
            // ads and big-image rows included. For example, articleType "0" with bigPic 1 and an
            // activity start ends as 7, not 9.
            String activeStartTime = MapUtil.getString(map, activeStartTimeKey);
            if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
                viewType = 7;//活动
            }
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // With articles, sub-columns and no head items, row 0 is the sub-column grid, before every article.
        boolean gridRow = columnType == 0 && dataList != null && dataList.size() > 0 && subColumns != null && subColumns.size() > 0;
        // Example: ten records with sub-columns and columnType 0 give 11 rows. With columnType
        // above 0 the count stays at the list size, while the offsets above shift which records
        // fill the rows; a null dataList gives 0.
        return dataList == null ? 0 : dataList.size() + (gridRow ? 1 : 0);
    }

    /**
     * Loads a URL into an existing player. initPlayer must have built the view first, and a null
     * player returns at once. The surface and controls are hidden here, and the prepared callback
     * makes the player visible again. A 5000 timeout and one retry are written into the player's
     * config when one exists.
     */
    public void playVideo(AliyunVodPlayerView playerView, String videoUri, String title) {
        if (playerView == null) return;
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUri);
        PlayerConfig mPlayConfig = playerView.getPlayerConfig();
        if (mPlayConfig != null) {
            mPlayConfig.mNetworkTimeout = 5000;
            mPlayConfig.mNetworkRetryCount = 1;
            playerView.setPlayerConfig(mPlayConfig);
        }
        urlSource.setTitle(title);
        playerView.setLocalSource(urlSource, false);
    }

    /**
     * Puts an externally held player back into the active row's player area, replacing whatever
     * that area held. bigViewHolder must already be set by initPlayer, and a null argument leaves
     * everything unchanged.
     */
    public void attachPlayerView(AliyunVodPlayerView mVideoSPlayer) {
        if (mVideoSPlayer != null) {
            playerView = mVideoSPlayer;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(playerView);
        }
    }

    /**
     * Builds a fresh player inside the tapped row and wires its callbacks to that holder's views.
     * Keeping the holder in bigViewHolder lets restoreSmallPlayer and attachPlayerView find the
     * row later. Any earlier child of player_layout is removed, so the area holds only this
     * player.
     */
    private void initPlayer(final ViewHolderBig holder, String title) {
        this.bigViewHolder = holder;

        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        playerView = new AliyunVodPlayerView(context, activity, playerSize, theme.themeGray == 1 ? true : false);

        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);

        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }

        holder.video_top_layout.setVisibility(View.GONE);

        // After the addView above, the layout has a child, so on the normal path this check lets
        // setup continue.
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) return;
        playerView.setCirclePlay(false);
        //屏幕常亮
        playerView.setKeepScreenOn(true);
        // 本地缓存功能
        String contextPath = PathUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";

        // The cache folder is the video_save_cache path built on the line above, under the app's
        // storage directory.
        playerView.setPlayingCache(true, contextPath, 3600, 300);
        // 缩放模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // Playback waits for the source set by playVideo, and swipe gestures are disabled while
        // the view is embedded in a list row.
        playerView.setAutoPlay(false);
        playerView.setOpenGesture(false);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setTitleBarCanShow(false);
            playerView.getmControlView().setControlBarCanShow(true);
            playerView.getmControlView().setTitleTxt(title);
        }

        //----------------------播放器相关监听事件设置--------------------------//

        //准备完成监听
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                AppLog.error("小窗视频", "===onPrepared==");

                // The && is evaluated before the ||. The player is torn down when the activity is
                // destroyed on API 17 and up, or when the field was already cleared. Otherwise the
                // view that playVideo hid is made visible now that the source is ready.
                if (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed() || playerView == null) {
                    if (playerView != null) {
                        playerView.onDestroy();
                    }
                    playerView = null;
                } else {
                    if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //视频开始播放回调
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The seek bar's maximum is set from the media duration at the first rendered
                // frame, so the position updates below use the same scale.
                if (playerView.getCurrentMediaInfo() != null) {
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                }
            }
        });
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                AppLog.info("小窗视频", "onCompletion=====播放结束");

                // Completion brings the cover back and hides the player area, but the player
                // object is not destroyed here. The next play tap calls restoreSmallPlayer first,
                // and that destroys it.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);

            }
        });

        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged, and the row's views are left as they are.
                AppLog.error("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });

        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                // Brightness is applied to this window through setWindowBrightness and also stored
                // in the player, so both hold the same level.
                setWindowBrightness(brightness);
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });

        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                // The control reports volume from 0 to 100 while the player takes 0.0 to 1.0, so
                // 50 becomes 0.5.
                playerView.setCurrentVolume(volume / 100F);
            }
        });

        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onHideNetAlert() {
                // Hiding the network alert also hides the cover's top layout, which would
                // otherwise sit over the player.
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onCurrentPosition(long l) {
                // The position is cast to int, and any value beyond the media duration is skipped,
                // so the bar never passes the maximum set at the first frame.
                int progress = (int) l;
                if (progress > playerView.getMediaInfo().getDuration()) return;
                holder.bottom_progress_bar2.setProgress(progress);
            }
        });


        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean isShow) {
                    // While the cover's top layout is visible, the bar is left alone. Otherwise
                    // the bottom bar appears only while the controls are hidden, so the two
                    // progress displays never show together.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) return;
                    holder.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onClick() {
                    // Back in full screen returns the player to the small inline size; in any
                    // other mode the tap changes nothing.
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else {
                        playerView.getScreenMode();
                    }
                }
            });

        }

    }

    /**
     * 根据开始、结束时间计算状态
     *
     * @param data   数据
     * @param typeId 事件类型（living、active、vote、ask）
     * @return 含 livingStatus、showTime 的结果
     */
    private HashMap<String, String> buildLiveStatus(HashMap<String, String> data, String typeId) {
        // typeId picks which pair of start and end keys is read. "ask" is matched case-sensitively
        // and the others ignore case. An unknown typeId leaves both strings empty, and the method
        // returns an empty map.
        String startTimeStr = "", endTimeStr = "";
        HashMap<String, String> map = new HashMap<>();
        if ("living".equalsIgnoreCase(typeId)) {
            startTimeStr = data.get(liveStartTimeKey);
            endTimeStr = data.get(endTimeKey);
        } else if ("active".equalsIgnoreCase(typeId)) {
            startTimeStr = data.get(activeStartTimeKey);
            endTimeStr = data.get(activeEndTimeKey);
        } else if ("vote".equalsIgnoreCase(typeId)) {
            startTimeStr = data.get(voteStartTimeKey);
            endTimeStr = data.get(voteEndTimeKey);
        } else if ("ask".equals(typeId)) {
            startTimeStr = data.get(askStartTimeKey);
            endTimeStr = data.get(askEndTimeKey);
        }

        // An empty map means no status. Callers test livingStatus for emptiness and fall back to
        // their default labels.
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return map;
        }
        AppLog.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);

        String dateFormat = "yyyy-MM-dd HH:mm";
        // The current time string goes through the same minute-precision pattern as the start and
        // end strings before they are compared.
        Date date = DateUtils.parseDate(DateUtils.getCurrentTime(), dateFormat);
        Date startTime = DateUtils.parseDate(startTimeStr, dateFormat);
        Date endTime = DateUtils.parseDate(endTimeStr, dateFormat);

        if (startTime == null || endTime == null) {
            return map;
        }

        // Worked case with start 10:00 and end 12:00: at 09:30 the result is "0" with the time
        // left until the start, and at 11:00 it is "1" with the time left until the end. At 12:30
        // it is "2" with no showTime. At exactly 10:00 or 12:00 the time is neither before nor
        // after, so livingStatus is "". An end that is not after the start leaves the map empty.
        if (endTime != null && startTime != null && endTime.after(startTime)) {
            if (date.before(startTime)) {//（1）当前时间早于开始时间
                String leftTimeStr = DateUtils.getTimeDiff(null, date, startTime);
                map.put("livingStatus", "0");
                map.put("showTime", leftTimeStr);
                AppLog.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + leftTimeStr);
            } else if (date.after(startTime) && date.before(endTime)) {//（2）当前时间在开始时间和结束时间之间
                String leftTimeStr = DateUtils.getTimeDiff(null, date, endTime);
                map.put("livingStatus", "1");
                map.put("showTime", leftTimeStr);

            } else if (date.after(endTime)) {//（3）当前时间>结束时间
                DateUtils.getTimeDiff(null, date, endTime);
                map.put("livingStatus", "2");
            } else {
                map.put("livingStatus", "");
            }
        }

        return map;
    }

    private void applyTextStyle(TextView textView) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setStroke(DensityUtils.dip2px(context, 0.5f), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        gd.setCornerRadius(DensityUtils.dip2px(context, 3));
        textView.setBackgroundDrawable(gd);
        textView.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds one row. The view type is recomputed and the position is turned into a data index with
     * the same shifts as getItemViewType. The shared fields are read from the record once, and
     * then one switch branch fills the holder. map is null when the index runs past the list, and
     * branches that read it then throw NullPointerException.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int tempPosition = position;
        // Recomputing the type here can switch autoPlayEnabled on, which changes the offsets
        // applied just below.
        final int viewHolderType = getItemViewType(position);

        // One outline drawable is made per bind and shared by every type label set in this row. It
        // has 30 px corners and a 1 px stroke in the theme color, or grey for the gray theme.
        final GradientDrawable key_circle_line = new GradientDrawable();
        key_circle_line.setCornerRadius(30);

        Bitmap leftBitmap = BitmapUtils.drawableToBitmap(cornerBitmapLeft);//音频
        Bitmap rightBitmap = BitmapUtils.drawableToBitmap(cornerBitmapRight);//视频
        if(theme.themeGray == 1){
            key_circle_line.setStroke(1,context.getResources().getColor(R.color.one_key_grey));
        }else{
            key_circle_line.setStroke(1,Color.parseColor(theme.themeColor));
        }
        BitmapDrawable mp3Bitmap = new BitmapDrawable(leftBitmap);
        BitmapDrawable videoBitmap = new BitmapDrawable(rightBitmap);
        // These steps match getItemViewType for article rows. Without sub-columns, columnType 2 at
        // position 3 gives 3 - 1 = 2, plus 2, so record 4. With sub-columns and autoPlayEnabled,
        // columnType 2 at position 3 gives record 3, and columnType 0 at position 3 gives record
        // 2.
        if (columnType > 0 && autoPlayEnabled && subColumns != null && subColumns.size() >0 && position >= 2){
            tempPosition = position - 2;
        }
        if (columnType == 0 && autoPlayEnabled && subColumns != null && subColumns.size() >0 && tempPosition > 0){
            tempPosition -= 1;
        }
        if (subColumns == null || subColumns.size() <=0){
            if (columnType > 0){
                tempPosition -= 1;
            }
        }
        //数据下标
        final int dataPosition = tempPosition + columnType;
        HashMap<String, String> map = null;
        // When the index runs past the list, map stays null and every field read below stays null
        // with it.
        if(dataList.size() > dataPosition){
            map = dataList.get(dataPosition);
        }

        String title = null,tag = null,publishTime = null,readCount = null,pic1 = null,pic2 = null,pic3 = null,imgUrl = null;
        String articleType = null;
        String copyrightFlag = null;
        String realPublishTime = null;
        if(map !=null){
            // Live records (articleType "6") label the count with people_join; all other records
            // use people_read.
            String articleNum = "6";
            String fileId = map.get("fileID");
            title = map.get("title");
            tag = map.get("tag");
            if (tag != null && tag.length() > 6) {
                //截短为6个字符
                tag = tag.substring(0, 6);
            }
            // An empty date becomes null, so the isEmpty checks in the branches skip setting that
            // text. Otherwise DateUtils.formatDate reformats the value for display.
            publishTime = map.get("publishTime");
            if (publishTime != null && !publishTime.equals("")) {
                publishTime = DateUtils.formatDate(publishTime);
            } else {
                publishTime = null;
            }
            realPublishTime = map.get("realPublishTime");
            if (realPublishTime != null && !realPublishTime.equals("")) {
                realPublishTime = DateUtils.formatDate(realPublishTime);
            } else {
                realPublishTime = null;
            }
            // When the key is absent, isCopyright stays null, which the branches treat like any
            // value other than "1".
            if(map.containsKey("isCopyright")) {
                copyrightFlag = map.get("isCopyright");
            }
            pic1 = map.get("pic1");
            pic2 = map.get("pic2");
            pic3 = map.get("pic3");
            imgUrl = map.get("imgUrl");
            articleType = map.get("articleType");
            String countClick = null;
            // countClick must be an integer, because other text throws NumberFormatException.
            // Counts above 10000 are shown in ten-thousands with one decimal, rounded half up, so
            // 12345 becomes "1.2万" and 15678 becomes "1.6万", each followed by the suffix. Exactly
            // 10000 stays "10000" plus the suffix.
            if (!StringUtils.isEmpty(map.get("countClick"))) {
                countClick = map.get("countClick");
                int count = Integer.parseInt(countClick.toString());
                if (count > 10000) {//大于一万
                    //处理成 x.x万的格式
                    //保留小数点后一位，四舍五入
                    if(articleNum.equals(articleType)){
                        readCount = new BigDecimal((double) count * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"+  ReaderApplication.getInstace().getResources().getString(R.string.people_join);
                    }else{
                        readCount = new BigDecimal((double) count * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"+  ReaderApplication.getInstace().getResources().getString(R.string.people_read);
                    }
                } else {
                    if(articleNum.equals(articleType)){
                        readCount = map.get("countClick") +  ReaderApplication.getInstace().getResources().getString(R.string.people_join);
                    }else{
                        readCount = map.get("countClick") +  ReaderApplication.getInstace().getResources().getString(R.string.people_read);
                    }
                }
            }

        }

        switch (viewHolderType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {

                final ViewHolderNomal viewHolderNomal = (ViewHolderNomal) holder;

                // The video strip, title bar and small title are reset on every bind because
                // holders are reused across records.
                viewHolderNomal.ll_videoplayer.setVisibility(View.GONE);
                viewHolderNomal.layNewsNomalTitle.setVisibility(View.GONE);
                viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                viewHolderNomal.tvNewsItemTitle1.setVisibility(View.VISIBLE);
                //是否为三图模式
                boolean isNewImageStyle = map.containsKey("isTripleGraph") && map.get("isTripleGraph").equalsIgnoreCase("1");
                // Only articleType "0" switches the layout to the new style. The new-style image
                // loading below follows isNewImageStyle alone, so other types with the flag also
                // fill those cells.
                if (isNewImageStyle && articleType != null && articleType.equals("0")) {
                    //三图模式
                    viewHolderNomal.old_style_images_layout.setVisibility(View.GONE);
                    viewHolderNomal.new_style_images_layout.setVisibility(View.VISIBLE);
                    viewHolderNomal.three_imgs_title.setVisibility(View.VISIBLE);
                    viewHolderNomal.newstyle_bottom_layout.setVisibility(View.VISIBLE);
                    String news_item_title = StringUtils.cleanText(title);
                    viewHolderNomal.three_imgs_title.setText(news_item_title);
                } else {
                    //老式布局
                    viewHolderNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    viewHolderNomal.new_style_images_layout.setVisibility(View.GONE);
                    viewHolderNomal.newstyle_bottom_layout.setVisibility(View.GONE);
                    viewHolderNomal.three_imgs_title.setVisibility(View.GONE);
                }

                if (isNewImageStyle) {
                    // Modes "1" and "2" load the same way. When loadImages is false, the URL is
                    // empty or the mode is neither, the first cell shows the three-image
                    // placeholder. The second and third cells show ic_topic_discuss_image21
                    // instead when their URL is empty or the mode is neither.
                    viewHolderNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.new_style_images_1.setAdjustViewBounds(true);
                    //三图模式
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                // A GIF URL gets the resize query without the webp conversion;
                                // other images are also converted to webp by the query.
                                if (pic1 != null && (pic1.endsWith(".gif")|| pic1.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic1+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                }
                                // On the gray theme the view is grayed right after the load is
                                // requested.
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_1);
                                }
                            } else {
                                viewHolderNomal.new_style_images_1.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderNomal.new_style_images_1.setImageDrawable(placeholder);
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic1+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_1);
                                }
                            } else {
                                viewHolderNomal.new_style_images_1.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderNomal.new_style_images_1.setImageDrawable(placeholder);
                        }
                    } else {
                        viewHolderNomal.new_style_images_1.setImageDrawable(placeholder);
                    }

                    viewHolderNomal.new_style_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.new_style_images_2.setAdjustViewBounds(true);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (loadImages) {
                                if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic2+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                }

                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_2);
                                }
                            } else {
                                viewHolderNomal.new_style_images_2.setImageDrawable(placeholder);
                            }
                        } else {
                            // An empty second URL shows ic_topic_discuss_image21, unlike the first
                            // cell, which falls back to the three-image placeholder.
                            viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (loadImages) {
                                if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic2+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                }

                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_2);
                                }
                            } else {
                                viewHolderNomal.new_style_images_2.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else {
                        viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                    }

                    viewHolderNomal.new_style_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.new_style_images_3.setAdjustViewBounds(true);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (loadImages) {
                                if (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic3+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_3);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_3);
                                }
                            } else {
                                viewHolderNomal.new_style_images_3.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (loadImages) {
                                if (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic3+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderNomal.new_style_images_3);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_3);
                                }
                            } else {
                                viewHolderNomal.new_style_images_3.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else {
                        viewHolderNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                    }
                }

                TextView titleView;
                // The old three-image include is used only for articleType "0" outside the new
                // style with all three URLs present. Every other record falls through to the
                // single-image layout in the else branch.
                if(articleType !=null && articleType.equals("0") &&!isNewImageStyle &&
                        !StringUtils.isEmpty(pic1) &&!StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)){
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    // This include loads its URLs without checking loadImages. Mode "1" shows the
                    // cell, mode "2" shows the cell or the placeholder, and any other mode hides
                    // the cell.
                    if("1".equals(imageMode)){
                        viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic1)) {
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            } else {
                                Glide.with(context).load(pic1+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou1);
                            }
                        }else{
                            viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
                        }
                    }else if("2".equals(imageMode)){
                        viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic1)) {
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            } else {
                                Glide.with(context).load(pic1+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou1);
                            }
                        }else{
                            viewHolderNomal.saImgNewsImageRou1.setImageDrawable(placeholder);
                            viewHolderNomal.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewHolderNomal.saImgNewsImageRou1.setAdjustViewBounds(true);
                        }
                    }else{
                        viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
                    }
                    // Each cell takes the width and height computed in the constructor, and the
                    // first two get a 6 dp right gap. At density 3 that gives 332 x 248 px cells
                    // with 18 px gaps.
                    LinearLayout.LayoutParams layoutParams1 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                    layoutParams1.rightMargin = DensityUtils.dp2px(context,6f);
                    viewHolderNomal.saImgNewsImageRou1.setLayoutParams(layoutParams1);

                    if("1".equals(imageMode)){
                        if(!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                Glide.with(context).load(pic2+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou2);
                            } else {
                                Glide.with(context).load(pic2+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou2);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou2);
                            }
                        }else{
                            viewHolderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
                        }
                    }else if("2".equals(imageMode)){
                        viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                Glide.with(context).load(pic2+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou2);
                            } else {
                                Glide.with(context).load(pic2+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou2);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou2);
                            }
                        }else{
                            viewHolderNomal.saImgNewsImageRou2.setImageDrawable(placeholder);
                            viewHolderNomal.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewHolderNomal.saImgNewsImageRou2.setAdjustViewBounds(true);
                        }
                    }else{
                        viewHolderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams2 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                    layoutParams2.rightMargin = DensityUtils.dp2px(context,6f);
                    viewHolderNomal.saImgNewsImageRou2.setLayoutParams(layoutParams2);

                    if("1".equals(imageMode)){
                        if(!StringUtils.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))) {
                                Glide.with(context).load(pic3+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou3);
                            } else {
                                Glide.with(context).load(pic3+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou3);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou3);
                            }
                        }else{
                            viewHolderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
                        }
                    }else if("2".equals(imageMode)){
                        viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))) {
                                Glide.with(context).load(pic3+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou3);
                            } else {
                                Glide.with(context).load(pic3+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou3);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou3);
                            }
                        }else{
                            viewHolderNomal.saImgNewsImageRou3.setImageDrawable(placeholder);
                            viewHolderNomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            viewHolderNomal.saImgNewsImageRou3.setAdjustViewBounds(true);
                        }
                    }else{
                        viewHolderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                    viewHolderNomal.saImgNewsImageRou3.setLayoutParams(layoutParams3);
                    String news_item_title = StringUtils.cleanText(title);
                    viewHolderNomal.tvNewsItemTitle1.setText(news_item_title);
                    titleView = viewHolderNomal.tvNewsItemTitle1;

                    viewHolderNomal.tvNewsItemCopyright1.setVisibility(View.GONE);
                    viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(copyrightFlag) && copyrightFlag.equals("1")){
                        applyTextStyle(viewHolderNomal.tvNewsItemCopyright1);
                        if (isNewImageStyle) {
                            applyTextStyle(viewHolderNomal.tvNewsItemCopyright11);
                        }else{
                            viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    if (articleType != null && articleType.equals("6")) {
                        viewHolderNomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        if (isNewImageStyle) {
                            viewHolderNomal.tv_read_count_11.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        }else{
                            viewHolderNomal.tv_read_count_11.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        if (isNewImageStyle) {
                            viewHolderNomal.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        }else{
                            viewHolderNomal.tv_read_count_11.setVisibility(View.GONE);
                        }
                    }
                    viewHolderNomal.tvReadCount1.setText(readCount);
                    viewHolderNomal.tv_read_count_11.setText(readCount);
                    if(!StringUtils.isEmpty(publishTime)){
                        if(showPublishTime){
                            viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
                            viewHolderNomal.tvNewsItemPublishTime11.setText(publishTime);
                        }
                    }
                    if(!StringUtils.isEmpty(tag)){
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag1.setText(tag);
                        if (isNewImageStyle) {
                            viewHolderNomal.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemTag11.setText(tag);
                        }else{
                            viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    }else{
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
                        viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
                    }

                    if(articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                        if (isNewImageStyle) {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                        }
                    }else{
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        if (isNewImageStyle) {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                        }
                    }

                    // The audio key holds a file path. When its last three characters are "mp3" in
                    // any case, the tag icon shows the audio badge. A missing path, or one of
                    // three characters or fewer, sets the video badge without changing visibility,
                    // so the icon keeps the visibility the articleType check set.
                    String audioPath = map.get("音频文件");
                    if (audioPath != null && audioPath.length() > 3) {
                        String subfix = audioPath.substring(audioPath.length() - 3, audioPath.length());
                        AppLog.debug("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(mp3Bitmap);
                            if (isNewImageStyle) {
                                viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
                                viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(mp3Bitmap);
                            } else {
                                viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(videoBitmap);
                        if (isNewImageStyle) {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(videoBitmap);
                        } else {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                        }
                    }
                    viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (isNewImageStyle) {
                        viewHolderNomal.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    }else{
                        viewHolderNomal.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    // Read state comes from ReadUtils, keyed by fileID; read titles turn dark
                    // gray.
                    if (ReadUtils
                            .isRead(context,MapUtil.getValue(map,"fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(R.color.new_list_text_color_nomal));
                    }

                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")){
                        if (ReadUtils
                                .isRead(context, MapUtil.getValue(map,"fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                }else {
                    if (articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                        if (isNewImageStyle) {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        if (isNewImageStyle) {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                        }
                    }

                    String audioPath = map.get("音频文件");
                    if (audioPath != null && audioPath.length() > 3) {
                        String subfix = audioPath.substring(audioPath.length() - 3, audioPath.length());
                        AppLog.debug("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(mp3Bitmap);
                            if (isNewImageStyle) {
                                viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
                                viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(mp3Bitmap);
                            } else {
                                viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(videoBitmap);
                        if (isNewImageStyle) {
                            viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(videoBitmap);
                        } else {
                            viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
                        }
                    }

                    viewHolderNomal.tvNewsItemCopyright1.setVisibility(View.GONE);
                    viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(copyrightFlag) && copyrightFlag.equals("1")){
                        applyTextStyle(viewHolderNomal.tvNewsItemCopyright1);
                        if (isNewImageStyle) {
                            applyTextStyle(viewHolderNomal.tvNewsItemCopyright11);
                        }else{
                            viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    if (isNewImageStyle) {
                        viewHolderNomal.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }else{
                        viewHolderNomal.tv_read_count_11.setVisibility(View.GONE);
                    }
                    viewHolderNomal.tvReadCount1.setText(readCount);
                    viewHolderNomal.tv_read_count_11.setText(readCount);
                    if(!StringUtils.isEmpty(publishTime)){
                        if(showPublishTime){
                            viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
                            viewHolderNomal.tvNewsItemPublishTime11.setText(publishTime);
                        }
                    }
                    viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ?View.VISIBLE : View.GONE);
                    if (isNewImageStyle) {
                        viewHolderNomal.tvNewsItemPublishTime11.setVisibility(showPublishTime ?View.VISIBLE : View.GONE);
                    }else{
                        viewHolderNomal.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    if(!StringUtils.isEmpty(tag)){
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag1.setText(tag);
                        if (isNewImageStyle) {
                            viewHolderNomal.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemTag11.setText(tag);
                        }else{
                            viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    }else{
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
                        viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
                    }
                    // Outside the new style exactly one image frame stays visible: the left one
                    // when isLeftImage, otherwise the right one. The new style hides both frames
                    // and the single-image include.
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(isNewImageStyle?View.GONE:View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    viewHolderNomal.flNewsListNomalLeftImage.setVisibility(isLeftImage&&!isNewImageStyle?View.VISIBLE:View.GONE);
                    viewHolderNomal.flNewsListNomalRightImage.setVisibility(isLeftImage||isNewImageStyle?View.GONE:View.VISIBLE);
                    viewHolderNomal.saImgNewsImageRou.setVisibility(isLeftImage&&!isNewImageStyle?View.VISIBLE:View.GONE);
                    viewHolderNomal.saImgNewsImageRightRou.setVisibility(isLeftImage||isNewImageStyle?View.GONE:View.VISIBLE);
                    // Single images use the resize query chosen by leftImageShowNormalRatio and
                    // ignore loadImages. Mode "1" hides the image and its frame when pic1 is
                    // empty, mode "2" shows defaultImageRes instead, and any other mode hides the
                    // image.
                    if("1".equals(imageMode)){
                        if(!StringUtils.isEmpty(pic1)) {
                            (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(leftPlaceholder)
                                        .into((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            } else {
                                Glide.with(context).load(pic1+imageSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(leftPlaceholder)
                                        .into((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            }
                        }else{
                            (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setVisibility(View.GONE);
                            (isLeftImage?viewHolderNomal.flNewsListNomalLeftImage:viewHolderNomal.flNewsListNomalRightImage).setVisibility(View.GONE);
                        }
                    }else if("2".equals(imageMode)){
                        (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic1)) {
                            (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(leftPlaceholder)
                                        .into((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            } else {
                                Glide.with(context).load(pic1+imageSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(leftPlaceholder)
                                        .into((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            }
                        }else{
                            (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setImageResource(defaultImageRes);
                            (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }else{
                        (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setVisibility(View.GONE);
                    }

                    String news_item_title1= StringUtils.cleanText(title);
                    viewHolderNomal.tvNewsItemTitle.setText(news_item_title1);
                    titleView = viewHolderNomal.tvNewsItemTitle;
                    viewHolderNomal.tvNewsItemCopyright.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(copyrightFlag) && copyrightFlag.equals("1")){
                        applyTextStyle(viewHolderNomal.tvNewsItemCopyright);
                    }
                    if (articleType != null && articleType.equals("6")) {
                        viewHolderNomal.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount.setText(readCount);


                    // Special topics (articleType "3") show realPublishTime when present; other
                    // records, and topics without it, show publishTime. articleType must be
                    // non-null at this point.
                    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)){
                        viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
                    }else if(!StringUtils.isEmpty(publishTime)){
                        viewHolderNomal.tvNewsItemPublishTime.setText(publishTime);
                    }
                    viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if(!StringUtils.isEmpty(tag)){
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag.setText(tag);
                    }else{
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                    }

                    if(articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                    }else{
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                    }

                    // The same mp3 suffix rule as above decides the single-image layout's tag
                    // badge.
                    if (audioPath != null && audioPath.length() > 3) {
                        String subfix = audioPath.substring(audioPath.length() - 3, audioPath.length());
                        AppLog.debug("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(mp3Bitmap);
                        } else {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(videoBitmap);
                    }

                    // The type label is filled only for topics ("3") and live records ("6") and is
                    // hidden for everything else. Each label state picks between a grey outline, a
                    // theme-color outline, or the fixed color and drawable for that state, by
                    // themeGray 1, 0 or other.
                    viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    if(articleType!=null&&articleType.equals("3")){
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        if(theme.themeGray ==1){
                            viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else if(theme.themeGray ==0){
                            viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                            viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else{
                            viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
                            viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
                        }
                        viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                    }else if(articleType!=null&& articleType.equals("6")) {
                        // The label starts as showTime plus special_start, and the status below
                        // relabels it. Status 0 offers the reminder button, 1 rewrites the time
                        // with special_end, and 2 hides the time. A record with no status keeps
                        // the special_living label.
                        HashMap<String, String> livingStatusMap = buildLiveStatus(map, "living");
                        AppLog.debug("livingStatusMap", livingStatusMap.get("showTime") + " : " + title + " : " + livingStatusMap.get("livingStatus"));
                        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") +ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            if(theme.themeGray ==1){
                                viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else if(theme.themeGray ==0){
                                viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else{
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                                viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                            }
                            // Parsing falls back to -1. The non-empty check above means
                            // buildLiveStatus supplied "0", "1" or "2", the only non-empty values
                            // it produces.
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                                try {
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            if (livingStatus == 0) {
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                                if(theme.themeGray ==1){
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else if(theme.themeGray ==0){
                                    viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else{
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
                                    viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
                                }
                                // reminderMode keeps its default of 0 in this class, so upcoming
                                // live rows show the reminder button. The button's side follows
                                // isLeftImage.
                                if (reminderMode == 0) {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // The button text shows whether a reminder already exists for this
                                // fileID, which must parse as an int. Tapping the button toggles
                                // the reminder through ReminderClickListener.
                                if (!ReminderUtil.isReminderSet(context, Integer.valueOf(map.get("fileID")))) {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener((isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight), map));
                            } else if (1 == livingStatus) {
                                (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));

                                if(theme.themeGray ==1){
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else if(theme.themeGray ==0){
                                    viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else{
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
                                    viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
                                }
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));

                                if(theme.themeGray ==1){
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else if(theme.themeGray ==0){
                                    viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else{
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
                                    viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
                                }
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            } else {
                                (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                                if(theme.themeGray ==1){
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else if(theme.themeGray ==0){
                                    viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                    viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                                }else{
                                    viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                                    viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                                }
                            }
                        } else {
                            (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                            viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            if(theme.themeGray ==1){
                                viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else if(theme.themeGray ==0){
                                viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                viewHolderNomal.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else{
                                viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                            }
                        }
                        // Live rows replace the tag and the publish time with the type label, plus
                        // the living-time text when a status exists.
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
                    }


                    if (ReadUtils
                            .isRead(context,MapUtil.getValue(map,"fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(R.color.new_list_text_color_nomal));
                    }

                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")){
                        if (ReadUtils
                                .isRead(context, MapUtil.getValue(map,"fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                }
                // The listener holds the record itself and its data index, and recolors the title
                // view this branch filled. dataList.get throws if the index is past the list.
                viewHolderNomal.layNewsNomalContext.setOnClickListener(new NewsItemClickListener(titleView, dataList.get(dataPosition), dataPosition));
                //标签文字颜色
                viewHolderNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                viewHolderNomal.tvNewsItemTag1.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                viewHolderNomal.tvNewsItemTag11.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                break;
            }
            case 2: {

                // Image-set rows (articleType "1" without a big picture). The count follows
                // showReadCount only, and the three strip cells further down load regardless of
                // imageMode and loadImages.
                final ViewHolderImageNomal viewHolderImageNomal = (ViewHolderImageNomal) holder;

                viewHolderImageNomal.layNewsNomalTitle.setVisibility(View.GONE);
                String news_item_title5 = StringUtils.cleanText(title);
                viewHolderImageNomal.tvNewsItemTitle.setText(news_item_title5);

                if ( showReadCount) {
                    viewHolderImageNomal.tvReadCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolderImageNomal.tvReadCount.setVisibility(View.GONE);
                }
                viewHolderImageNomal.tvReadCount.setText(readCount);
                // An isTripleGraph value of "1" swaps the old cell strip for the new-style
                // three-image layout. The record must be present here.
                boolean readCountNewImageStyle = map.containsKey("isTripleGraph") && map.get("isTripleGraph").equalsIgnoreCase("1");
                if (readCountNewImageStyle) {
                    viewHolderImageNomal.old_style_images_layout.setVisibility(View.GONE);
                    viewHolderImageNomal.new_style_images_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolderImageNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    viewHolderImageNomal.new_style_images_layout.setVisibility(View.GONE);
                }

                if (readCountNewImageStyle) {
                    viewHolderImageNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.new_style_images_1.setAdjustViewBounds(true);
                    //三图模式
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic1+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_1);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderImageNomal.new_style_images_1);
                                }
                            } else {
                                viewHolderImageNomal.new_style_images_1.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderImageNomal.new_style_images_1.setImageDrawable(placeholder);
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic1+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_1);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderImageNomal.new_style_images_1);
                                }
                            } else {
                                viewHolderImageNomal.new_style_images_1.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderImageNomal.new_style_images_1.setImageDrawable(placeholder);
                        }
                    } else {
                        viewHolderImageNomal.new_style_images_1.setImageDrawable(placeholder);
                    }

                    viewHolderImageNomal.new_style_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.new_style_images_2.setAdjustViewBounds(true);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (loadImages) {
                                if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic2+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_2);
                                }

                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderImageNomal.new_style_images_2);
                                }
                            } else {
                                viewHolderImageNomal.new_style_images_2.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderImageNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (loadImages) {
                                if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic2+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_2);
                                }

                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderImageNomal.new_style_images_2);
                                }
                            } else {
                                viewHolderImageNomal.new_style_images_2.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderImageNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else {
                        viewHolderImageNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                    }

                    viewHolderImageNomal.new_style_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.new_style_images_3.setAdjustViewBounds(true);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (loadImages) {
                                if (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic3+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_3);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderImageNomal.new_style_images_3);
                                }
                            } else {
                                viewHolderImageNomal.new_style_images_3.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderImageNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (loadImages) {
                                if (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic3+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_3);
                                }
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderImageNomal.new_style_images_3);
                                }
                            } else {
                                viewHolderImageNomal.new_style_images_3.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderImageNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else {
                        viewHolderImageNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                    }
                }

                // The publish time text is set only when it exists and is enabled. The view's
                // visibility is left as the layout defines it.
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    viewHolderImageNomal.tvNewsItemPublishTime.setText(publishTime);
                }
                if(!StringUtils.isEmpty(tag)){
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderImageNomal.tvNewsItemTag.setText(tag);
                }else{
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
                }

                // The three strip cells are always visible. An empty URL shows the three-image
                // placeholder, center-cropped.
                viewHolderImageNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(pic1)) {
                    Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifQuery : imageQuery))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholder)
                            .into(viewHolderImageNomal.saImgNewsImageRou1);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderImageNomal.saImgNewsImageRou1);
                    }
                }else{
                    viewHolderImageNomal.saImgNewsImageRou1.setImageDrawable(placeholder);
                    viewHolderImageNomal.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.saImgNewsImageRou1.setAdjustViewBounds(true);
                }

                viewHolderImageNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(pic2)) {
                    Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifQuery : imageQuery))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholder)
                            .into(viewHolderImageNomal.saImgNewsImageRou2);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderImageNomal.saImgNewsImageRou2);
                    }
                }else{
                    viewHolderImageNomal.saImgNewsImageRou2.setImageDrawable(placeholder);
                    viewHolderImageNomal.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.saImgNewsImageRou2.setAdjustViewBounds(true);
                }

                viewHolderImageNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(pic3)) {
                    Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifQuery : imageQuery))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholder)
                            .into(viewHolderImageNomal.saImgNewsImageRou3);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderImageNomal.saImgNewsImageRou3);
                    }
                }else{
                    viewHolderImageNomal.saImgNewsImageRou3.setImageDrawable(placeholder);
                    viewHolderImageNomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.saImgNewsImageRou3.setAdjustViewBounds(true);
                }

                // Sized like the normal three-image include: the constructor's width and height,
                // with 6 dp gaps after the first two cells.
                LinearLayout.LayoutParams layoutParams11 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                layoutParams11.rightMargin = DensityUtils.dp2px(context,6f);
                LinearLayout.LayoutParams layoutParams22 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                layoutParams22.rightMargin = DensityUtils.dp2px(context,6f);
                LinearLayout.LayoutParams layoutParams33 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                viewHolderImageNomal.saImgNewsImageRou1.setLayoutParams(layoutParams11);
                viewHolderImageNomal.saImgNewsImageRou2.setLayoutParams(layoutParams22);
                viewHolderImageNomal.saImgNewsImageRou3.setLayoutParams(layoutParams33);

                if (ReadUtils
                        .isRead(context,MapUtil.getValue(map,"fileID"))) {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(R.color.dark_gray));
                } else {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(R.color.new_list_text_color_nomal));
                }
                viewHolderImageNomal.layNewsNomalContext.setOnClickListener(new NewsItemClickListener(viewHolderImageNomal.tvNewsItemTitle, dataList.get(dataPosition), dataPosition));

                viewHolderImageNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));

                viewHolderImageNomal.tvNewsItemCopyright.setVisibility(View.GONE);

                if(!StringUtils.isEmpty(copyrightFlag) && copyrightFlag.equals("1")){
                    applyTextStyle(viewHolderImageNomal.tvNewsItemCopyright);
                }
                break;
            }
            case 7: {
                AppLog.info("SubDetailAdapter", "SubDetailAdapter-TYPES_7-title" + title);
                AppLog.info("SubDetailAdapter", "SubDetailAdapter-TYPES_7-viewHolderBigActive:" + map.toString());
                // Activity, vote and ask rows. An articleType "0" record with an activity start
                // time also lands here, which is why the new three-image style can appear in this
                // branch.
                final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                viewHolderBig.layNewsBigTitle.setVisibility(View.GONE);
                viewHolderBig.tvNewsItemTitle.setText(StringUtils.cleanText(title));
                viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderBig.tvReadCount.setText(readCount);
                String activeEndTime = map.get(activeEndTimeKey);
                String activeStartTime = map.get(activeStartTimeKey);
                String voteStartTime = map.get(voteStartTimeKey);
                String voteEndTime = map.get(voteEndTimeKey);
                String askStartTime = map.get(askStartTimeKey);
                String askEndTime = map.get(askEndTimeKey);
                // As in the normal rows, the new style needs both the flag and articleType "0".
                boolean isNewImageStyle = map.containsKey("isTripleGraph") && map.get("isTripleGraph").equalsIgnoreCase("1");
                if (isNewImageStyle && articleType != null && articleType.equals("0")) {
                    viewHolderBig.old_style_images_layout.setVisibility(View.GONE);
                    viewHolderBig.new_style_images_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.old_style_images_layout.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_images_layout.setVisibility(View.GONE);
                }

                if (isNewImageStyle && articleType != null && articleType.equals("0")) {
                    viewHolderBig.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.new_style_images_1.setAdjustViewBounds(true);
                    // Modes "1" and "2" are handled alike here, and loadImages is respected.
                    if ("1".equals(imageMode) || "2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifQuery : imageQuery))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderBig.new_style_images_1);
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderBig.new_style_images_1);
                                }
                            } else {
                                viewHolderBig.new_style_images_1.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderBig.new_style_images_1.setImageDrawable(placeholder);
                        }
                    } else {
                        viewHolderBig.new_style_images_1.setImageDrawable(placeholder);
                    }

                    viewHolderBig.new_style_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.new_style_images_2.setAdjustViewBounds(true);
                    if ("1".equals(imageMode) || "2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (loadImages) {
                                Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifQuery : imageQuery))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderBig.new_style_images_2);
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderBig.new_style_images_2);
                                }
                            } else {
                                viewHolderBig.new_style_images_2.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderBig.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else {
                        viewHolderBig.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                    }

                    viewHolderBig.new_style_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.new_style_images_3.setAdjustViewBounds(true);
                    if ("1".equals(imageMode) || "2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (loadImages) {
                                Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifQuery : imageQuery))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholder)
                                        .into(viewHolderBig.new_style_images_3);
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderBig.new_style_images_3);
                                }
                            } else {
                                viewHolderBig.new_style_images_3.setImageDrawable(placeholder);
                            }
                        } else {
                            viewHolderBig.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else {
                        viewHolderBig.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                    }
                }

                //活动、投票、提问的状态
                String statusType;
                HashMap<String, String> statusMap;
                String showTime;
                // Status sources are checked in order: activity start, then vote start, then ask
                // start; "null" counts as absent. With none of them, statusMap is null and
                // showTime takes the activity end string. The label then keeps whatever text the
                // layout or an earlier bind of this holder left.
                if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
                    statusType = "active";
                    statusMap = buildLiveStatus(map, "active");
                    showTime = statusMap.get("showTime");
                    // From here on, activeStartTime holds the formatted time left rather than the
                    // raw start string; the waiting label prints it.
                    activeStartTime = showTime;
                } else if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0) {
                    statusType = "vote";
                    statusMap = buildLiveStatus(map, "vote");
                    showTime = statusMap.get("showTime");
                    activeStartTime = showTime;
                } else if (askStartTime == null || "null".equalsIgnoreCase(askStartTime) || askStartTime.length() <= 0) {
                    statusType = "";
                    showTime = activeEndTime;
                    statusMap = null;
                } else {
                    statusType = "ask";
                    statusMap = buildLiveStatus(map, "ask");
                    showTime = statusMap.get("showTime");
                    activeStartTime = showTime;
                }
                viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                if (statusMap != null && !StringUtils.isEmpty(statusMap.get("livingStatus"))) {
                    // Status 0 shows the waiting label with the time to the start. Status 1 shows
                    // the in-progress label with the time to the end, with its own in-progress
                    // text for ask rows. Status 2 shows an ended label chosen by status type.
                    if ("0".equals(statusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                        if(theme.themeGray ==1){
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else if(theme.themeGray ==0){
                            viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else {
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBig.tvNewsItemPublishTime.setText(activeStartTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        }
                    } else if ("1".equals(statusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                        if(theme.themeGray ==1){
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else if(theme.themeGray ==0){
                            viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else {
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBig.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        if ("ask".equalsIgnoreCase(statusType)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
                        }
                    } else if (statusMap.get("livingStatus").equals("2")) {
                        if ("active".equalsIgnoreCase(statusType)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                        } else if ("vote".equalsIgnoreCase(statusType)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                        } else if ("ask".equalsIgnoreCase(statusType)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
                        }
                        if(theme.themeGray ==1){
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else if(theme.themeGray ==0){
                            viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else {
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBig.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        // The time text set just above is hidden right away, so ended rows show no
                        // time.
                        viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else if ("active".equalsIgnoreCase(statusType)) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
                    } else if ("vote".equalsIgnoreCase(statusType)) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
                    } else if ("ask".equalsIgnoreCase(statusType)) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
                    }
                }
                if(!StringUtils.isEmpty(tag)){
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                }else{
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                }
                viewHolderBig.tvNewsItemCopyright.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(copyrightFlag) && copyrightFlag.equals("1")){
                    applyTextStyle(viewHolderBig.tvNewsItemCopyright);
                }
                // With a cover image, sizeScale is 5 only for bigPic 1 and is 3 otherwise. Scale 3
                // pairs with the 720x240 resize and smallPlaceholder, and scale 5 with 720x405 and
                // bigPlaceholder. Reading bigPic here also updates bigPicMode for later rows.
                if(!StringUtils.isEmpty(pic1)) {
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    int sizeScale;
                    if (bigPicMode == 2 || bigPicMode != 1) {
                        sizeScale = 3;
                    } else {
                        sizeScale = 5;
                    }
                    AppLog.info("SubDetailAdapter","SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:"+bigPicMode+",sizeScale:"+sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioUtils.getInstance().getRatioCode(sizeScale));
                    String bigImageUrl = pic1 + ((pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ?
                            (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0")
                            : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp"
                            : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp"));
                    Glide.with(context).load(bigImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .error(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .into(viewHolderBig.imgNewsItemBigImageRou);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderBig.imgNewsItemBigImageRou);
                    }
                }else{
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    int sizeScale;
                    if (bigPicMode != 2 && bigPicMode != 0) {
                        if (bigPicMode == 1) {
                            sizeScale = 5;
                        } else {
                            sizeScale = 0;
                        }
                    } else {
                        sizeScale = 3;
                    }
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioUtils.getInstance().getRatioCode(sizeScale));
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemBigImageRou.setImageDrawable(sizeScale == 3?smallPlaceholder:bigPlaceholder);
                    viewHolderBig.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }
                if(articleType != null && articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                }else{
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                // Here any non-empty audio path shows the audio badge, while the normal rows need
                // an mp3 suffix.
                String audioPath = map.get("音频文件");
                if (audioPath != null && audioPath.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(mp3Bitmap);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(videoBitmap);
                }
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                if (ReadUtils
                        .isRead(context,MapUtil.getValue(map,"fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(R.color.new_list_text_color_nomal));
                }
                viewHolderBig.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(viewHolderBig.tvNewsItemTitle, dataList.get(dataPosition), dataPosition));
                //标签文字颜色
                viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                break;
            }
            case 8: {//订阅号广告
                // Ad rows (articleType "8"). A GIF URL is loaded unchanged. Any other URL gets the
                // 720x240 webp resize and a ratio from the record's sizeScale, which defaults to 3
                // when missing or non-numeric.
                final ViewHolderAd viewHolderAd = (ViewHolderAd) holder;

                viewHolderAd.tvNewsItemTitle.setText(StringUtils.cleanText(title));

                viewHolderAd.vNewsItem.setVisibility(View.VISIBLE);
                viewHolderAd.imgNewsItemImage.setVisibility(View.GONE);
                viewHolderAd.imgNewsItemImageRou.setVisibility(View.VISIBLE);

                if(!StringUtils.isEmpty(imgUrl)) {
                    if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF")) {
                        int ratioType = 3;
                        if(map != null && !StringUtils.isEmpty(MapUtil.getValueOrNull(map,"sizeScale"))){
                            try{
                                ratioType = Integer.parseInt(map.get("sizeScale"));
                            }catch(Exception e){
                                ratioType = 3;
                            }
                        }
                        viewHolderAd.layoutAdRatio.setRatioCusCode(RatioUtils.getInstance().getRatioCode(ratioType));
                        imgUrl +=(imgUrl != null && (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                                : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp";
                    }
                    // GIFs are loaded too, but the ratio step above is skipped for them, so the
                    // ratio frame keeps the code this holder last received.
                    Glide.with(context).load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(smallPlaceholder)
                            .into(viewHolderAd.imgNewsItemImageRou);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderAd.imgNewsItemImageRou);
                    }
                }else{
                    viewHolderAd.imgNewsItemImageRou.setImageDrawable(smallPlaceholder);
                    viewHolderAd.imgNewsItemImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderAd.imgNewsItemImageRou.setAdjustViewBounds(true);
                }
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                // The small-window player is used only for type 11 with the resource flag on.
                // A missing bigPic counts as a value other than 1.
                if(!"1".equals(MapUtil.getValueOrNull(map,"bigPic")) && viewHolderType == 11 && context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer) )  {
                    final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                    viewHolderBig.center_play_icon.setVisibility(View.VISIBLE);
                    viewHolderBig.small_player_layout.setVisibility(View.GONE);
                    viewHolderBig.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolderBig.layNewsItemBigLay.performClick();
                        }
                    });
                    viewHolderBig.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolderBig.layNewsItemBigLay.performClick();
                        }
                    });
                }else if("1".equals(MapUtil.getValueOrNull(map,"bigPic")) && viewHolderType == 11 && context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer) ) {
                    // bigPic 1 with the feature on turns the row into an inline player. A
                    // videoTime above 0 shows a formatted duration. Both videoTime and fileID must
                    // be numeric when present, or Long.valueOf or Integer.valueOf throws.
                    final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                    viewHolderBig.center_play_icon.setVisibility(View.GONE);
                    viewHolderBig.small_player_layout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(dataList.get(dataPosition).get("videoTime")) && Long.valueOf(dataList.get(dataPosition).get("videoTime")) > 0) {
                        viewHolderBig.right_bottom_time.setVisibility(View.VISIBLE);
                        viewHolderBig.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(dataPosition).get("videoTime"))));
                    } else {
                        viewHolderBig.right_bottom_time.setVisibility(View.GONE);
                    }
                    final String videoUrl = dataList.get(dataPosition).get("videoUrl");
                    final int fileIdValue = Integer.valueOf(dataList.get(dataPosition).get("fileID"));
                    final String contentUrl = dataList.get(dataPosition).get("contentUrl");

                    // The cover gets an empty click listener, so a tap on it does nothing here;
                    // playback starts only from controller_stop_play2.
                    viewHolderBig.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    final String playTitle = title;
                    viewHolderBig.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The data index of the row being played is kept in lastViewType for
                            // getLastViewType.
                            lastViewType = dataPosition;
                            // A logged-in user playing an unread video adds a statistics record
                            // tagged with the user id.
                            if (ReaderApplication.getInstace().isLogins && !ReadUtils
                                    .isRead(context, fileIdValue)) {
                                Account account = getAccount();
                                if (account != null) {
                                    StatisticsUtil.getInstance().record("5", "" + account.getUid());
                                }
                            }
                            // The previous player is torn down and its row restored before a new
                            // player is built into this row, so the earlier row gets its cover
                            // back.
                            restoreSmallPlayer();
                            initPlayer(viewHolderBig, playTitle);
                            // With no videoUrl but a contentUrl, the article page is fetched and
                            // the first entry of its videos array supplies the URL. With both
                            // empty, playVideo receives the empty videoUrl.
                            if (StringUtils.isEmpty(videoUrl)&&!StringUtils.isEmpty(contentUrl)){
                                //视频地址为空时从稿件内容中解析
                                HttpManager.getInstance().asyncGet(contentUrl, new DownloadCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if(!StringUtils.isEmpty(result)){
                                            // Parsing starts 19 characters after the start of the
                                            // "var gArticleJson = " marker and runs to the end of
                                            // the page. If the marker is missing, indexOf returns
                                            // -1 and parsing starts at index 18. Any parse failure
                                            // is caught and nothing plays.
                                            String strJson = result.substring(result.indexOf("var gArticleJson = ")+19,result.length());
                                            try {
                                                JSONObject jsonObject = new JSONObject(strJson);
                                                String videoStr = jsonObject.getString("videos");
                                                JSONArray jsonArray = new JSONArray(videoStr);
                                                JSONObject object = new JSONObject(jsonArray.get(0).toString());
                                                String videoUrl1 = object.getString("videoUrl");
                                                // playVideo reads the playerView field when the page
                                                // arrives, which is the player built above unless it
                                                // was cleared meanwhile.
                                                playVideo(playerView, videoUrl1, playTitle);
                                            }catch (Exception e){

                                            }
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFail(String message) {

                                    }
                                });
                            }else{
                                playVideo(playerView,videoUrl,playTitle);
                            }
                        }
                    });
                }else{
                    // Every other big row hides both the inline player layout and the play icon.
                    final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                    viewHolderBig.small_player_layout.setVisibility(View.GONE);
                    viewHolderBig.center_play_icon.setVisibility(View.GONE);
                }
                // An isHidTitle value of "1" hides the title text and shows the hide_title_View
                // layer. The tag then moves to the corner label on a black rounded background.
                boolean isHidTitle = map.containsKey("isHidTitle") && map.get("isHidTitle").equalsIgnoreCase("1");
                // Read here so the image-set badge below stays hidden while inline playback is
                // enabled.
                boolean isSmallWindowOpen = context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer);
                final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;

                viewHolderBig.tvNewsItemTitle.setVisibility(isHidTitle?View.GONE:View.VISIBLE);
                viewHolderBig.hide_title_View.setVisibility(isHidTitle?View.VISIBLE:View.GONE);
                viewHolderBig.layNewsBigTitle.setVisibility(View.GONE);
                String newsItemTitle = StringUtils.cleanText(title);
                viewHolderBig.tvNewsItemTitle.setText(newsItemTitle);

                if(articleType != null && articleType.equals("6")) {
                    viewHolderBig.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                }else{
                    viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }

                viewHolderBig.tvReadCount.setText(readCount);

                // Same rule as the normal rows: topics prefer realPublishTime, and articleType
                // must be non-null.
                if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)){
                    viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
                }else if(!StringUtils.isEmpty(publishTime)){
                    viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
                }
                viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                if(!StringUtils.isEmpty(tag)){
                    if(isHidTitle){
                        viewHolderBig.news_style_angle.setBackgroundDrawable(DrawableUtils.createRoundDrawable(0,Color.BLACK,Color.BLACK,1));
                        viewHolderBig.news_style_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                        viewHolderBig.news_style_angle.setText(tag);
                    }else{
                        viewHolderBig.news_style_angle.setVisibility(View.GONE);
                        viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                        viewHolderBig.tvNewsItemTag.setText(tag);
                        viewHolderBig.news_style_angle.setText(tag);
                    }
                }else{
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                    viewHolderBig.news_style_angle.setVisibility(View.GONE);
                }

                viewHolderBig.tvNewsItemCopyright.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(copyrightFlag) && copyrightFlag.equals("1")){
                    applyTextStyle(viewHolderBig.tvNewsItemCopyright);
                }

                // The living time and reminder start hidden. In the live branch below, the
                // reminder stays hidden for every status, although status 0 still sets its text
                // and click listener.
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                if(articleType!=null&&articleType.equals("3")){
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    if(theme.themeGray ==1){
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                        viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                    }else if(theme.themeGray ==0){
                        viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                        viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                    }else {
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
                    }
                    viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                }else if(articleType!=null&&articleType.equals("6")) {
                    HashMap<String, String> livingStatusMap = buildLiveStatus(map, "living");
                    if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        if(theme.themeGray ==1){
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else if(theme.themeGray ==0){
                            viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else {
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                        }
                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            if(theme.themeGray ==1){
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else if(theme.themeGray ==0){
                                viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else {
                                viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
                            }
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            if (!ReminderUtil.isReminderSet(context, Integer.valueOf(map.get("fileID")))) {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                            } else {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                            }
                            viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder, map));
                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                            if(theme.themeGray ==1){
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else if(theme.themeGray ==0){
                                viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else {
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
                                viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
                            }
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                            viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                            if(theme.themeGray ==1){
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else if(theme.themeGray ==0){
                                viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else {
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
                                viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
                            }
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        } else {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            if(theme.themeGray ==1){
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else if(theme.themeGray ==0){
                                viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                                viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                            }else {
                                viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                                viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                            }
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                        if(theme.themeGray ==1){
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else if(theme.themeGray ==0){
                            viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
                            viewHolderBig.tvNewsItemType.setBackgroundDrawable(key_circle_line);
                        }else {
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                        }
                    }
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                } else {
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                }

                // With a cover image, sizeScale defaults to 5 and becomes 3 only for bigPic 2. So
                // a row with bigPic 0 requests 720x405 here, while an activity row with bigPic 0
                // requests 720x240.
                if(!StringUtils.isEmpty(pic1)) {
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    int sizeScale = 5;
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    if(bigPicMode == 2){
                        sizeScale =  3;
                    }
                    AppLog.info("SubDetailAdapter","SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:"+bigPicMode+",sizeScale:"+sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioUtils.getInstance().getRatioCode(sizeScale));
                    // pic1 is extended in place with the resize query. Nothing later in this bind
                    // reads the bare URL.
                    pic1 += (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ?
                            (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0")
                            : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp"
                            : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp");
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    Glide.with(context).load(pic1)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .error(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .into(viewHolderBig.imgNewsItemBigImageRou);

                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderBig.imgNewsItemBigImageRou);
                        ImageGrayUtils.grayImage(viewHolderBig.imgNewsItemBigImageRou);
                    }
                }else{
                    // Same fallback sizing as the activity rows: bigPic 0 or 2 gives 3, 1 gives 5,
                    // and any other number gives 0.
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    int sizeScale;
                    if(bigPicMode != 2 && bigPicMode != 0){
                        if(bigPicMode == 1){
                            sizeScale = 5;
                        }else{
                            sizeScale = 0;
                        }
                    }else{
                        sizeScale = 3;
                    }
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioUtils.getInstance().getRatioCode(sizeScale));

                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemBigImageRou.setImageDrawable(sizeScale == 3?smallPlaceholder:bigPlaceholder);
                    viewHolderBig.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }

                // The image-set badge shows only while the small-window player feature is off.
                if(articleType != null && articleType.equals("2") && !isSmallWindowOpen) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                }else{
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                String audioPath = map.get("音频文件");
                if (audioPath != null && audioPath.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(mp3Bitmap);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(videoBitmap);
                }

                if (ReadUtils
                        .isRead(context,MapUtil.getValue(map,"fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(R.color.new_list_text_color_nomal));
                }

                if (!StringUtils.isEmpty(articleType) && articleType.equals("3")){
                    if (ReadUtils
                            .isRead(context, MapUtil.getValue(map,"fileID"))) {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(R.color.dark_gray));
                    } else {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(R.color.new_list_text_color_nomal));
                    }
                }

                viewHolderBig.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(viewHolderBig.tvNewsItemTitle, dataList.get(dataPosition), dataPosition));
                //标签文字颜色
                viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                break;
            }
            case 16: {
                // Builds a ViewPagerGridView over the sub-columns with columnCount and 2 as its
                // layout arguments. A holder that already has a child keeps its first grid, and
                // the newly built one is dropped. With no sub-columns the gallery area is hidden.
                if (subColumns != null && subColumns.size() > 0) {
                    ViewPagerGridView gallery = new ViewPagerGridView(context,subColumns,columnCount,2);
                    ViewHolderSubColumn subHolder = (ViewHolderSubColumn)holder;
                    if(subHolder.layoutGallery.getChildCount() < 1) {
                        subHolder.layoutGallery.addView(gallery);
                    }
                }else{
                    ViewHolderSubColumn subHolder = (ViewHolderSubColumn)holder;
                    subHolder.layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Item ids are the adapter positions, so an item's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hook called by NewsItemClickListener before navigation; it does nothing in this class, nor
     * does markItemRead below.
     */
    public void markPositionRead(int position) {
    }

    public void markItemRead(HashMap hashMap) {
    }

    /**
     * Shared by type 7 and types 9–15 across three layouts, so each of those layouts must contain
     * every bound id or ButterKnife fails while binding. A root tap reports getAdapterPosition,
     * the adapter row rather than the data index.
     */
    class ViewHolderBig extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.item_sub_home_big_title_lay)
        LinearLayout layNewsBigTitle;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @Bind(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.player_layout)
        RelativeLayout player_layout;      //小播放窗口父布局

        @Bind(R.id.small_player_layout)
        RelativeLayout small_player_layout;      // 视频播放view

        @Bind(R.id.video_top_layout)
        RelativeLayout video_top_layout;          // 释放播放控制

        @Bind(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;       // 释放播放控制

        @Bind(R.id.videoplayer_title)
        TypefaceTextView videoplayer_title;     // 播放标题

        @Bind(R.id.center_play_icon)
        ImageView center_play_icon;              // 中间播放按钮

        @Bind(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;            // 底部进度条

        @Bind(R.id.hide_title_View)
        View hide_title_View;                    // 隐藏弹窗层

        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;      // 最后一行 时间

        @Bind(R.id.news_style_angle)
        TypefaceTextView news_style_angle;

        @Bind(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;      // 老样式布局

        @Bind(R.id.new_style_images_layout)
        LinearLayout new_style_images_layout;      // 新样式布局
        @Bind(R.id.new_style_images_1)
        RoundImageView new_style_images_1;      // 新样式左边图
        @Bind(R.id.new_style_images_2)
        RoundImageView new_style_images_2;      // 新样式中间图
        @Bind(R.id.new_style_images_3)
        RoundImageView new_style_images_3;      // 新样式右边图

        public ViewHolderBig(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null){
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for image-set rows (type 2). A root tap reports the adapter position to
     * itemClickListener.
     */
    class ViewHolderImageNomal extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_sub_home_nomal_title_lay)
        LinearLayout layNewsNomalTitle;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.item_sub_home_nomal_context_lay)
        LinearLayout layNewsNomalContext;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.img_read_count)
        ImageView imgReadCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_time_ico)
        ImageView imgTimeIco;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.img_comment_count)
        ImageView imgCommentCount;
        @Bind(R.id.imagelist_count)
        TextView imagelistCount;
        @Bind(R.id.image_station)
        LinearLayout imageStation;
        @Bind(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;      // 老样式布局
        @Bind(R.id.new_style_images_layout)
        LinearLayout new_style_images_layout;      // 新样式布局
        @Bind(R.id.new_style_images_1)
        RoundImageView new_style_images_1;      // 新样式左边图
        @Bind(R.id.new_style_images_2)
        RoundImageView new_style_images_2;      // 新样式中间图
        @Bind(R.id.new_style_images_3)
        RoundImageView new_style_images_3;      // 新样式右边图
        @Bind(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @Bind(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @Bind(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;

        public ViewHolderImageNomal(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null){
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for small types 1 and 3–6. It binds three parallel view sets from one layout: the
     * single-image include, the old three-image include with the _1 labels, and the new-style
     * bottom bar with the _11 labels. onBindViewHolder shows one set per record.
     */
    class ViewHolderNomal extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @Bind(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @Bind(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;

        @Bind(R.id.sa_img_news_image_right_rou)        // 嵌套布局
        ImageView saImgNewsImageRightRou;

        @Bind(R.id.sa_img_news_round_image1)        // 嵌套布局
        ImageView saImgNewsImageRou1;

        @Bind(R.id.sa_img_news_round_image2)        // 嵌套布局
        ImageView saImgNewsImageRou2;

        @Bind(R.id.sa_img_news_round_image3)        // 嵌套布局
        ImageView saImgNewsImageRou3;

        @Bind(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;

        @Bind(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;



        @Bind(R.id.item_sub_home_nomal_title_lay)
        LinearLayout layNewsNomalTitle;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.news_list_nomal_par_lay)
        LinearLayout layNewsNomalContext;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.readCount_ico)
        ImageView readCountIco;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;


        @Bind(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;                 //  语频

        @Bind(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;         // 语频

        @Bind(R.id.tv_comment_count_1)
        TextView tvCommentCount1;                // 语频

        @Bind(R.id.tv_read_count_1)
        TextView tvReadCount1;                   // 语频

        @Bind(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;               // 语频

        @Bind(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;           // 语频

        @Bind(R.id.ll_videoplayer)
        LinearLayout ll_videoplayer;           // 语频

        @Bind(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;

        // 组图动画
        @Bind(R.id.new_style_images_layout)
        LinearLayout new_style_images_layout;      // 新样式布局

        @Bind(R.id.new_style_images_1)
        RoundImageView new_style_images_1;      // 新样式左边图
        @Bind(R.id.new_style_images_2)
        RoundImageView new_style_images_2;      // 新样式中间图
        @Bind(R.id.new_style_images_3)
        RoundImageView new_style_images_3;      // 新样式右边图

        @Bind(R.id.newstyle_bottom_layout)
        LinearLayout newstyle_bottom_layout;      // 新样式底部布局

        @Bind(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;      // 顶部老样式布局

        @Bind(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;

        @Bind(R.id.three_imgs_title)
        TypefaceTextView three_imgs_title;      // 组图标题

        @Bind(R.id.tv_news_item_publish_time_11)
        TextView tvNewsItemPublishTime11;       // 底部组图右侧发表时间

        @Bind(R.id.tv_comment_count_11)
        TextView tvCommentCount11;              // 底部组图右侧留言数量

        @Bind(R.id.tv_read_count_11)
        TextView tv_read_count_11;              // 底部组图右侧阅读数量

        @Bind(R.id.tv_news_item_copyright_11)
        TextView tvNewsItemCopyright11;

        @Bind(R.id.tv_news_item_tag_11)
        TextView tvNewsItemTag11;

        @Bind(R.id.img_news_item_tag_11)
        ImageView imgNewsItemTag11;

        @Bind(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;




        public ViewHolderNomal(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null){
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }



    /**
     * Holder for the sub-column grid row. It has no click handling of its own.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;                      // 区域容器 区域3

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for ad rows. layoutAdRatio takes its ratio code from the record's sizeScale.
     */
    static  class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.news_list_ad_item_v)
        View vNewsItem;

        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Toggles a live-start reminder for one record. The click handler checks the current reminder
     * state on each tap and updates the button text and a toast to match.
     */
    public class ReminderClickListener implements View.OnClickListener {
        Date alarmTime;
        TextView reminderView;
        HashMap<String, String> eventData;

        public ReminderClickListener(TextView reminderView, HashMap<String, String> eventData) {
            this.reminderView = reminderView;
            this.eventData = eventData;
            // The alarm time is parsed once, when the listener is created at bind time, from the
            // live start key in yyyy-MM-dd HH:mm form.
            alarmTime = DateUtils.stringToDate(eventData.get(liveStartTimeKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            // The same bean is built whether a reminder is being added or removed. fileID and
            // linkID are parsed as ints, and non-numeric text throws NumberFormatException.
            ReminderBean reminderBean = new ReminderBean();
            reminderBean.setFileId(Integer.valueOf(eventData.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(eventData.get("linkID")));
            reminderBean.setTitle(eventData.get("title"));
            reminderBean.setAlarm(alarmTime.getTime());
            // The state is checked again at tap time, so a reminder added or removed since the
            // bind is still detected.
            if (!ReminderUtil.isReminderSet(context, Integer.valueOf(eventData.get("fileID")))) {
                // remind two minutes before the live starts
                ReminderUtil.addReminder(context, reminderBean, alarmTime.getTime() - 60 * 1000 * 2);
                // Adding updates both the scheduled alarm and the ReminderManager list; the else
                // branch removes it from both.
                ReminderManager.getInstance().add(reminderBean);
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderManager.getInstance().remove(reminderBean);
                ReminderUtil.cancelReminder(context, reminderBean);
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * Opens the detail screen for a tapped record. It writes columnFullColumn and logourl into the
     * record map itself, so the entry in dataList keeps those keys afterwards.
     */
    public class NewsItemClickListener implements View.OnClickListener {
        int position;
        TextView colorView;
        HashMap<String, String> itemData;

        public NewsItemClickListener(TextView colorView, HashMap<String, String> itemData, int position) {
            this.colorView = colorView;
            this.itemData = itemData;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The read hooks run first, then the refresh flag and the title recolor, then routing.
            // Recoloring to dark gray shows the read state before the next bind checks ReadUtils
            // again.
            markItemRead(itemData);
            markPositionRead(position);
            // This static flag is set on every tap, whatever the article type.
            NewsViewPagerFragment.shouldRefresh = true;
            String articleType = MapUtil.getString(itemData, "articleType");
            if (colorView != null) {
                colorView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String strAskStartTime = itemData.get(askStartTimeKey);
            if (articleType != null) {
                String columnFullName = "";
                // columnName is used when set, otherwise the column's full node name, otherwise an
                // empty string.
                if (!StringUtils.isEmpty(columnName)){
                    columnFullName = columnName;
                }else if (!StringUtils.isEmpty(column.getFullNodeName())){
                    columnFullName = column.getFullNodeName();
                }
                itemData.put("columnFullColumn", columnFullName);
                itemData.put("logourl", columnTitle);
                // Routing by articleType: "4" with an ask start opens question detail, and "4"
                // otherwise opens a link. "0" and "7" open news detail with selectedPosition. "1"
                // opens video, "2" images, "3" special, "6" live and "8" a link. Any other type
                // opens nothing.
                if (articleType.equalsIgnoreCase("4") && strAskStartTime != null && !"null".equalsIgnoreCase(strAskStartTime) && strAskStartTime.length() > 0) {
                    ArticleLauncher.gotoQuestionDetail(context, itemData);
                } else if (articleType.equalsIgnoreCase("0")) {
                    ArticleLauncher.gotoNewsDetail(context, itemData, selectedPosition);
                } else if (articleType.equalsIgnoreCase("2")) {
                    ArticleLauncher.gotoImageDetail(context, itemData);
                } else if (articleType.equalsIgnoreCase("1")) {
                    ArticleLauncher.gotoVideoDetail(context, itemData, selectedPosition);
                } else if (articleType.equalsIgnoreCase("3")) {
                    ArticleLauncher.gotoSpecialDetail(context, itemData);
                } else if (articleType.equalsIgnoreCase("4")) {
                    ArticleLauncher.gotoLinkDetail(context, itemData, articleType);
                } else if (articleType.equalsIgnoreCase("6")) {
                    ArticleLauncher.gotoLiveDetail(context, itemData);
                } else if (articleType.equals("7")) {
                    ArticleLauncher.gotoNewsDetail(context, itemData, selectedPosition);
                }else if (articleType.equals("8")) {
                    ArticleLauncher.gotoLinkDetail(context, itemData, articleType);
                }
                AppLog.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemData);
                // Every tap with a non-null articleType is tracked with the column name and
                // fileID, even when no screen was opened.
                StatisticsManager.getInstance().trackArticleClick(columnFullName, MapUtil.getString(itemData, "fileID"));
            }
        }
    }

}
