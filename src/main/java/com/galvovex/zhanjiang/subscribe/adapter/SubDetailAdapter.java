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
import com.galvovex.newaircloudCommon.log.AppLog;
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

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private Context context;

    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> headItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> adItems = new ArrayList<>();
    public ArrayList<NewColumn> newColumnList;
    public int columnType;
    private Drawable leftPlaceholder;
    private Drawable bigPlaceholder;
    private Drawable adPlaceholder;
    private Drawable leftDrawable;
    private Drawable cornerBitmapLeft;
    private Drawable cornerBitmapRight;
    /**
     * Defaults to the first item.
     */
    public int selectedPosition = 0;
    private String columnTitle = "";
    private Column column;
    private int bigPicMode = 0;
    /**
     * Overridden by "showCols" in the column keyword JSON.
     */
    private int columnCount = 4;//显示行列数
    private String imageSuffix;
    private String gifSuffix;
    private int defaultImageRes;
    private int screenWidth;
    private String currentPlayUrl;

    private String liveStartTimeKey = "直播开始时间";
    private String endTimeKey = "直播结束时间";
    private String activeStartTimeKey = "活动开始时间";
    private String activeEndTimeKey = "活动结束时间";
    private String voteStartTimeKey = "投票开始时间";
    private String voteEndTimeKey = "投票结束时间";
    private String askStartTimeKey = "提问开始时间";
    private String askEndTimeKey = "提问结束时间";

    /**
     * Obtained with the application context, so it does not hold on to the activity.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private boolean showReadCount = true;
    private boolean initialized = true;
    private boolean showPublishTime = true;
    private String gifQuery;
    private String imageQuery;
    private float threeImageRatio;
    private String imageMode = "1";
    private boolean autoPlayEnabled = false;
    private boolean hideReadCount = false;
    private boolean isLeftImage = true;
    private Drawable placeholder;
    private ViewHolderBig bigViewHolder;
    /**
     * Horizontal padding in dp, subtracted before the width is split among the three images.
     */
    private int paddingDp = 28;
    private int itemWidth;
    private int itemHeight;
    public ItemClickListener itemClickListener = null;
    private boolean isWifi = true;
    private int playerSize;
    private AliyunVodPlayerView playerView;
    private int liveShowVideo;
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Starts at -1, which no view type uses, so the first item never matches it.
     */
    private int lastViewType = -1;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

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
        // An empty keyword, or one that does not parse as JSON, leaves columnCount at 4 and
        // hideReadCount at false.
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    columnCount = jsonObject.getInt("showCols");//具体显示行列数
                }
                // Both keys are read inside one try block. If "hideReadCount" is missing or not an
                // int, the exception is swallowed. A "showCols" value read just before it is kept,
                // but hideReadCount stays false.
                if (1 == jsonObject.getInt("hideReadCount")) {//1不显示阅读量
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }

        try {
            // A non-numeric resource value leaves liveShowVideo at 0.
            String isLivingShowVideoStr = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
            liveShowVideo = Integer.parseInt(isLivingShowVideoStr);
        } catch (Exception e) {
        }

        imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);

        // Runs after dataList is assigned and before the display flags are computed. It receives
        // the same list instance the adapter holds.
        splitItems(arrayList);
        String isShowReadCount = context.getString(R.string.isShowReadCount);
        String isShowLiveReadCount = context.getString(R.string.isShowLiveReadCount);
        // Precedence for read counts: the global theme flag first, then the per-column showColRead
        // "1", then the string resources. A resource value of "0" hides the count; empty or any
        // other value shows it. initialized follows the same rule for the live read count
        // resource.
        if (theme != null && theme.isHideAllReadCount) {//全部隐藏
            showReadCount = false;
            initialized = false;
        } else if (theme != null && !theme.isHideAllReadCount) {//各栏目单独配置
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {//栏目设置隐藏阅读量
                showReadCount = false;
                initialized = false;
            } else {
                showReadCount = StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0");
                initialized = StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0");
            }
        } else {
            // hideReadCount from the column keyword is only consulted on this path, where theme is
            // null. When theme is present, the theme and column flags decide alone.
            showReadCount = (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) && !hideReadCount;
            initialized = (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) && !hideReadCount;
        }

        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        // Publish time uses the same precedence as read counts: the global theme flag, then the
        // column's showColPubTime "1", then the isShowPublishTime resource.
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
        String leftImageShowNormalRatio = context.getResources().getString(R.string.leftImageShowNormalRatio);
        // Only the exact strings "1.3334" and "1.7778" select a layout. Any other value falls back
        // to the 4:3 (240x180) resize query and the left placeholder.
        if (leftImageShowNormalRatio.equals("1.3334")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            defaultImageRes = R.drawable.new_list_nomal_item_image_left;
            // A themed placeholder is used only when the theme names one and the cached bitmap
            // file already exists on disk. Otherwise the bundled drawable is used.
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
        // isLeftImage is true only when the resource is exactly "0".
        isLeftImage = newListImageIsLeft.equals("0");
        // The same file checks run again for each placeholder. They run in this order because
        // leftDrawable and bigPlaceholder must be assigned before the three-image block below
        // picks one of them as placeholder.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md169.png").exists()) {
            bigPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md169.png"));
        } else {
            bigPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_big);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md31.png").exists()) {
            adPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md31.png"));
        } else {
            adPlaceholder = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_ad);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.dir + "/bitmap_md43.png").exists()) {
            leftDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.dir + "/bitmap_md43.png"));
        } else {
            leftDrawable = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left);
        }
        cornerBitmapLeft = context.getResources().getDrawable(R.drawable.icon_sub_voice);
        cornerBitmapRight = context.getResources().getDrawable(R.drawable.icon_sub_video);

        // The network type is sampled once at construction, and only when the theme enables the
        // Wi-Fi check. It is not refreshed when the connection changes later.
        if (theme != null && theme.isWiFi) {
            isWifi = NetworkUtils.isWifi(context);
        } else {
            isWifi = true;
        }

        // screenWidth is the usable display width in pixels, taken from the hosting activity. This
        // is why the context passed in must be an Activity; the cast on the first line fails
        // otherwise.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        AppLog.debug("SubDetailAdapter", "SubDetailAdapter-displayWith-" + screenWidth);
        // Float.valueOf throws on a non-numeric resource, and the exception is not caught here.
        // The same string also selects the query suffix below.
        threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));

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
        // The int cast truncates rather than rounds.
        itemHeight = (int) (itemWidth / threeImageRatio);
        AppLog.debug("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + itemWidth + "，" + "listThreeImageHeightPx：" + itemHeight);
        // playerSize receives a color value. themeGray 1 gives the grey color, 0 parses
        // theme.themeColor, and any other value gives the bundled theme color. This line reads
        // theme without a null check, unlike the blocks above.
        if (theme.themeGray == 1) {
            playerSize = context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            // Color.parseColor throws IllegalArgumentException if themeColor is not a valid color
            // string.
            playerSize = Color.parseColor(theme.themeColor);
        } else {
            playerSize = context.getResources().getColor(R.color.theme_color);
        }
    }

    /**
     * Expects brightness in 0..255, mapped onto the window's 0..1 scale. For example, 128 becomes
     * about 0.502.
     */
    private void setWindowBrightness(int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        // The new brightness takes effect only after the modified attributes are set back on the
        // window.
        window.setAttributes(lp);
    }
}
