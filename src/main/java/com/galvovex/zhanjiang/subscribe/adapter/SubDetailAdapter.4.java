package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.common.StatisticsManager;
import com.galvovex.zhanjiang.common.reminder.ReminderBean;
import com.galvovex.zhanjiang.common.reminder.ReminderManager;
import com.galvovex.zhanjiang.common.reminder.ReminderUtil;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.view.RatioFrameLayout;
import com.galvovex.zhanjiang.widget.RoundImageView;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import java.util.Date;
import java.util.HashMap;

/**
 * This adapter holds several holder layouts for the subscription detail list: big image, image
 * list, normal, sub-column gallery and ad.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private Context context;
    private Drawable drawable;
    /**
     * This is public and set from outside. It is only read when detail or interaction pages are
     * opened.
     */
    public int selectedPosition = 0;
    private String columnName;
    private Column column;
    private String columnTitle = "";
    /**
     * These Chinese keys are the literal map keys of the item data for the live start, live end
     * and ask start times. They must match the data exactly.
     */
    private String liveStartTimeKey = "直播开始时间";
    private String endTimeKey = "直播结束时间";
    private String askStartTimeKey = "提问开始时间";
    public ItemClickListener itemClickListener = null;


    /**
     * The item id is the adapter position, so ids are not stable across inserts or removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void markPositionRead(int position) {
    }

    public void markItemRead(HashMap hashMap) {
    }

    /**
     * This is the large-image holder. Besides the big picture and live time, it carries an inline
     * small video player and both the old and new three-image layouts.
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

        /**
         * A tap on the whole row goes to the external listener, if one is set, with the value
         * returned by f().
         */
        @Override
        public void onClick(View view) {
            if (itemClickListener != null){
                itemClickListener.onItemClick(f());
            }
        }
    }

    /**
     * This holder is for image-set items. It has both the old and new three-image layouts, plus a
     * count of the images.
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
                itemClickListener.onItemClick(f());
            }
        }
    }

    /**
     * This is the normal row holder. Besides the text fields, it includes the left/right
     * single-image layout, the three-image layout and the audio/video variant.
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


        /**
         * The fields ending in _1 belong to the audio/video variant of this row.
         */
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

        /**
         * The fields ending in _11 belong to the bottom-right info line of the image-set variant.
         */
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
                itemClickListener.onItemClick(f());
            }
        }
    }



    /**
     * This holder has no click handling. Its gallery container is filled by the caller.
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
     * The ad holder does not register a click listener here.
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
     * This listener toggles a live-start reminder for one item and updates its label.
     */
    public class ReminderClickListener implements View.OnClickListener {
        Date alarmTime;
        TextView reminderView;
        HashMap<String, String> eventData;

        public ReminderClickListener(TextView reminderView, HashMap<String, String> eventData) {
            this.reminderView = reminderView;
            this.eventData = eventData;
            // The start time is parsed once, when the listener is built, from the "yyyy-MM-dd
            // HH:mm" value under the live start key. A later change to eventData does not move the
            // alarm.
            alarmTime = DateUtils.stringToDate(eventData.get(liveStartTimeKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be decimal integer strings. Integer.valueOf throws
            // NumberFormatException on null or non-numeric text, so a bad item fails here before
            // any reminder is touched.
            reminderBean.setFileId(Integer.valueOf(eventData.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(eventData.get("linkID")));
            reminderBean.setTitle(eventData.get("title"));
            reminderBean.setAlarm(alarmTime.getTime());
            // The fileID decides the toggle. With no reminder set for it, one is added; otherwise
            // the existing one is cancelled. So each tap flips the state and the label text.
            if (!ReminderUtil.isReminderSet(context, Integer.valueOf(eventData.get("fileID")))) {
                // remind two minutes before the live starts
                ReminderUtil.addReminder(context, reminderBean, alarmTime.getTime() - 60 * 1000 * 2);
                ReminderManager.getInstance().add(reminderBean);
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                // The manager entry is removed before the system reminder is cancelled. Both use
                // the same bean, built fresh from eventData.
                ReminderManager.getInstance().remove(reminderBean);
                ReminderUtil.cancelReminder(context, reminderBean);
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                // The button shows the "add alert" label again, while the toast reports the
                // cancellation.
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * This listener opens an item according to its articleType, after marking it read and greying
     * its title.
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
            // Read state is recorded by both map and position before the article opens. Subclasses
            // can override these two hooks, which do nothing here.
            markItemRead(itemData);
            markPositionRead(position);
            // This sets a static flag on the fragment so that the news pager refreshes on its next
            // check.
            NewsViewPagerFragment.shouldRefresh = true;
            String articleType = MapUtil.getString(itemData, "articleType");
            // colorView may be null for layouts without a title to grey out.
            if (colorView != null) {
                colorView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String strAskStartTime = itemData.get(askStartTimeKey);
            // Items without an articleType do nothing beyond being marked read and recoloured.
            // They are neither opened nor counted in statistics.
            if (articleType != null) {
                String columnFullName = "";
                // The explicit columnName wins. Otherwise the column's full node name is used. If
                // both are empty, the item is tracked and passed on with an empty column name.
                if (!StringUtils.isEmpty(columnName)){
                    columnFullName = columnName;
                }else if (!StringUtils.isEmpty(column.getFullNodeName())){
                    columnFullName = column.getFullNodeName();
                }
                // The launchers read the column name and logo from itemData, so these entries must
                // be set before any branch below runs.
                itemData.put("columnFullColumn", columnFullName);
                itemData.put("logourl", columnTitle);
                // A type "4" item with a non-empty ask start time that is not the text "null"
                // opens as a Q&A article. This test must stay ahead of the plain "4" branch below,
                // or such items would open as videos.
                if (articleType.equalsIgnoreCase("4") && strAskStartTime != null && !"null".equalsIgnoreCase(strAskStartTime) && strAskStartTime.length() > 0) {
                    ArticleLauncher.openAskArticle(context, itemData);
                } else if (articleType.equalsIgnoreCase("0")) {
                    // selectedPosition is passed on so the detail page knows which tab or position
                    // it was opened from.
                    ArticleLauncher.openNewsDetail(context, itemData, selectedPosition);
                } else if (articleType.equalsIgnoreCase("2")) {
                    ArticleLauncher.openArticleInfo(context, itemData);
                } else if (articleType.equalsIgnoreCase("1")) {
                    ArticleLauncher.openInteraction(context, itemData, selectedPosition);
                } else if (articleType.equalsIgnoreCase("3")) {
                    ArticleLauncher.openImageGallery(context, itemData);
                } else if (articleType.equalsIgnoreCase("4")) {
                    ArticleLauncher.openVideoArticle(context, itemData, articleType);
                } else if (articleType.equalsIgnoreCase("6")) {
                    ArticleLauncher.openSpecialColumn(context, itemData);
                } else if (articleType.equals("7")) {
                    ArticleLauncher.openNewsDetail(context, itemData, selectedPosition);
                }else if (articleType.equals("8")) {
                    ArticleLauncher.openVideoArticle(context, itemData, articleType);
                }
                AppLog.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemData);
                // A click is tracked once per handled type, and also when the type matches none of
                // the branches above.
                StatisticsManager.getInstance().trackArticleClick(columnFullName, MapUtil.getString(itemData, "fileID"));
            }
        }
    }

    /**
     * This receives the row click from the view holders.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
