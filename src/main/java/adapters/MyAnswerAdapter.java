/*
 * Shows questions put to official accounts in a ListView, each row with the question, the asker's
 * nickname and publish time, and the answer when there is one. The adapter keeps the list the
 * caller passed in, not a copy, so clearList and appendToList change that same list and then
 * notify the view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/** Questions put to official accounts with their answers; an answer shows only when hasAnswer is set. */
public class MyAnswerAdapter extends BaseAdapter
{
	private final Context context;
	private final List<POAItemEntity> list;

	/**
	 * The raw List parameter lets callers pass any list; its elements are treated as POAItemEntity
	 * from getItem on.
	 */
	@SuppressWarnings("unchecked")
	public MyAnswerAdapter(Context context, List list)
	{
		this.context = context;
		this.list = list;
	}

	public void clearList()
	{
		list.clear();
		notifyDataSetChanged();
	}

	public void appendToList(List<POAItemEntity> items)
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
	public POAItemEntity getItem(int position)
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
			convertView = LayoutInflater.from(context).inflate(R.layout.poa_answer_item, parent, false);
		POAItemEntity item = getItem(position);
		((TextView) convertView.findViewById(R.id.poa_question)).setText(item.getQuestion());
		((TextView) convertView.findViewById(R.id.poa_question_info)).setText(item.getNickname() + "  " + item.getPublished());
		TextView answer = convertView.findViewById(R.id.poa_answer);
		// Visibility is set on every bind so a recycled row whose previous item had an answer
		// hides it again; the text is set even when the view is hidden.
		answer.setVisibility(item.isHasAnswer() ? View.VISIBLE : View.GONE);
		answer.setText(item.getAnswer());
		return convertView;
	}
}
