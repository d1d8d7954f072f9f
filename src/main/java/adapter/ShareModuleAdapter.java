/*
 * Supplies a fixed row of share targets to an AdapterView: the constructor builds six
 * ShareModuleEntity entries, each pairing a numeric type with a localized label, and getView shows
 * each label in a recycled or newly inflated TextView. Callers read the type back through getItem
 * to decide which action a tapped cell starts.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.ShareModuleEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/** A poster's share row: the five platforms, then saving the picture (type 9). */
public class ShareModuleAdapter extends BaseAdapter
{
	private final Context context;
	private final List<ShareModuleEntity> items = new ArrayList<>();

	public ShareModuleAdapter(Context context)
	{
		this.context = context;
		// Types 1 to 5 are the share platforms in display order; the save-picture entry uses 9,
		// not 6, so a type can't be derived from a position.
		items.add(new ShareModuleEntity(1, context.getString(R.string.share_wechat)));
		items.add(new ShareModuleEntity(2, context.getString(R.string.share_wechat_moments)));
		items.add(new ShareModuleEntity(3, context.getString(R.string.share_weibo)));
		items.add(new ShareModuleEntity(4, context.getString(R.string.share_qq)));
		items.add(new ShareModuleEntity(5, context.getString(R.string.share_qzone)));
		items.add(new ShareModuleEntity(9, context.getString(R.string.share_save_picture)));
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public ShareModuleEntity getItem(int position)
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
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.share_module_item, parent, false));
		view.setText(items.get(position).name);
		return view;
	}
}
