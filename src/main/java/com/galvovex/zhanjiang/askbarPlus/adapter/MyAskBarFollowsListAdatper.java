/*
 * Binds a list of followed ask-bar entries to recycled row views and opens a detail screen when a
 * row is tapped. The constructor keeps the caller's list by reference, so getCount and getView
 * always read its current contents. For each row, getView loads the author face and cover image
 * through Glide, works out a pre-start, running or ended status by comparing the current time with
 * the entry's begin and end times, and sets the follow label. In gray-theme mode it then overrides
 * colours. A click listener, reset on every bind, packs the row's data into a Bundle and starts
 * AskBarPlusDetailActivity with a shared-element transition.
 */
package com.galvovex.zhanjiang.askbarPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ThemeGrayUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.askbarPlus.bean.MyAskBarFollowsBean;
import com.galvovex.zhanjiang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.zhanjiang.common.AppPaths;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.view.CircleImageView;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 问吧列表 Adapter
 */
public class MyAskBarFollowsListAdatper extends BaseAdapter{
    /**
     * The Context passed to the constructor; it inflates rows, reads resources and starts the
     * detail activity.
     */
    private Context context;
    /**
     * The same object as context cast to Activity, because makeSceneTransitionAnimation needs an
     * Activity; a non-Activity context throws ClassCastException in the constructor.
     */
    private Activity activity;
    private List<MyAskBarFollowsBean.ListEntity> followsList;
    /**
     * Recomputed on every getView call and shared by all rows, so it always holds the placeholder
     * chosen for the most recently bound row.
     */
    private Drawable placeholderDrawable;
    /**
     * The application object cast to ThemeData; its themeGray and placeholderImg fields drive the
     * gray styling and the placeholder choice.
     */
    private ThemeData themeData;

    /**
     * The list is stored, not copied, so the caller must call notifyDataSetChanged after changing
     * it; a null list makes getCount throw.
     */
    public MyAskBarFollowsListAdatper(Context context, List<MyAskBarFollowsBean.ListEntity> followsList) {
        CacheManager.init(ReaderApplication.applicationContext);
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.activity = (Activity) context;
        this.followsList = followsList;
    }

    @Override
    public int getCount() {
        return followsList.size();
    }

