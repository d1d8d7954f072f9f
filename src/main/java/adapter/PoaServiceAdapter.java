/*
 * Lists an official account's services in a RecyclerView via BaseRecyclerViewAdapter:
 * onCreateContentViewHolder inflates the same single-TextView row layout the department list uses,
 * and onBindContentViewHolder writes the service's name into it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.wondertek.cj_yun.R;

/** An official account's services, one row with its name each. */
public class PoaServiceAdapter extends BaseRecyclerViewAdapter<POAServiceEntity>
{
	public PoaServiceAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.poa_dialog_item, parent, false));
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast needs the inflated layout's root to be a TextView itself; a layout with a
		// wrapping root would throw ClassCastException here.
		TextView view = (TextView) holder.itemView;
		view.setText(getItem(position).getName());
	}
}
