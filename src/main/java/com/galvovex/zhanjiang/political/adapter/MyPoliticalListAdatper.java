/*
 * Shows a user's submitted inquiries as a list, one row per PoliticalListchildBean. getView
 * inflates or reuses a row and keeps a ViewHolder in the view's tag. It then picks the time label,
 * status word and notice text from the item's current status and fills in title and content.
 * Tapping a row opens the item through ArticleLauncher, passing the columnId given at
 * construction; the mode set by setMode picks one of two launch flags. The adapter keeps the
 * caller's list itself, so setItems, addItems and getItems all work on that shared list.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.galvovex.zhanjiang.widget.TypefaceTextViewNoPadding;

import java.util.ArrayList;

public class MyPoliticalListAdatper extends BaseAdapter {

    private Context context;
    private ArrayList<PoliticalListchildBean> items;
    private int columnId;
    private int mode;
    // 主题
    private ThemeData theme;

    public MyPoliticalListAdatper(Activity activity, Context context,
                                  ArrayList<PoliticalListchildBean> items, int columnId) {
        // The application context is cast to ThemeData below, so the application class must be a
        // ThemeData or construction throws ClassCastException.
        CacheManager.init(ReaderApplication.applicationContext);
        // 初始化主题
        theme = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.items = items;
        if (theme.themeGray == 1) {// 一键变灰
            context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {// 正常颜色
            Color.parseColor(theme.themeColor);
        } else {
            context.getResources().getColor(R.color.theme_color);
        }
        this.columnId = columnId;
    }

    @Override
    public int getCount() {
        // items must be non-null whenever the list view asks for its size; after setItems(null)
        // this throws.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PoliticalListchildBean politicalListBean = items.get(position);
        getItemViewType(position);
        // 初始化view
        ViewHolder holder;
        // A recycled view without a tag is treated like no view and inflated fresh, so every row
        // leaving this branch has a holder in its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_political_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Statuses 0, 1 and 6 show the submit time and a submitted label. Statuses 2, 3 and 4 show
        // the accept time and an accepted label. Status 5 shows a reply or an evaluation,
        // depending on getEvaluation. Any other value sets none of these three views, and an empty
        // time string leaves the time view unchanged.
        switch (politicalListBean.getCurrentStatus()) {
            case 0:
                if (!StringUtils.isEmpty(politicalListBean.getCreateTime())) {
                    holder.my_political_time.setText("提交时间：" + DateUtils.format(politicalListBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText("已提交");
                holder.my_political_official_content.setText("我们已经收到您的问政，请耐心等待回复！");
                break;
            case 1:
                if (!StringUtils.isEmpty(politicalListBean.getCreateTime())) {
                    holder.my_political_time.setText("提交时间：" + DateUtils.format(politicalListBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText("已提交");
                holder.my_political_official_content.setText("我们已收到您的问政，请耐心等待回复！");
                break;
            case 2:
                if (!StringUtils.isEmpty(politicalListBean.getAcceptTime())) {
                    holder.my_political_time.setText("受理时间：" + DateUtils.format(politicalListBean.getAcceptTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText("已受理");
                holder.my_political_official_content.setText("您的问政已处理，请耐心等待相关部门回复！");
                break;
            case 3:
                if (!StringUtils.isEmpty(politicalListBean.getAcceptTime())) {
                    holder.my_political_time.setText("受理时间：" + DateUtils.format(politicalListBean.getAcceptTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText("已受理");
                holder.my_political_official_content.setText("您的问政已处理，请耐心等待相关部门回复！");
                break;
            case 4:
                if (!StringUtils.isEmpty(politicalListBean.getAcceptTime())) {
                    holder.my_political_time.setText("受理时间：" + DateUtils.format(politicalListBean.getAcceptTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText("已受理");
                holder.my_political_official_content.setText("您的问政已处理，请耐心等待相关部门回复！");
                break;
            case 5:
                // With evaluation 0 the label reads reply time, formatted from answerTime, and the
                // notice names region plus askTo. With any other value it reads evaluation time,
                // formatted from evaluateTime. The emptiness guard checks answerTime in both
                // cases.
                if (!StringUtils.isEmpty(politicalListBean.getAnswerTime())) {
                    holder.my_political_time.setText(((politicalListBean.getEvaluation() == 0) ? "回复" : "评价") + "时间：" + DateUtils.format((politicalListBean.getEvaluation() == 0) ? politicalListBean.getAnswerTime() : politicalListBean.getEvaluateTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText((politicalListBean.getEvaluation() == 0) ? "已回复" : "已评价");
                holder.my_political_official_content.setText((politicalListBean.getEvaluation() == 0) ? politicalListBean.getRegion() + politicalListBean.getAskTo() + "已回复，请点击查看问政详情！" : "您已完成评价。点击查看问政详情，可一键分享哦！");

                break;
            case 6:
                if (!StringUtils.isEmpty(politicalListBean.getCreateTime())) {
                    holder.my_political_time.setText("提交时间：" + DateUtils.format(politicalListBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.my_political_plan_tv.setText("已提交");
                holder.my_political_official_content.setText("我们已收到您的问政，请耐心等待回复！");
                break;

        }
        holder.my_political_title.setText(politicalListBean.getTitle());
        holder.my_political_content.setText(politicalListBean.getContent());

        // A new listener is set on every bind and replaces the one a recycled view held, so a tap
        // opens the item now shown.
        convertView.setOnClickListener(new PoliticalItemClickListener(politicalListBean));

        return convertView;
    }

    /**
     * Stores the given list itself, not a copy; outside changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<PoliticalListchildBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the currently held list, which is the caller's own list, so that caller sees
     * the additions too.
     */
    public void addItems(ArrayList<PoliticalListchildBean> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public ArrayList<PoliticalListchildBean> getItems() {
        return items;
    }

    public class PoliticalItemClickListener implements View.OnClickListener {

        PoliticalListchildBean politicalListBean;

        public PoliticalItemClickListener(PoliticalListchildBean politicalListBean) {
            super();
            this.politicalListBean = politicalListBean;
        }

        @Override
        public void onClick(View v) {
            // mode 1 passes 0 as the launch flag; the default mode 0 and any other value pass 1.
            // The final true argument is the same for every row.
            ArticleLauncher.openArticle(context, politicalListBean.getFileID(), mode == 1 ? 0 : 1,
                    politicalListBean.getTitle(), politicalListBean.getContent(), columnId, true);
        }
    }

    static class ViewHolder {
        @Bind(R.id.my_political_plan_tv)
        TypefaceTextView my_political_plan_tv;
        @Bind(R.id.my_political_time)
        TypefaceTextView my_political_time;
        @Bind(R.id.my_political_title)
        TypefaceTextView my_political_title;
        @Bind(R.id.my_political_content)
        TypefaceTextViewNoPadding my_political_content;
        @Bind(R.id.my_political_official_content)
        TypefaceTextView my_political_official_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * mode is read only when a row is tapped, so a change applies to later taps without
     * notifyDataSetChanged.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
