/*
 * Renders each question from the list given by setList with its title, status text and time. When
 * its status is 2, the row also shows the answer and a rating button. clear and appendItems change
 * that same list in place, so setList must come first.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

import consult.ConsultRouter;

/**
 * The member's questions with their answers. An answered question not yet rated offers a rating
 * button, which reports position -1 and the question's id to the expand listener.
 */
public class ConsultMyQuestionAdapter extends BaseAdapter
{
	public interface OnExpandClickListener
	{
		void onExpandClick(View v, int position, String text);
	}

	private Context context;
	private List<ConsultDetailEntity> list;
	private ConsultStartDataEntity startData;
	private OnExpandClickListener listener;

	public void setStartData(ConsultStartDataEntity startData)
	{
		this.startData = startData;
	}

	/**
	 * The context is kept for inflating rows and for the status text. The list is held, not
	 * copied, so the caller's later changes show after the next refresh.
	 */
	public void setList(Context context, List<ConsultDetailEntity> list)
	{
		this.context = context;
		this.list = list;
		notifyDataSetChanged();
	}

	public void setOnExpandClickListener(OnExpandClickListener listener)
	{
		this.listener = listener;
	}

	public void clear()
	{
		// Needs setList first, since list starts null; it empties the caller's own list object.
		list.clear();
		notifyDataSetChanged();
	}

	public void appendItems(List<ConsultDetailEntity> items)
	{
		list.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public ConsultDetailEntity getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.consult_my_question_item, parent, false);
		final ConsultDetailEntity item = getItem(position);
		((TextView) convertView.findViewById(R.id.consult_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.consult_item_status)).setText(ConsultRouter.getStatusText(context, item.getStatus()));
		((TextView) convertView.findViewById(R.id.consult_item_time)).setText(item.getPublished());
		TextView answer = convertView.findViewById(R.id.consult_item_answer);
		// Status 2 is the only state that shows the answer and the rating button. Each bound row
		// sets visibility both ways, so a recycled view never keeps the previous row's state.
		boolean answered = item.getStatus() == 2;
		answer.setVisibility(answered ? View.VISIBLE : View.GONE);
		answer.setText(item.getAnswer());
		TextView rate = convertView.findViewById(R.id.consult_item_rate);
		rate.setVisibility(answered ? View.VISIBLE : View.GONE);
		// A satisfaction of 0 means not yet rated: the button is enabled with the rate label. Any
		// other value disables it and shows the rated label.
		rate.setEnabled(item.getSatisfaction() == 0);
		rate.setText(item.getSatisfaction() == 0 ? R.string.consult_rate : R.string.consult_rated);
		rate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onExpandClick(v, -1, String.valueOf(item.getConsultid()));
			}
		});
		return convertView;
	}
}
