/*
 * Static helpers for the consult question list. openConsultDetail starts the detail screen with
 * the question's id and politics type, then applies the activity animation.
 * createConsultViewHolder inflates a row into a ConsultHolder, and bindConsult fills it. The
 * holder's bind uses getStatusText to turn the numeric status into a string resource.
 */
package consult;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.consult.activity.ConsultDetailActivity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.wondertek.cj_yun.R;

/** Consult question rows and the way to a question's detail. */
public class ConsultRouter
{
	/** Opens the question's detail page. */
	public static void openConsultDetail(Context context, ConsultNewsItem item, View view)
	{
		Intent intent = new Intent(context, ConsultDetailActivity.class);
		intent.putExtra("consultid", item.getConsultid());
		intent.putExtra("politics_type", item.getPolitics_type());
		context.startActivity(intent);
		AnimationUtil.setActivityAnimation(context, 0);
	}

	/** The words for a question's status: 0 waiting, 1 accepted, 2 answered. */
	public static String getStatusText(Context context, int status)
	{
		// Every status other than 1 or 2, including negative or unknown codes, falls to the
		// waiting text.
		switch (status)
		{
			case 1:
				return context.getString(R.string.consult_status_accepted);
			case 2:
				return context.getString(R.string.consult_status_answered);
			default:
				return context.getString(R.string.consult_status_waiting);
		}
	}

	public static RecyclerViewWithHeaderFooter.BaseViewHolder createConsultViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated against the parent but not attached to it, so the layout params come from the
		// parent while the RecyclerView adds the row itself.
		return new ConsultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_news_item, parent, false));
	}

	/**
	 * The holder must come from createConsultViewHolder; any other holder type fails the cast with
	 * a ClassCastException.
	 */
	public static void bindConsult(RecyclerViewWithHeaderFooter.BaseViewHolder holder, ConsultNewsItem item)
	{
		((ConsultHolder) holder).bind(item);
	}

	public static class ConsultHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
	{
		/**
		 * Looked up once when the holder is created and reused each time the row is rebound.
		 */
		private final TextView titleView, statusView, sourceView, timeView;
		private final View lineView;

		public ConsultHolder(View view)
		{
			super(view);
			titleView = view.findViewById(R.id.consult_item_title);
			statusView = view.findViewById(R.id.consult_item_status);
			sourceView = view.findViewById(R.id.consult_item_source);
			timeView = view.findViewById(R.id.consult_item_time);
			lineView = view.findViewById(R.id.line);
		}

		public void bind(ConsultNewsItem item)
		{
			titleView.setText(item.getTitle());
			statusView.setText(getStatusText(itemView.getContext(), item.getStatus()));
			// The account name wins; the area name is shown only when the account name is null or
			// empty.
			sourceView.setText(item.getAccountname() != null && !item.getAccountname().isEmpty() ? item.getAccountname() : item.getAreaname());
			timeView.setText(item.getPublished());
			// GONE, rather than INVISIBLE, so a row without a bottom line also gives up the line's
			// space.
			lineView.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.GONE);
		}
	}
}