    @Override
    public Object getItem(int position) {
        return followsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and stores a ButterKnife-bound holder as its tag; a
        // recycled row reuses that holder, so every field must be set again below.
        ViewHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_my_askbar_followslist_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final MyAskBarFollowsBean.ListEntity item = followsList.get(position);

        holder.tvAskbarAuthorName.setText(item.getAuthorName()); //作者名
        holder.tvAskbarJob.setText(item.getAuthorDesc());  //作者职务
        holder.tvAskbarTitle.setText(item.getTitle()); //标题

        // An entry with a face URL loads it with the default head as placeholder; otherwise any
        // pending load is cleared first so a request started for an earlier row cannot overwrite
        // the default image.
        if (!StringUtils.isEmpty(item.getAuthorFace())) {
            RequestBuilder<Drawable> gif = Glide.with(context)
                    .load(item.getAuthorFace())
                    .placeholder(R.drawable.me_icon_head);
            gif.into(holder.loginHeadLeft);
            // The gray filter is applied to the view right after the load starts, whenever
            // themeGray is 1.
            if (themeData.themeGray == 1) {
                ThemeGrayUtils.setGray(holder.loginHeadLeft);
            }
        } else {
            Glide.with(context).clear(holder.loginHeadLeft);
            holder.loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        }

        // The cached file bitmap_md31.png under AppPaths.baseDir is decoded as the cover
        // placeholder only when placeholderImg is set and the file exists; otherwise the bundled
        // resource is used.
        if (themeData != null
                && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File(AppPaths.baseDir + "/bitmap_md31.png").exists())
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.baseDir + "/bitmap_md31.png"));
        else
            placeholderDrawable = context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_ad);

        // Same pattern as the face image: centre-cropped load with the chosen placeholder, or
        // clear and show the placeholder directly.
        if (!StringUtils.isEmpty(item.getImgUrl())) {
            RequestBuilder<Drawable> gif = Glide.with(context)
                    .load(item.getImgUrl())
                    .centerCrop()
                    .placeholder(placeholderDrawable);// 默认图
            gif.into(holder.imgAskbarImage);
            if (themeData.themeGray == 1)
                ThemeGrayUtils.setGray(holder.imgAskbarImage);
        }else{
            Glide.with(context).clear(holder.imgAskbarImage);
            holder.imgAskbarImage.setImageDrawable(placeholderDrawable);
        }
        //开始时间 结束时间处理

        Date date =  DateUtils.parse(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        // All three times are parsed with the same yyyy-MM-dd HH:mm:ss pattern, so the comparisons
        // below operate on equally precise values.
        Date dateStart = DateUtils.parse(item.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        Date dateEnd = DateUtils.parse(item.getEndTime(), "yyyy-MM-dd HH:mm:ss");

        // Status and remaining time are set only when both times parse and the end is later than
        // the start. For example, with now 10:00, begin 12:00 and end 14:00 the first branch shows
        // the time until 12:00; at 13:00 the second shows the time until 14:00; at 15:00 the time
        // view is hidden and the ended status shown.
        if(dateStart !=null&&dateEnd!=null&&dateEnd.after(dateStart)){
            if(date.before(dateStart)){ //当前时间在开始时间之前
                String time = DateUtils.getTimeDiff(date,dateStart);
                holder.tvAskbarTime.setText(String.format(context.getResources().getString(R.string.askbar_start_time),time));
                holder.tvAskbarTime.setVisibility(View.VISIBLE);
                holder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_pre_start);
                holder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_pre_start));
            }else if(date.after(dateStart)&&date.before(dateEnd)){ //当前时间在开始时间和结束时间之间
                String time = DateUtils.getTimeDiff(date,dateEnd);
                holder.tvAskbarTime.setText(String.format(context.getResources().getString(R.string.askbar_end_time),time));
                holder.tvAskbarTime.setVisibility(View.VISIBLE);
                holder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_starting);
                holder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_starting));
            }else if(date.after(dateEnd)){ //当前时间在结束时间之后
                DateUtils.getTimeDiff(date,dateEnd);
                // INVISIBLE rather than GONE keeps the row layout the same height as the other
                // states.
                holder.tvAskbarTime.setVisibility(View.INVISIBLE);
                holder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_ending);
                holder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_end));
            }
        }

        //判断是否关注
        AppLog.log("AskBarPlusAdapter", "AskBarPlusAdapter-getIsFollow-" + item.getIsFollow());
        // Only an isFollow value of 1 shows the followed label; any other value shows the follow
        // label.
        holder.tvAskbarAskFollow.setText(item.getIsFollow() == 1 ? context.getResources().getString(R.string.askbar_followed) : context.getResources().getString(R.string.askbar_follow));
        holder.tvAskbarAskFollow.setBackgroundResource(R.drawable.shape_askbar_follow_btn_normal);

        // This runs after the status block, so in gray mode the grey rounded rectangle (radius 4,
        // 1-pixel grey stroke) replaces whichever status background was just set.
        if (themeData.themeGray == 1) {
            GradientDrawable myGrad1 = new GradientDrawable();
            myGrad1.setColor(context.getResources().getColor(R.color.one_key_grey));
            //设置圆角
            myGrad1.setCornerRadius(4f);
            //设置边框的大小和颜色
            myGrad1.setStroke(1,context.getResources().getColor(R.color.one_key_grey));
            holder.tvAskbarStatus.setBackgroundDrawable(myGrad1);

            holder.tvAskbarAskFollow.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        }else{
            holder.tvAskbarAskFollow.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

       // The listener is replaced on each bind, so a recycled row always opens the entry currently
       // bound to it.
       final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four views are paired with the transition names from transitions_name1 to
                // transitions_name4 for the shared-element animation.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair.create(finalHolder.imgAskbarImage,
                                context.getResources().getString(R.string.transitions_name1)),
                        Pair.create(finalHolder.loginHeadLeft,
                                context.getResources().getString(R.string.transitions_name2)),
                        Pair.create(finalHolder.tvAskbarAskFollow,
                                context.getResources().getString(R.string.transitions_name3)),
                        Pair.create(finalHolder.tvAskbarTitle,
                                context.getResources().getString(R.string.transitions_name4)));
                Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("news_title", item.getTitle()); // 问吧标题
                bundle.putInt("isAskPlus", 1);
                bundle.putInt("news_id", item.getAid()); // id
                bundle.putString("article_type", String.valueOf(101));
                // The time text is read from the view when the row is tapped, so it carries
                // whatever the status logic last wrote.
                bundle.putString("askbar_time", finalHolder.tvAskbarTime.getText().toString()); // 问吧开始结束时间
                // Both image URLs get an image-processing query suffix: a 480×160 fill resize for
                // the cover and 480×480 for the face, with format,webp appended unless the URL
                // ends in .gif or .GIF.
                bundle.putString("imageTopPathUrl", item.getImgUrl()
                        + ((item!=null&&!StringUtils.isEmpty(item.getImgUrl())&&(item.getImgUrl().endsWith(".gif")||item.getImgUrl().endsWith(".GIF"))) ?
                        "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0" :
                        "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp")); // 问吧顶部图片路径
                bundle.putString("imageAuthorPathUrl", item.getAuthorFace() +
                        ((item!=null&&!StringUtils.isEmpty(item.getAuthorFace())&&(item.getAuthorFace().endsWith(".gif")||item.getAuthorFace().endsWith(".GIF"))) ?
                                "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0" :
                                "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp"));
                intent.putExtras(bundle);

                // 共享元素动画
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, optionsCompat.toBundle());
                } else {
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }


    /**
     * Fields are filled by ButterKnife from the ids in fragment_my_askbar_followslist_item when
     * the holder is constructed.
     */
    static class ViewHolder {
        @Bind(R.id.tv_askbar_author_name)
        TypefaceTextView tvAskbarAuthorName;
        @Bind(R.id.tv_askbar_job)
        TextView tvAskbarJob;
        @Bind(R.id.tv_askbar_time)
        TypefaceTextView tvAskbarTime;
        @Bind(R.id.img_askbar_image)
        ImageView imgAskbarImage;
        @Bind(R.id.tv_askbar_status)
        TypefaceTextView tvAskbarStatus;
        @Bind(R.id.login_head_left)
        CircleImageView loginHeadLeft;
        @Bind(R.id.tv_askbar_title)
        TypefaceTextView tvAskbarTitle;
        @Bind(R.id.tv_askbar_ask_follow)
        TypefaceTextView tvAskbarAskFollow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
