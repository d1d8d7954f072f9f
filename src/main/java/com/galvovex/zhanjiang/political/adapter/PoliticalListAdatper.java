/*
 * Shows a list of question entries, each row with a title, an addressee line, a status badge and a
 * date that depends on the status. setItems and addItems both drop entries with status 0, 1 or 6
 * before the list changes. Because of that filter, the status cases for 0, 1 and 6 in getView do
 * not occur for lists loaded through those two methods. After layout, two posted runnables hide
 * the date or narrow the addressee line so the two do not overlap. A tap on a row opens the entry
 * through ArticleLauncher, passing the mode and source values.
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
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.DrawableUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

import java.util.ArrayList;

public class PoliticalListAdatper extends BaseAdapter{
	private Context context;
	private ArrayList<PoliticalListchildBean> items;

	/**
	 * Set by setMode; a mode of 1 is passed to ArticleLauncher as 0, and every other mode as 1.
	 */
	private int mode;
	private ThemeData theme;
	/**
	 * Passed unchanged to ArticleLauncher on every row click.
	 */
	private int source;

	public PoliticalListAdatper(Activity act, Context context, ArrayList<PoliticalListchildBean> items,int source) {
		super();
		CacheManager.init(ReaderApplication.applicationContext);
		theme = (ThemeData) ReaderApplication.applicationContext;

		this.context = context;
		this.items = items;

		int themeColor = theme.themeGray;
		int tColor = 0;
		if(themeColor==1) {
			tColor = context.getResources().getColor(R.color.one_key_grey);
		}else if(themeColor==0 && !StringUtils.isEmpty(theme.themeColor)) {
			tColor = Color.parseColor(theme.themeColor);
		}else {
			tColor = context.getResources().getColor(R.color.theme_color);
		}
		this.source=source;
    }

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final PoliticalListchildBean item = items.get(position);
		int type = getItemViewType(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.political_list_layout, viewGroup, false);
		final ViewHolder holder = new ViewHolder(convertView);

		holder.political_item_title.setText(item.getTitle());
		// The addressee line joins a fixed prefix, the region and the askTo value with no
		// separator between region and askTo.
		holder.political_item_group.setText("问 "+item.getRegion()+item.getAskTo());
		// Statuses 0, 1 and 6 show the creation time, 2 to 4 show the acceptance time, and 5 shows
		// the answer time or the evaluation time. Status 6 alone adds hours and minutes. Any other
		// status leaves the time view as inflated.
		switch (item.getCurrentStatus()){
			case 0://待受理
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					holder.political_item_time.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
				}

				holder.political_item_status.setText("待受理");
				break;

			case 1://未通过
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					holder.political_item_time.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
				}

				holder.political_item_status.setText("未通过");
				break;

			case 2:
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					holder.political_item_time.setText(DateUtils.formatDate(item.getAcceptTime(), "yyyy-MM-dd"));
				}

				holder.political_item_status.setText("已受理");
				break;

			case 3:
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					holder.political_item_time.setText(DateUtils.formatDate(item.getAcceptTime(), "yyyy-MM-dd"));
				}

				holder.political_item_status.setText("已受理");
				break;

			case 4:
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					holder.political_item_time.setText(DateUtils.formatDate(item.getAcceptTime(), "yyyy-MM-dd"));
				}
				holder.political_item_status.setText("已受理");
				break;

			case 5://回复、已评价
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					// An evaluation of 0 shows the answer time with the replied label, and any
					// other value shows the evaluation time with the evaluated label.
					holder.political_item_time.setText(DateUtils.formatDate(item.getEvaluation() == 0?item.getAnswerTime():item.getEvaluateTime(), "yyyy-MM-dd"));
				}
				holder.political_item_status.setText(item.getEvaluation() == 0 ? "已回复":"已评价");
				break;

			case 6:
				if (!StringUtils.isEmpty(item.getCreateTime())) {
					holder.political_item_time.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
				}

				holder.political_item_status.setText("已提交");
				break;

		}

		// Status badge is tinted with the theme color string, parsed on every bind, or the default theme color when unset.
		holder.political_item_status.setBackgroundDrawable(DrawableUtils.createShapeDrawable(4, StringUtils.isEmpty(theme.themeColor) ? context.getResources().getColor(R.color.theme_color) : Color.parseColor(theme.themeColor), false, 1));
		holder.political_item_status.setPadding(2,2,2,2);

		// Posting defers the check until after layout, when getLeft and getMeasuredWidth hold real
		// values. For example, if the group text measures 300 px and the time view starts at 280,
		// the time is hidden.
		holder.political_item_time.post(new Runnable() {
			public void run() {
				float line1_width = holder.political_item_time.getLeft();
				if(holder.political_item_group.getMeasuredWidth()>=line1_width){
					holder.political_item_time.setVisibility(View.GONE);
				}else{
					holder.political_item_time.setVisibility(View.VISIBLE);
				}

			}
		});
		// If the group text would reach the status badge's left edge, its width is set to that
		// edge. For example, with the badge at 250 px and the group measuring 260, the group
		// becomes 250 px wide.
		holder.political_item_group.post(new Runnable() {
			public void run() {
				float line1_width = holder.political_item_status.getLeft();
				if(holder.political_item_group.getMeasuredWidth()>=line1_width){
					ViewGroup.LayoutParams para = holder.political_item_group.getLayoutParams();
					para.width = (int)line1_width;
					holder.political_item_group.setLayoutParams(para);
				}
			}
		});

		convertView.setOnClickListener(new ItemClickListener(item));

		return convertView;
	}

	class ViewHolder{
		@Bind(R.id.political_item_title)
		TypefaceTextView political_item_title;
		@Bind(R.id.political_item_group)
		TypefaceTextView political_item_group;
		@Bind(R.id.political_item_time)
		TypefaceTextView political_item_time;
		@Bind(R.id.political_item_status)
		TypefaceTextView political_item_status;
		
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Captures the row's bean at bind time, so a click opens the entry the row was built for.
	 */
	public class ItemClickListener implements View.OnClickListener {

		PoliticalListchildBean bean;

		public ItemClickListener(PoliticalListchildBean bean){
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {

			// ClickGuard.isFastClick decides whether a tap is ignored as a repeat of the previous
			// one.
			if(ClickGuard.isFastClick())
				return;

			ArticleLauncher.openArticle(context,bean.getFileID(), mode == 1?0:1,bean.getTitle(),bean.getContent(),source,false);
		}
	}

	/**
	 * Entries are removed from the caller's own list, so the caller sees the filtered list too.
	 * The i-- step re-checks the index that now holds the next entry. For example, statuses [0, 2,
	 * 1, 6, 5] become [2, 5].
	 */
	public void setItems(ArrayList<PoliticalListchildBean> items) {
		for (int i = 0;i<items.size();i++){
			if (items.get(i).getCurrentStatus()==0 || items.get(i).getCurrentStatus()== 1 || items.get(i).getCurrentStatus()== 6){
				items.remove(i);
				i--;
			}
		}
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Applies the same in-place filter to the incoming list, then appends the survivors to the
	 * current list, so items must not be null here.
	 */
	public void addItems(ArrayList<PoliticalListchildBean> items){
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCurrentStatus()==0 || items.get(i).getCurrentStatus()== 1 || items.get(i).getCurrentStatus()== 6){
				items.remove(i);
				i--;
			}
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's live list, so changes to it show on the next redraw.
	 */
	public ArrayList<PoliticalListchildBean> getItems() {
		return items;
	}

	public void setMode(int mode){this.mode=mode;}
	
	
}
