package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ImageGrayUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.common.RatioUtils;
import com.galvovex.zhanjiang.common.ReadUtils;
import com.galvovex.zhanjiang.common.StatisticsUtil;
import com.galvovex.zhanjiang.common.reminder.ReminderUtil;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.DrawableUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.view.RatioFrameLayout;
import com.galvovex.zhanjiang.widget.ViewPagerGridView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**播放器*/
    private AliyunVodPlayerView playerView;
    //订阅栏目列表
    public ArrayList<NewColumn> subColumns;
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();//新闻数据
    //大图模式，取自稿件的 bigPic
    private int bigPicMode = 0;
    //栏目列数
    private int columnCount = 4;
    private String activeStartTimeKey = "活动开始时间";
    private String activeEndTimeKey = "活动结束时间";
    private String voteStartTimeKey = "投票开始时间";
    private String voteEndTimeKey = "投票结束时间";
    private String askStartTimeKey = "提问开始时间";
    private String askEndTimeKey = "提问结束时间";
    /**订阅号列表是否显示阅读量*/
    private boolean showReadCount = true;
    /**直播稿件是否显示阅读量*/
    private boolean showLiveReadCount = true;
    /**订阅号列表是否显示日期*/
    private boolean showPublishTime = true;
    /**列表图片模式：1、2 时加载图片*/
    private String imageMode = "1";
    private boolean autoPlayEnabled = false;
    /**图片显示在左侧（true）或右侧*/
    private boolean isLeftImage = true;
    /**是否加载列表图片*/
    private boolean loadImages = true;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /** 上一个播放的列表position*/
    private int lastViewType = -1;
    private Activity activity;
    private Context context;
    //栏目布局类型，同时作为数据下标的偏移
    public int columnType;
    private Column column;
    /**直播预告提醒按钮的显示模式，为 0 时显示*/
    private int reminderMode;
    /**左右图的图片地址后缀*/
    private String imageSuffix;
    private String gifSuffix;
    /**左右图无图时的默认图片*/
    private int defaultImageRes;
    /**左右图占位图*/
    private Drawable leftPlaceholder;
    /**大图占位图*/
    private Drawable bigPlaceholder;
    private Drawable smallPlaceholder;
    private Drawable rightPlaceholder;
    /**音频、视频角标*/
    private Drawable cornerBitmapLeft;
    private Drawable cornerBitmapRight;
    /**三图的图片地址后缀*/
    private String imageQuery;
    private String gifQuery;
    /**三图占位图*/
    private Drawable placeholder;
    /**三图模式下单张图片的宽度*/
    private int itemWidth;
    /**三图模式下单张图片的高度*/
    private int itemHeight;

    /**
     * 订阅栏目布局，内部放置 ViewPagerGridView
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;//布局
        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 订阅号新闻广告
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_news_item_title)// 订阅号标题
        TextView tvNewsItemTitle;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.news_list_ad_item_v)
        View vNewsItem;
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int tempPosition = position;
        final int viewHolderType = getItemViewType(position);

        // One outlined rounded background is built per bind and shared by every type label in this
        // row. It has a 30 px corner radius and a 1 px stroke, gray when themeGray is 1 and the
        // theme color otherwise.
        final GradientDrawable key_circle_line = new GradientDrawable();
        key_circle_line.setCornerRadius(30);

        // The corner icons are turned into bitmaps again on every bind. mp3Bitmap and videoBitmap
        // below wrap them as backgrounds for the audio and video badges.
        Bitmap leftBitmap = BitmapUtils.drawableToBitmap(cornerBitmapLeft);//音频
        Bitmap rightBitmap = BitmapUtils.drawableToBitmap(cornerBitmapRight);//视频
        if(theme.themeGray == 1){
            key_circle_line.setStroke(1,context.getResources().getColor(R.color.one_key_grey));
        }else{
            // Color.parseColor throws IllegalArgumentException if themeColor is not a valid color
            // string, so theme.themeColor must be set whenever themeGray is not 1.
            key_circle_line.setStroke(1,Color.parseColor(theme.themeColor));
        }
        BitmapDrawable mp3Bitmap = new BitmapDrawable(leftBitmap);
        BitmapDrawable videoBitmap = new BitmapDrawable(rightBitmap);
        // With auto-play on and a sub-column grid present, the grid and one more leading row come
        // before the news rows, so two positions are taken off. For example, columnType 2 at
        // position 5 gives tempPosition 3 and, after adding columnType, dataPosition 5.
        if (columnType > 0 && autoPlayEnabled && subColumns != null && subColumns.size() >0 && position >= 2){
            tempPosition = position - 2;
        }
        // When columnType is 0, only one leading row is taken off, and only when tempPosition is
        // above 0. For example, position 3 gives tempPosition 2, so dataPosition is 2.
        if (columnType == 0 && autoPlayEnabled && subColumns != null && subColumns.size() >0 && tempPosition > 0){
            tempPosition -= 1;
        }
        // With no sub-columns but columnType above 0, one leading row still comes before the data.
        // For example, columnType 3 at position 4 gives tempPosition 3 and dataPosition 6.
        if (subColumns == null || subColumns.size() <=0){
            if (columnType > 0){
                tempPosition -= 1;
            }
        }
        //数据下标
        final int dataPosition = tempPosition + columnType;
        HashMap<String, String> map = null;
        // A position past the end of dataList leaves map null. Every case below except 8 and 16
        // reads map without a null check, so those view types need dataPosition inside dataList.
        if(dataList.size() > dataPosition){
            map = dataList.get(dataPosition);
        }

        String title = null,tag = null,publishTime = null,readCount = null,pic1 = null,pic2 = null,pic3 = null,imgUrl = null;
        String articleType = null;
        String copyrightFlag = null;
        String realPublishTime = null;
        if(map !=null){
            // Type "6" articles count participants instead of readers, so the suffix below
            // switches from people_read to people_join.
            String articleNum = "6";
            String fileId = map.get("fileID");
            title = map.get("title");
            tag = map.get("tag");
            // Tags are cut to their first 6 chars so the badge keeps a fixed width. For example, a
            // 9-char tag shows only its first 6.
            if (tag != null && tag.length() > 6) {
                //截短为6个字符
                tag = tag.substring(0, 6);
            }
            publishTime = map.get("publishTime");
            // An empty or missing publishTime becomes null, so every later isEmpty check treats it
            // as absent and leaves the old text in place.
            if (publishTime != null && !publishTime.equals("")) {
                publishTime = DateUtils.formatDate(publishTime);
            } else {
                publishTime = null;
            }
            realPublishTime = map.get("realPublishTime");
            // realPublishTime is shown in place of publishTime only for type "3" rows, and only
            // when it is not empty.
            if (realPublishTime != null && !realPublishTime.equals("")) {
                realPublishTime = DateUtils.formatDate(realPublishTime);
            } else {
                realPublishTime = null;
            }
            if(map.containsKey("isCopyright")) {
                copyrightFlag = map.get("isCopyright");
            }
            pic1 = map.get("pic1");
            pic2 = map.get("pic2");
            pic3 = map.get("pic3");
            imgUrl = map.get("imgUrl");
            articleType = map.get("articleType");
            String countClick = null;
            if (!StringUtils.isEmpty(map.get("countClick"))) {
                countClick = map.get("countClick");
                // countClick must be a plain integer string. Any other value throws
                // NumberFormatException out of this bind.
                int count = Integer.parseInt(countClick.toString());
                // Only counts strictly above 10000 switch to the 万 form, so exactly 10000 shows as
                // "10000" with its suffix.
                if (count > 10000) {//大于一万
                    //处理成 x.x万的格式
                    //保留小数点后一位，四舍五入
                    if(articleNum.equals(articleType)){
                        // The count is scaled by 0.0001 and rounded half-up to one decimal. For
                        // example, 12345 becomes 1.2345, which shows as "1.2万", and 15550 shows as
                        // "1.6万".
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

        // View types 1 and 3 to 6 share the normal-row holder, 2 is the image-row holder, 7 is the
        // activity/vote/ask big card, 8 is the ad, 9 to 15 are big-image cards, and 16 is the
        // sub-column grid.
        switch (viewHolderType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {

                final ViewHolderNomal viewHolderNomal = (ViewHolderNomal) holder;

                // Views that are reset first here are the ones later branches only turn on.
                // Recycled holders would otherwise keep them from an earlier row.
                viewHolderNomal.ll_videoplayer.setVisibility(View.GONE);
                viewHolderNomal.layNewsNomalTitle.setVisibility(View.GONE);
                viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                viewHolderNomal.tvNewsItemTitle1.setVisibility(View.VISIBLE);
                //是否为三图模式
                boolean isNewImageStyle = map.containsKey("isTripleGraph") && map.get("isTripleGraph").equalsIgnoreCase("1");
                // The new three-image layout is used only for plain articles (type "0"). Other
                // types marked triple-graph still get the old layout, but the three new-style
                // image views below are still loaded for them.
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
                    viewHolderNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.new_style_images_1.setAdjustViewBounds(true);
                    //三图模式
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                // GIF URLs get gifQuery, and all others get imageQuery. The suffix
                                // test is case-sensitive, so only ".gif" and ".GIF" count, not
                                // ".Gif".
                                if (pic1 != null && (pic1.endsWith(".gif")|| pic1.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic1+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                }
                                // Graying runs right after the load is queued, so it applies to
                                // the view rather than waiting for the loaded bitmap.
                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_1);
                                }
                            } else {
                                // With loadImages off, the placeholder is set directly, so a
                                // recycled view never keeps an earlier row's picture.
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                }

                                if (theme.themeGray == 1) {
                                    ImageGrayUtils.grayImage(viewHolderNomal.new_style_images_2);
                                }
                            } else {
                                viewHolderNomal.new_style_images_2.setImageDrawable(placeholder);
                            }
                        } else {
                            // The second and third slots fall back to a fixed drawable resource
                            // instead of the shared placeholder when their URL is empty.
                            viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (loadImages) {
                                if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                    Glide.with(context).load(pic2+gifQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                // The old three-image row is used only for type "0" articles that are not
                // triple-graph and have all three of pic1, pic2 and pic3. Any other row falls
                // through to the single left/right image layout.
                if(articleType !=null && articleType.equals("0") &&!isNewImageStyle &&
                        !StringUtils.isEmpty(pic1) &&!StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)){
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    if("1".equals(imageMode)){
                        viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic1)) {
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            } else {
                                Glide.with(context).load(pic1+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            }
                            if (theme.themeGray == 1) {
                                ImageGrayUtils.grayImage(viewHolderNomal.saImgNewsImageRou1);
                            }
                        }else{
                            // In mode "1" an empty slot is hidden. In mode "2" it keeps its place
                            // and shows the placeholder.
                            viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
                        }
                    }else if("2".equals(imageMode)){
                        viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(pic1)) {
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou1);
                            } else {
                                Glide.with(context).load(pic1+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                    // Every slot gets the same fixed itemWidth by itemHeight size. The first two
                    // get a 6 dp right margin, and the last gets none, so the gaps fall only
                    // between images.
                    LinearLayout.LayoutParams layoutParams1 = new  LinearLayout.LayoutParams(itemWidth, itemHeight);
                    layoutParams1.rightMargin = DensityUtils.dp2px(context,6f);
                    viewHolderNomal.saImgNewsImageRou1.setLayoutParams(layoutParams1);

                    if("1".equals(imageMode)){
                        if(!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))) {
                                Glide.with(context).load(pic2+gifQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou2);
                            } else {
                                Glide.with(context).load(pic2+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou2);
                            } else {
                                Glide.with(context).load(pic2+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou3);
                            } else {
                                Glide.with(context).load(pic3+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
                                        .into(viewHolderNomal.saImgNewsImageRou3);
                            } else {
                                Glide.with(context).load(pic3+imageQuery)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                    // titleView records which title TextView is active, so the click listener can
                    // act on the title that is actually showing.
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
                    // Live articles (type "6") follow showLiveReadCount, and all other types
                    // follow showReadCount.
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
                    // Publish time text is set only when it is present and enabled. Otherwise the
                    // view keeps whatever text it had before, and only its visibility is set
                    // below.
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

                    // The audio field name is a Chinese key in the row map. Only paths longer than
                    // 3 chars whose last 3 chars are "mp3" in any case get the audio badge.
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
                        // Rows without an audio path get the video badge background, but its
                        // visibility is left as set by the type "2" check above.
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
                    // Read items get the dark gray title color. MapUtil.getValue feeds the fileID
                    // to ReadUtils.isRead.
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
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(isNewImageStyle?View.GONE:View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    // The left or right image container is chosen by isLeftImage, and both are
                    // hidden in the triple-graph layout, which draws its own images.
                    viewHolderNomal.flNewsListNomalLeftImage.setVisibility(isLeftImage&&!isNewImageStyle?View.VISIBLE:View.GONE);
                    viewHolderNomal.flNewsListNomalRightImage.setVisibility(isLeftImage||isNewImageStyle?View.GONE:View.VISIBLE);
                    viewHolderNomal.saImgNewsImageRou.setVisibility(isLeftImage&&!isNewImageStyle?View.VISIBLE:View.GONE);
                    viewHolderNomal.saImgNewsImageRightRou.setVisibility(isLeftImage||isNewImageStyle?View.GONE:View.VISIBLE);
                    // The single-image branch uses imageSuffix and gifSuffix with leftPlaceholder,
                    // not the three-image query strings.
                    if("1".equals(imageMode)){
                        if(!StringUtils.isEmpty(pic1)) {
                            (isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                Glide.with(context).load(pic1+gifSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(leftPlaceholder)
                                        .into((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            } else {
                                Glide.with(context).load(pic1+imageSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(leftPlaceholder)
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
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(leftPlaceholder)
                                        .into((isLeftImage?viewHolderNomal.saImgNewsImageRou:viewHolderNomal.saImgNewsImageRightRou));
                            } else {
                                Glide.with(context).load(pic1+imageSuffix)
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(leftPlaceholder)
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


                    // articleType is dereferenced without a null check here, so a row with no
                    // articleType throws at this line.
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

                    // audioPath was read earlier in this same branch. Here it drives the badge on
                    // the single-image row.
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

                    // The live time line is hidden by default and shown again only for type "6"
                    // rows that have a live status.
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
                        // The status map gives "showTime" and "livingStatus". An empty
                        // livingStatus falls to the generic live label.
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
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                                try {
                                    // A livingStatus that cannot be parsed stays -1 and takes the
                                    // generic live label branch.
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            // Status 0 is not yet started, 1 is running, 2 has ended, and any
                            // other value gets the generic live label.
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
                                // The reminder button shows only when reminderMode is 0. Its side
                                // follows isLeftImage.
                                if (reminderMode == 0) {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // fileID must be an integer string, or Integer.valueOf throws
                                // NumberFormatException. The button text shows whether a reminder
                                // is already set for this item.
                                if (!ReminderUtil.isReminderSet(context, Integer.valueOf(map.get("fileID")))) {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (isLeftImage?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, map));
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
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        // Live and topic rows show their type label in place of the tag and
                        // publish time.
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
                // The listener takes the map from dataList again, so dataPosition must be a valid
                // index even though map was checked above.
                viewHolderNomal.layNewsNomalContext.setOnClickListener(new NewsItemClickListener(titleView, dataList.get(dataPosition), dataPosition));
                //标签文字颜色
                viewHolderNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                viewHolderNomal.tvNewsItemTag1.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                viewHolderNomal.tvNewsItemTag11.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
                break;
            }
            case 2: {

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
                // This row type shows its three-image layout whenever isTripleGraph is "1", with
                // no article type check.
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_1);
                                } else {
                                    Glide.with(context).load(pic1+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_2);
                                } else {
                                    Glide.with(context).load(pic2+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
                                            .into(viewHolderImageNomal.new_style_images_3);
                                } else {
                                    Glide.with(context).load(pic3+imageQuery)
                                            .diskCacheStrategy(DiskCacheStrategy.d)
                                            .b(placeholder)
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

                // The publish time text is only set here. Its visibility is left to the layout.
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    viewHolderImageNomal.tvNewsItemPublishTime.setText(publishTime);
                }
                if(!StringUtils.isEmpty(tag)){
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderImageNomal.tvNewsItemTag.setText(tag);
                }else{
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
                }

                viewHolderImageNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(pic1)) {
                    // Without brackets, + binds before ?:, so the condition here is the whole
                    // string pic1 + (GIF test). That string is never null, so the load URL is
                    // always gifQuery or imageQuery alone, never prefixed by pic1. The same holds
                    // for pic2, pic3 and the type 7 loads.
                    Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifQuery : imageQuery))
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .b(placeholder)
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
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .b(placeholder)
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
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .b(placeholder)
                            .into(viewHolderImageNomal.saImgNewsImageRou3);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderImageNomal.saImgNewsImageRou3);
                    }
                }else{
                    viewHolderImageNomal.saImgNewsImageRou3.setImageDrawable(placeholder);
                    viewHolderImageNomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.saImgNewsImageRou3.setAdjustViewBounds(true);
                }

                // As in the normal row, the first two images get a 6 dp right margin and the third
                // gets none.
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
                // map.toString() throws if map is null, so this type needs a row inside dataList.
                AppLog.info("SubDetailAdapter", "SubDetailAdapter-TYPES_7-viewHolderBigActive:" + map.toString());
                final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                viewHolderBig.layNewsBigTitle.setVisibility(View.GONE);
                viewHolderBig.tvNewsItemTitle.setText(StringUtils.cleanText(title));
                viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderBig.tvReadCount.setText(readCount);
                // Activity, vote and ask times are looked up by Chinese keys held in the fields
                // above.
                String activeEndTime = map.get(activeEndTimeKey);
                String activeStartTime = map.get(activeStartTimeKey);
                String voteStartTime = map.get(voteStartTimeKey);
                String voteEndTime = map.get(voteEndTimeKey);
                String askStartTime = map.get(askStartTimeKey);
                String askEndTime = map.get(askEndTimeKey);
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
                    // In this card, modes "1" and "2" behave the same way for the triple-graph
                    // images.
                    if ("1".equals(imageMode) || "2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (loadImages) {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifQuery : imageQuery))
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                                        .diskCacheStrategy(DiskCacheStrategy.d)
                                        .b(placeholder)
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
                // Precedence is activity, then vote, then ask. The literal string "null" counts as
                // missing, the same as null or empty.
                if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
                    statusType = "active";
                    statusMap = buildLiveStatus(map, "active");
                    showTime = statusMap.get("showTime");
                    // activeStartTime is replaced with the formatted showTime so the "starts at"
                    // text below uses the display form.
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
                        // The waiting state prints the start time, while the running and ended
                        // states print showTime with the end suffix.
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
                        // A running ask replaces the generic running label set above.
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
                        // In the ended state the publish time is hidden again right after being
                        // set, so ended cards show no time line.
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
                if(!StringUtils.isEmpty(pic1)) {
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    // bigPic is copied into the bigPicMode field, so a row without bigPic reuses
                    // the mode left by the last row that had one. A non-numeric bigPic throws
                    // NumberFormatException.
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    int sizeScale;
                    // The condition is true for every mode except 1, so mode 1 gets ratio code 5
                    // and all other modes get 3.
                    if (bigPicMode == 2 || bigPicMode != 1) {
                        sizeScale = 3;
                    } else {
                        sizeScale = 5;
                    }
                    AppLog.info("SubDetailAdapter","SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:"+bigPicMode+",sizeScale:"+sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioUtils.getInstance().getRatioCode(sizeScale));
                    // Ratio code 3 asks the OSS resize for a 720×240 image and code 5 for 720×405.
                    // Non-GIF images also get converted to webp.
                    String bigImageUrl = pic1 + ((pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ?
                            (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0")
                            : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp"
                            : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp"));
                    Glide.with(context).load(bigImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .b(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .a(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .into(viewHolderBig.imgNewsItemBigImageRou);
                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderBig.imgNewsItemBigImageRou);
                    }
                }else{
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    int sizeScale;
                    // With no image, mode 0 or 2 gives ratio 3, mode 1 gives 5, and any other mode
                    // gives 0.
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
                    // The small placeholder goes with ratio 3 and the big one with every other
                    // ratio.
                    viewHolderBig.imgNewsItemBigImageRou.setImageDrawable(sizeScale == 3?smallPlaceholder:bigPlaceholder);
                    viewHolderBig.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }
                if(articleType != null && articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                }else{
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                String audioPath = map.get("音频文件");
                // Here any non-empty audio path shows the audio badge, with no mp3 suffix check.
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
                final ViewHolderAd viewHolderAd = (ViewHolderAd) holder;

                viewHolderAd.tvNewsItemTitle.setText(StringUtils.cleanText(title));

                viewHolderAd.vNewsItem.setVisibility(View.VISIBLE);
                viewHolderAd.imgNewsItemImage.setVisibility(View.GONE);
                viewHolderAd.imgNewsItemImageRou.setVisibility(View.VISIBLE);

                if(!StringUtils.isEmpty(imgUrl)) {
                    // Only non-GIF ads get the ratio and resize query. A GIF URL loads as given,
                    // and the inner GIF test always picks the webp query.
                    if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF")) {
                        int ratioType = 3;
                        if(map != null && !StringUtils.isEmpty(MapUtil.getValueOrNull(map,"sizeScale"))){
                            try{
                                // A sizeScale that cannot be parsed falls back to ratio 3.
                                ratioType = Integer.parseInt(map.get("sizeScale"));
                            }catch(Exception e){
                                ratioType = 3;
                            }
                        }
                        viewHolderAd.layoutAdRatio.setRatioCusCode(RatioUtils.getInstance().getRatioCode(ratioType));
                        imgUrl +=(imgUrl != null && (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                                : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp";
                    }
                    Glide.with(context).load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .b(smallPlaceholder)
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
                // bigPic must be present and numeric, since Integer.valueOf throws on null or
                // non-numeric input.
                if(Integer.valueOf(MapUtil.getValueOrNull(map,"bigPic")) != 1 && viewHolderType == 11 && context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer) )  {
                    final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                    viewHolderBig.center_play_icon.setVisibility(View.VISIBLE);
                    viewHolderBig.small_player_layout.setVisibility(View.GONE);
                    // Taps on the play icon and the image are passed on to the card's own click
                    // handler.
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
                }else if(Integer.valueOf(MapUtil.getValueOrNull(map,"bigPic")) == 1 && viewHolderType == 11 && context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer) ) {
                    final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                    viewHolderBig.center_play_icon.setVisibility(View.GONE);
                    viewHolderBig.small_player_layout.setVisibility(View.VISIBLE);
                    // videoTime is treated as a long duration. The badge shows only when it is
                    // above 0.
                    if (!StringUtils.isEmpty(dataList.get(dataPosition).get("videoTime")) && Long.valueOf(dataList.get(dataPosition).get("videoTime")) > 0) {
                        viewHolderBig.right_bottom_time.setVisibility(View.VISIBLE);
                        viewHolderBig.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(dataPosition).get("videoTime"))));
                    } else {
                        viewHolderBig.right_bottom_time.setVisibility(View.GONE);
                    }
                    final String videoUrl = dataList.get(dataPosition).get("videoUrl");
                    // fileID must parse as an int before the listener is built, or this bind
                    // throws.
                    final int fileIdValue = Integer.valueOf(dataList.get(dataPosition).get("fileID"));
                    final String contentUrl = dataList.get(dataPosition).get("contentUrl");

                    // In inline-play mode, taps on the image do nothing, so they do not open the
                    // article.
                    viewHolderBig.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    final String playTitle = title;
                    viewHolderBig.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // lastViewType records the data index of the item now playing.
                            lastViewType = dataPosition;
                            // A statistic is recorded only for logged-in users opening an item
                            // they have not read yet.
                            if (ReaderApplication.getInstace().isLogins && !ReadUtils
                                    .isRead(context, fileIdValue)) {
                                Account account = getAccount();
                                if (account != null) {
                                    StatisticsUtil.getInstance().record("5", "" + account.getUid());
                                }
                            }
                            // The previous small player is restored before this holder gets a
                            // player, so only one plays at a time.
                            restoreSmallPlayer();
                            initPlayer(viewHolderBig, playTitle);
                            if (StringUtils.isEmpty(videoUrl)&&!StringUtils.isEmpty(contentUrl)){
                                //视频地址为空时从稿件内容中解析
                                HttpManager.getInstance().asyncGet(contentUrl, new DownloadCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if(!StringUtils.isEmpty(result)){
                                            // 19 is the length of "var gArticleJson = ", so the
                                            // text after that marker is parsed as JSON. Only the
                                            // first entry of "videos" is played.
                                            String strJson = result.substring(result.indexOf("var gArticleJson = ")+19,result.length());
                                            try {
                                                JSONObject jsonObject = new JSONObject(strJson);
                                                String videoStr = jsonObject.getString("videos");
                                                JSONArray jsonArray = new JSONArray(videoStr);
                                                JSONObject object = new JSONObject(jsonArray.get(0).toString());
                                                String videoUrl1 = object.getString("videoUrl");
                                                // Any parse or JSON error is swallowed and nothing
                                                // plays. A failed request also does nothing.
                                                playVideo(playerView, videoUrl1, playTitle);
                                            }catch (Exception e){

                                            }
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFailure(String message) {

                                    }
                                });
                            }else{
                                playVideo(playerView,videoUrl,playTitle);
                            }
                        }
                    });
                }else{
                    final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;
                    viewHolderBig.small_player_layout.setVisibility(View.GONE);
                    viewHolderBig.center_play_icon.setVisibility(View.GONE);
                }
                // With a hidden title, the tag moves into the black rounded corner badge over the
                // image.
                boolean isHidTitle = map.containsKey("isHidTitle") && map.get("isHidTitle").equalsIgnoreCase("1");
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

                // articleType is dereferenced without a null check here as well.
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
                            // On this card the reminder button stays hidden even before a live
                            // starts, but its text and listener are still updated.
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

                if(!StringUtils.isEmpty(pic1)) {
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    // With an image, only mode 2 gives ratio 3, and every other mode gives 5. This
                    // differs from the type 7 card, where only mode 1 gives 5.
                    int sizeScale = 5;
                    if(!StringUtils.isEmpty(MapUtil.getValueOrNull(map,"bigPic"))){
                        bigPicMode = Integer.parseInt(MapUtil.getValueOrNull(map,"bigPic"));
                    }
                    if(bigPicMode == 2){
                        sizeScale =  3;
                    }
                    AppLog.info("SubDetailAdapter","SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:"+bigPicMode+",sizeScale:"+sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioUtils.getInstance().getRatioCode(sizeScale));
                    // pic1 is overwritten with the sized URL. It is a local variable, so the row
                    // map keeps the plain URL.
                    pic1 += (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ?
                            (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0")
                            : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp"
                            : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp");
                    viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    Glide.with(context).load(pic1)
                            .diskCacheStrategy(DiskCacheStrategy.d)
                            .b(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .a(sizeScale == 3?smallPlaceholder:bigPlaceholder)
                            .into(viewHolderBig.imgNewsItemBigImageRou);

                    if (theme.themeGray == 1) {
                        ImageGrayUtils.grayImage(viewHolderBig.imgNewsItemBigImageRou);
                        ImageGrayUtils.grayImage(viewHolderBig.imgNewsItemBigImageRou);
                    }
                }else{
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

                // The type "2" badge is hidden whenever the small-window player is enabled, though
                // an audio path still turns it on below.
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
                if (subColumns != null && subColumns.size() > 0) {
                    ViewPagerGridView gallery = new ViewPagerGridView(context,subColumns,columnCount,2);
                    ViewHolderSubColumn subHolder = (ViewHolderSubColumn)holder;
                    // The grid is added only to an empty layout, so a rebound holder keeps its
                    // first grid. A new ViewPagerGridView is built on every bind even when it is
                    // not added.
                    if(subHolder.layoutGallery.getChildCount() < 1) {
                        subHolder.layoutGallery.addView(gallery);
                    }
                }else{
                    ViewHolderSubColumn subHolder = (ViewHolderSubColumn)holder;
                    // With no sub-columns the grid row stays in the list but is hidden.
                    subHolder.layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }
}
