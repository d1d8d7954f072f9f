/*
 * Feeds consult questions into a RecyclerView by delegating to ConsultRouter: the view type passes
 * through unchanged to createConsultViewHolder, and binding hands the holder and the item at that
 * position to bindConsult.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

import consult.ConsultRouter;

/** The rows of a consult question list. */
public class ConsultNewsAdapter extends BaseRecyclerViewAdapter<ConsultNewsItem>
{
	public ConsultNewsAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		return ConsultRouter.createConsultViewHolder(parent, viewType);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast requires ConsultRouter.createConsultViewHolder to return a
		// RecyclerViewWithHeaderFooter.BaseViewHolder for every view type.
		ConsultRouter.bindConsult((RecyclerViewWithHeaderFooter.BaseViewHolder) holder, getItem(position));
	}
}
