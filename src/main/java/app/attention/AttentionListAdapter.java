/*
 * Shows followed consult questions in a ListView using the consult_news_item layout. The list
 * given to the constructor is used directly, so clear and appendItems change the caller's list too
 * before notifying the view.
 */
package app.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.wondertek.cj_yun.R;

import java.util.List;

import consult.ConsultRouter;

/** The consult questions the member follows. */
public class AttentionListAdapter extends BaseAdapter
{
	private final Context context;
	private final List<NewBrokeItem> items;

	public AttentionListAdapter(Context context, List<NewBrokeItem> items)
	{
		this.context = context;
		this.items = items;
	}

	public void clear()
	{
		items.clear();
		notifyDataSetChanged();
	}

	public void appendItems(List<NewBrokeItem> list)
	{
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.consult_news_item, parent, false);
		// A new ConsultHolder is built on every getView, even for a recycled view, so the row's
		// child views are looked up on each bind instead of being cached in a tag.
		new ConsultRouter.ConsultHolder(convertView).bind(items.get(position));
		return convertView;
	}
}
